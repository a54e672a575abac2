/*
 * Fills an adapter-backed view with one item_word cell per string in wordList. Each new cell gets
 * layout params built from the width passed at construction. Cells are recycled through a
 * ViewHolder stored in the view tag. update swaps the list and notifies the view, and a null list
 * yields zero cells.
 */
package com.brinotia.poemxxx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.poemxxx.R;

import java.util.List;

public class WordAdapter extends BaseAdapter {

    private Context mContext = null;
    private LayoutInflater inflater = null;
    private List<String> wordList = null;
    private int wordWidth, wordHeight;

    public WordAdapter(Context context, List<String> wordList, int width, int height) {
        this.mContext = context;
        this.wordList = wordList;
        this.wordWidth = width;
        this.wordHeight = height;
        inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only the list changes here; cell size stays as set in the constructor, so a new size needs a
     * new adapter.
     */
    public void update(List<String> wordList) {
        this.wordList = wordList;
        notifyDataSetChanged();
    }

    public int getCount() {
        return wordList == null ? 0 : wordList.size();
    }

    public Object getItem(int position) {
        return wordList == null ? null : wordList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_word, null);
            // wordWidth is used for both dimensions, so every cell is square; a width of 120 gives
            // a 120 by 120 cell. The params are set only on freshly inflated views, and recycled
            // views keep the ones set at inflation.
            convertView.setLayoutParams(new AbsListView.LayoutParams(wordWidth, wordWidth));
            holder = new ViewHolder();
            holder.rl_word = (RelativeLayout) convertView.findViewById(R.id.rl_word);
            holder.tv_word = (TextView) convertView.findViewById(R.id.tv_word);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the text is rebound on each call, so a recycled cell keeps its size and layout and
        // just changes the word shown.
        holder.tv_word.setText(wordList.get(position));
        return convertView;
    }

    class ViewHolder {
        public RelativeLayout rl_word;
        public TextView tv_word;
    }
}
