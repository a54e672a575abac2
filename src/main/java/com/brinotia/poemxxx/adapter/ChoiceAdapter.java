/*
 * Backs a list-style view with one row per string in a choice list. Each row inflates item_choice
 * and fills its single text view. Rows are recycled through a holder stored in the view's tag.
 * update swaps in a new list and asks the attached view to redraw, and a null list yields zero
 * rows.
 */
package com.brinotia.poemxxx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinotia.poemxxx.R;

import java.util.List;

public class ChoiceAdapter extends BaseAdapter {

    private Context mContext = null;
    private LayoutInflater inflater = null;
    private List<String> choiceList = null;

    public ChoiceAdapter(Context context, List<String> choiceList) {
        this.mContext = context;
        this.choiceList = choiceList;
        inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The caller's list reference is kept, not copied, so later edits to that same list only show
     * after another notify call.
     */
    public void update(List<String> choiceList) {
        this.choiceList = choiceList;
        notifyDataSetChanged();
    }

    public int getCount() {
        return choiceList == null ? 0 : choiceList.size();
    }

    public Object getItem(int position) {
        return choiceList == null ? null : choiceList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // A new row is built only when there is no recycled view; the holder caches the text
            // view so reused rows skip the lookup.
            convertView = inflater.inflate(R.layout.item_choice, null);
            holder = new ViewHolder();
            holder.tv_choice = (TextView) convertView.findViewById(R.id.tv_choice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Unlike getCount, this reads choiceList with no null check. The view asks only for
        // positions below getCount, so a null list produces no calls here.
        holder.tv_choice.setText(choiceList.get(position));
        return convertView;

    }

    class ViewHolder {
        public TextView tv_choice;

    }
}
