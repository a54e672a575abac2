/*
 * Shows a five-tab category browser: a TabPageIndicator is bound to a ViewPager whose adapter
 * builds one SearFP view per position and passes it the CType for that position. Views are cached
 * in a map keyed by position, so returning to a page reuses the same view, though setData runs
 * again each time the page is instantiated. The indicator reads its tab titles from the adapter's
 * getPageTitle. The page-change listener is registered, but every callback in it is empty.
 */
package com.brinotia.poemxxx.activity.search;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brinotia.base.util.AiwordUtils;
import com.brinotia.base.util.L;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.activity.MyBaseActivity;
import com.brinotia.poemxxx.view.SearFP;
import com.brinotia.read.model.CType;
import com.viewpagerindicator.TabPageIndicator;

import java.util.HashMap;
import java.util.Map;

public class SearchFliterActivity extends MyBaseActivity {

    TabPageIndicator indicator;
    ViewPager viewPager;
    FliterSearchPageAdapter pageAdapter;


    /**
     * Page positions; they must stay within 0..getCount()-1 and follow the same order in
     * instantiateItem and getPageTitle.
     */
    private static final int CD = 0;
    private static final int ZZ = 1;
    private static final int LX = 2;
    private static final int SJ = 3;
    private static final int JC = 4;


    @Override
    protected int getContentView() {
        return R.layout.activity_search_fliter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AiwordUtils.setStatusBarTransparent(this, true);
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.view_pager);
        pageAdapter = new FliterSearchPageAdapter();
        // The adapter is set before setViewPager because the indicator builds its tabs from the
        // pager's adapter and refuses a pager that has none.
        viewPager.setAdapter(pageAdapter);
        indicator.setViewPager(viewPager);
        // All three callbacks are empty, so a page change does nothing beyond the indicator's own
        // tab highlighting.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * @description: 分类搜索ViewPager的Adapter
     */
    public class FliterSearchPageAdapter extends PagerAdapter {
        /**
         * Holds one view per position for the adapter's whole life; entries are never removed, so
         * at most five views are kept.
         */
        private Map<Integer, View> viewMap = new HashMap<>();

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the page; it stays in viewMap so instantiateItem can attach the same
            // instance again.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            L.d(TAG + " instantiateItem  position=" + position);
            // Example: the first call for position 2 finds no entry, creates a SearFP and stores
            // it under key 2; a later call for 2 reuses it.
            View view = viewMap.get(position);
            if (view == null) {
                view = new SearFP(activity);
                viewMap.put(position, view);
            }
            // A position outside 0..4 would get no setData call; with getCount fixed at 5 the
            // pager never asks for one.
            if (position == CD) {
                ((SearFP) view).setData(CType.CHAODAI);
            } else if (position == ZZ) {
                ((SearFP) view).setData(CType.ZUOZHE);
            } else if (position == LX) {
                ((SearFP) view).setData(CType.LEIXING);
            } else if (position == SJ) {
                ((SearFP) view).setData(CType.SHIJI);
            } else if (position == JC) {
                ((SearFP) view).setData(CType.JIAOCAI);
            }
            // addView throws if the view already has a parent, so a cached view still attached to
            // this container is not added twice.
            if (view.getParent() != container) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == CD) {
                return "朝代";
            } else if (position == ZZ) {
                return "作者";
            } else if (position == LX) {
                return "类型";
            } else if (position == SJ) {
                return "诗集";
            } else if (position == JC) {
                return "教材";
            }
            // Fallback title for a position outside 0..4.
            return "异常";
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return (view == object);
        }
    }
}
