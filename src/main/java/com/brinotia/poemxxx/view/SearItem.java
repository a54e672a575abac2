/*
 * Shows one tab of paged poem search results for a keyword and search type. setData sets the key
 * and type and, only if nothing is loaded yet, fetches page 1. Scrolling to the bottom fetches the
 * next page until a page comes back empty. clearData resets paging and bumps clearCount; each
 * request captures that count, and isEnded drops any answer from a search cleared in the meantime.
 * Results build up in searRs, which the adapter renders. Tapping a row opens the poem and records
 * it in history, and SearchCallBack is told when loading starts and ends.
 */
package com.brinotia.poemxxx.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.api.AiwordCallback;
import com.brinotia.base.model.BaseResponse;
import com.brinotia.base.util.BaseListUtil;
import com.brinotia.base.util.L;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.api.PoemInterface;
import com.brinotia.poemxxx.config.HttpUrlConfig;
import com.brinotia.poemxxx.database.HistoryDAO;
import com.brinotia.poemxxx.model.Type;
import com.brinotia.read.activity.ShowPoemDetailActivity;
import com.brinotia.read.model.PoemSearchResult;
import com.brinotia.read.model.PoemSearchResultResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表
 */
public class SearItem extends RelativeLayout {
    protected static String TAG = "SearItem";
    /**
     * The page number the next request will ask for. It becomes 1 on clear or on first load, and
     * then the server's currentPage plus one after each non-empty page.
     */
    private int page;// 当前页
    private String key;// 搜索关键字
    private Type type;// 搜索类型
    private SearchCallBack searchCallBack;
    /**
     * Set to false when a page comes back with no items, and back to true by clearData. While
     * false, load-more ends with "no more data" and sends no request.
     */
    private boolean hasMore = true;
    /**
     * Counts the searches that clearData has ended, so an answer that comes back after a new
     * search has started is told apart and dropped.
     */
    private int clearCount;

    protected Context context;
    ListView lvHot;// 热搜
    SmartRefreshLayout smartRefreshLayout;
    HotSearchPoemListAdapter adapter;
    TextView tvNoData;

    /**
     * Accumulates every page for the current search. It is created lazily by setData and emptied,
     * not replaced, by clearData.
     */
    List<PoemSearchResult> searRs;

    public SearItem(Context context, SearchCallBack searchCallBack) {
        super(context);
        this.searchCallBack = searchCallBack;

        init(context);
    }

