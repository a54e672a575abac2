/*
 * Shows the saved history list and lets the user open a poem from it or wipe all entries. The
 * caller supplies the list through setData, and the adapter reads that list in place. The clear
 * button deletes every record through the HistoryDAO singleton, then reloads up to
 * HISTORY_LIMIT_SIZE entries and passes them back through setData. Tapping a row starts the poem
 * detail screen with that entry's poem id.
 */
package com.brinotia.poemxxx.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.database.HistoryDAO;
import com.brinotia.poemxxx.model.History;
import com.brinotia.read.activity.ShowPoemDetailActivity;

import java.util.List;

/**
 * 搜索历史
 */
public class SearHis extends RelativeLayout{
    protected static String TAG = "SearHis";
    /**
     * Maximum number of history rows requested from HistoryDAO when the list is reloaded after
     * clearing.
     */
    public static final int HISTORY_LIMIT_SIZE = 100;

    protected Context context;
    ListView lvSearchHistory;
    TextView tvClearHistory;

    SearchHistoryListAdapter adapter;
    private List<History> searchHistoryList;

    public SearHis(Context context) {
        super(context);
        init(context);
    }

    public SearHis(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearHis(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.page_search_history, this, true);

        // 搜索历史列表
        lvSearchHistory = view.findViewById(R.id.lv_search_history);
        tvClearHistory = view.findViewById(R.id.tv_clear_history);

        // Deletes first and then reads back through the same DAO, so the list that is shown is
        // whatever remains after the delete.
        tvClearHistory.setOnClickListener(v -> {
            HistoryDAO.getInstance(context).deleteAllHistory();
            // 历史搜索列表
            List<History> histories = HistoryDAO.getInstance(context).getHistoryList(HISTORY_LIMIT_SIZE);
            setData(histories);
        });

        // 历史搜索列表
        adapter = new SearchHistoryListAdapter();
        lvSearchHistory.setAdapter(adapter);
        lvSearchHistory.setOnItemClickListener((parent, view1, position, id) -> {
            // The position maps straight into searchHistoryList because the adapter shows it
            // unchanged. A click can only come from a row the adapter drew, so the list is
            // non-null here.
            History history = searchHistoryList.get(position);
            Intent intent = new Intent(context, ShowPoemDetailActivity.class);
            intent.putExtra("param_1", history.getPoemId());
            context.startActivity(intent);
        });
    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list show
     * up on the next adapter refresh. A null list shows zero rows.
     */
    public void setData(List<History> searchHistoryList) {
        this.searchHistoryList = searchHistoryList;

        adapter.notifyDataSetChanged();
    }

    /**
     * 搜索历史记录列表
     */
    public class SearchHistoryListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list, before setData or after setData(null), counts as zero rows, so getView
            // is not called for it.
            return searchHistoryList == null ? 0 : searchHistoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return searchHistoryList == null ? null : searchHistoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            initData(holder, convertView, position);

            return convertView;
        }

        private void initData(ViewHolder holder, View convertView, int position) {
            // Only the poem name is shown; the poem id is read on click.
            History history = searchHistoryList.get(position);
            holder.tvPoemName.setText(history.poemName);
        }

        class ViewHolder {
            TextView tvPoemName;

            ViewHolder(View convertView) {
                tvPoemName = convertView.findViewById(R.id.tv_poem_name);
            }
        }

    }
}
