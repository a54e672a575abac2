/*
 * Hosts a four-tab pager of search results, one SearItem per search type, with a tab indicator
 * bound to it. Pages are created lazily by instantiateItem and cached in viewMap by type. setData
 * stores the keyword and callback, jumps to the first tab and calls update. update clears every
 * cached page and then feeds them the new key, and each page fetches its own results.
 */
package com.brinotia.poemxxx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brinotia.base.util.L;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.model.Type;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果
 */
public class SearRes extends RelativeLayout{
    protected static String TAG = "SearRes";

    ViewPager viewPager;
    TabPageIndicator indicator;

    protected Context context;
    private HotSearchPageAdapter pageAdapter;
    private String searchKey;
    private SearItem.SearchCallBack searchCallBack;

    public SearRes(Context context) {
        super(context);
        init(context);
    }

    public SearRes(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearRes(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.page_search_hot, this, true);

        viewPager = view.findViewById(R.id.view_pager);
        indicator = view.findViewById(R.id.indicator);

        pageAdapter = new HotSearchPageAdapter();
        viewPager.setAdapter(pageAdapter);
        // A limit of 4 covers the other three tabs, so all four pages stay attached once created.
        viewPager.setOffscreenPageLimit(4);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Pages already created keep the callback they were built with. Only pages instantiated later
     * get this one.
     */
    public void setData(String searchKey, SearItem.SearchCallBack searchCallBack) {
        this.searchKey = searchKey;
        this.searchCallBack = searchCallBack;

        viewPager.setCurrentItem(0);
        pageAdapter.update();
    }

    public class HotSearchPageAdapter extends PagerAdapter {
        List<Type> types = new ArrayList<>();
        private Map<Type, SearItem> viewMap = new HashMap<>();

        public HotSearchPageAdapter() {
            types.add(Type.ALL);
            types.add(Type.TITLE);
            types.add(Type.ZUOZHE);
            types.add(Type.YUANWEN);
        }

        /**
         * Clearing every page first resets its paging and empties its list, so the following
         * setData calls see an empty list and start again at page 1. If the ALL page exists, the
         * other three are fetched from the map too.
         */
        public void update() {
            for (SearItem value : viewMap.values()) {
                value.clearData();
            }

            if (viewMap.get(Type.ALL) != null) {
                viewMap.get(Type.ALL).setData(searchKey, Type.ALL);
                viewMap.get(Type.TITLE).setData(searchKey, Type.TITLE);
                viewMap.get(Type.ZUOZHE).setData(searchKey, Type.ZUOZHE);
                viewMap.get(Type.YUANWEN).setData(searchKey, Type.YUANWEN);
            }
            // getItemPosition keeps the default answer that positions are unchanged, so this
            // refresh leaves the existing page views in place.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page object returned by instantiateItem is the SearItem view itself, so
            // identity comparison is enough.
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached. It stays in viewMap with its loaded results and is reused
            // when its tab is instantiated again.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Maps each type to a fixed tab label. The final branch covers any type not in the
            // four added by the constructor.
            Type type = types.get(position);
            if (type == Type.ALL) {
                return "\u5168\u90e8";
            } else if (type == Type.TITLE) {
                return "\u6807\u9898";
            } else if (type == Type.ZUOZHE) {
                return "\u4f5c\u8005";
            } else if (type == Type.YUANWEN) {
                return "\u539f\u6587";
            } else {
                return "\u5f02\u5e38";
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            L.d(TAG + " instantiateItem  position=" + position);

            Type type = types.get(position);

            // Reuses the cached page for this type, so results survive the pager tearing the page
            // down and building it again.
            SearItem view = viewMap.get(type);
            if (view == null) {
                view = new SearItem(context, searchCallBack);
                viewMap.put(type, view);
            }

            // Calling setData here only fetches when the page holds no results, so
            // re-instantiating a page that already has results does not send a new request.
            view.setData(searchKey, type);

            // Guards against adding a cached view that is still attached to this container, which
            // would throw.
            if (view.getParent() != container) {
                container.addView(view);
            }

            return view;
        }
    }
}