    protected void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.itempage_hot_search, this, true);
        lvHot = view.findViewById(R.id.lv_hot_search_list);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        tvNoData = view.findViewById(R.id.tv_nodata);

        adapter = new HotSearchPoemListAdapter();
        lvHot.setAdapter(adapter);
        // The detail screen is started before the history write, and both use the clicked result's
        // id.
        lvHot.setOnItemClickListener((parent, view1, position, id) -> {
            PoemSearchResult poem = searRs.get(position);
            Intent intent = new Intent(context, ShowPoemDetailActivity.class);
            intent.putExtra("param_1", poem.getId());
            context.startActivity(intent);

            HistoryDAO.getInstance(context).addHistory(poem.getId(), poem.getMingcheng());
        });

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Scale));
        // Pull-to-refresh fetches nothing; it only closes the header at once. New results come
        // only from load-more or from setData after clearData.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!hasMore) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    loadMore(refreshLayout);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(true);
                }
            }
        });
    }

    /**
     * Resets the state for a new search. Clearing key means a load-more before the next setData
     * returns early, without a request.
     */
    public void clearData() {
        page = 1;
        key = "";
        clearCount++;
        // A new search may have more pages again.
        hasMore = true;
        // Re-enables the footer, because a "no more data" state from the last search would
        // otherwise block load-more.
        smartRefreshLayout.setNoMoreData(false);
        tvNoData.setVisibility(View.GONE);
        if (searRs != null) {
            searRs.clear();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        L.d(TAG + " clearData*****************");
    }

    /**
     * 搜索关键字参数
     *
     * @param key
     * @param type
     */
    public void setData(String key, Type type) {
        // Key and type are always replaced. A request is sent only when no results are held, so
        // calling it again on a tab that already has results keeps them and does not refetch.
        this.key = key;
        this.type = type;

        L.d(TAG + " setData*****************key=" + key + " type=" + type);

        if (searRs == null || searRs.size() == 0) {
            page = 1;// 初始页数
            if (searRs == null) {
                searRs = new ArrayList<>();
            }

            loadMore(null);// 先查询数据
        }

    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    private void loadMore(RefreshLayout refreshLayout) {
        // With no key, nothing is sent and any pending load-more is closed as failed. The initial
        // call passes null and so has no footer to close.
        if (TextUtils.isEmpty(key)) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(false);
            }
            return;
        }

        // The loading dialog is shown here. It is hidden both in onSuccess and in showLoadFailed.
        searchCallBack.loadingDialog(true);

        L.d(TAG + " loadMore*****************key=" + key + " page=" + page + "  type=" + type.getSearchType());

        // Captures the counter before the async call. If clearData runs before the answer arrives,
        // the counts differ and the answer is dropped.
        final int searchCount = clearCount;
        PoemInterface poemInterface = HttpUrlConfig.buildPoemServer().create(PoemInterface.class);
        poemInterface.searchPoem(type.getSearchType(), key, page).enqueue(new AiwordCallback<BaseResponse<PoemSearchResultResponse>>() {
            @Override
            public void onSuccess(BaseResponse<PoemSearchResultResponse> response) {
                if (isEnded(searchCount, refreshLayout)) {
                    return;
                }
                PoemSearchResultResponse result = response.getResult();
                searchCallBack.loadingDialog(false);

                // An empty page leaves page unchanged and stops further paging until clearData
                // sets hasMore back to true.
                if(BaseListUtil.isEmpty(result.getPoemList())){
                    hasMore = false;
                }else{
                    // The next page number comes from the server's reported currentPage, not a
                    // local increment: if the reply says 3, the next load asks for 4.
                    page = result.currentPage + 1;
                    searRs.addAll(result.getPoemList());
                }

                // updateData's check covers items from earlier pages too; only when nothing has
                // been collected at all does it show the no-result message.
                updateData(null);

                if(refreshLayout != null){
                    refreshLayout.finishLoadMore(true);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (isEnded(searchCount, refreshLayout)) {
                    return;
                }
                showLoadFailed(refreshLayout);
            }
        });
    }

    /**
     * True when clearData has ended the search that a request belonged to: its answer is dropped
     * and only its pending load-more is ended.
     */
    private boolean isEnded(int searchCount, RefreshLayout refreshLayout) {
        if (searchCount == clearCount) {
            return false;
        }
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(false);
        }
        return true;
    }

    private void showLoadFailed(RefreshLayout refreshLayout) {
        // Shows a fixed failure text in the no-data view. Items from earlier pages stay in the
        // list.
        updateData("\u67e5\u8be2\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc\u91cd\u8bd5");
        searchCallBack.loadingDialog(false);
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * 更新界面数据
     *
     * @param msg
     */
    private void updateData(String msg) {
        // A non-empty msg always shows that text. With no msg, the list is refreshed if it holds
        // any results, and otherwise the fixed no-result text is shown.
        if (!TextUtils.isEmpty(msg)) {
            tvNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(msg);
        } else {
            if (!BaseListUtil.isEmpty(searRs)) {
                adapter.notifyDataSetChanged();
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                tvNoData.setText("\u6ca1\u6709\u67e5\u8be2\u5230\u8bd7\u8bcd\u4fe1\u606f\n\n\u8bf7\u8f93\u5165\u5176\u5b83\u4fe1\u606f\u5c1d\u8bd5");
            }
        }
    }


    /**
     * 热度搜索列表
     */
    public class HotSearchPoemListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return searRs == null ? 0 : searRs.size();
        }

        @Override
        public Object getItem(int position) {
            return searRs == null ? null : searRs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_search, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            initData(holder, convertView, position);

            return convertView;
        }

        private void initData(ViewHolder holder, View convertView, int position) {
            PoemSearchResult poemSearchResult = searRs.get(position);
            holder.tvPoemName.setText(poemSearchResult.getMingcheng());
            holder.tvAuthor.setText(poemSearchResult.getZuozhe());
            holder.tvPoemContent.setText(poemSearchResult.getZhaiyao());
            // The music icon shows only when getVoice returns exactly 1; any other value hides it.
            holder.ivMusicExist.setVisibility(poemSearchResult.getVoice() == 1 ? View.VISIBLE : View.GONE);
        }

        class ViewHolder {
            TextView tvPoemName;
            TextView tvAuthor;
            TextView tvPoemContent;
            ImageView ivMusicExist;

            ViewHolder(View convertView) {
                ivMusicExist = convertView.findViewById(R.id.iv_music_exist);
                tvPoemContent = convertView.findViewById(R.id.tv_poem_content);
                tvAuthor = convertView.findViewById(R.id.tv_author);
                tvPoemName = convertView.findViewById(R.id.tv_poem_name);
            }
        }

    }

    /**
     * Lets the owner show or hide a loading indicator: true before a request is sent, false when
     * its answer is handled.
     */
    public interface SearchCallBack {
        void loadingDialog(boolean show);
    }
}
