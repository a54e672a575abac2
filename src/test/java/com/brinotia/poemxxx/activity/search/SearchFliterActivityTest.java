/*
 * Tests browsing poems by category in SearchFliterActivity over the poem_new.db3 copied from
 * resources. For each of the five pager tabs it checks the first row, what that row passes on, and
 * how many poems the result list shows. On the author tab it then touches the letter bar and
 * follows a chosen author to one of their poems.
 */
package com.brinotia.poemxxx.activity.search;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brinotia.base.util.BaseFileUtil;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.model.Auth;
import com.brinotia.read.activity.SearchPoemResultListActivity;
import com.brinotia.read.activity.ShowPoemDetailActivity;
import com.brinotia.read.model.CType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The category browse job: each of the five tabs lists its table of poem_new.db3, a row lists that
 * category's poems, the author tab jumps by letter, and a poem opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFliterActivityTest {

    @Test
    public void everyCategoryListsPoemsAndAuthorsJumpByLetter() {
        // The database must be in place before the activity opens, because the tab lists read from
        // it.
        BaseFileUtil.copyDbToDefaultPath(RuntimeEnvironment.getApplication(), R.raw.poem_new, "poem_new.db3");
        SearchFliterActivity activity = Robolectric.buildActivity(SearchFliterActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Parallel arrays by tab index: category type, expected first row and that row's poem
        // count.
        CType[] types = {CType.CHAODAI, CType.ZUOZHE, CType.LEIXING, CType.SHIJI, CType.JIAOCAI};
        String[] firstRows = {"先秦", "白居易", "写景", "唐诗三百首", "一年级上册"};
        int[] poemCounts = {1, 2, 19, 12, 3};
        for (int tab = 0; tab < 5; tab++) {
            pager.setCurrentItem(tab, false);
            // Idling 100 ms lets the newly selected page lay out and fill its list.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ViewGroup page = currentPage(pager);
            ListView list = page.findViewById(R.id.lv_hot_search_list);
            assertEquals(firstRows[tab], text(list, 0));
            // Row 0 passes its text as param_1 and the tab's filter classify as param_2.
            list.performItemClick(list, 0, 0);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(firstRows[tab], intent.getStringExtra("param_1"));
            assertEquals(types[tab].getFliterClassify(), intent.getStringExtra("param_2"));
            SearchPoemResultListActivity result = Robolectric.buildActivity(SearchPoemResultListActivity.class, intent)
                    .setup().get();
            assertEquals(poemCounts[tab], ((ListView) result.findViewById(R.id.lv_poem_list)).getAdapter().getCount());
        }

        // Authors: the bar shows; touching L jumps to 李白 with the overlay letter, which then hides.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup page = currentPage(pager);
        View bar = page.findViewById(R.id.ll_letter);
        TextView overlay = page.findViewById(R.id.tv_overlay);
        ListView authors = page.findViewById(R.id.lv_hot_search_list);
        assertEquals(View.VISIBLE, bar.getVisibility());
        long now = SystemClock.uptimeMillis();
        // The bar is treated as 26 equal letter slots. y = height × 11.5/26 lands in the middle of
        // slot 11, the twelfth letter L.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 11.5f / 26, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("L", overlay.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The jump scrolls the list to position 7, the first author filed under L.
        assertEquals(7, authors.getFirstVisiblePosition());
        assertEquals("李白", text(authors, 7));
        // The jump reaches every L author: they stand together from 李白 on, 柳永 among them.
        StringBuilder lAuthors = new StringBuilder();
        // Records position and name of every author whose xingpy is "L", to show they form one
        // unbroken run from 7 to 13.
        for (int i = 0; i < authors.getCount(); i++) {
            if ("L".equals(((Auth) authors.getItemAtPosition(i)).xingpy)) {
                lAuthors.append(i).append(text(authors, i));
            }
        }
        assertEquals("7李白8李绅9李清照10柳宗元11柳永12陆游13骆宾王", lAuthors.toString());
        // About a second after the touch, the overlay letter hides again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, overlay.getVisibility());

        authors.performItemClick(authors, 7, 7);
        SearchPoemResultListActivity result = Robolectric.buildActivity(SearchPoemResultListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("李白", ((TextView) result.findViewById(R.id.tv_header_title)).getText().toString());
        ListView poems = result.findViewById(R.id.lv_poem_list);
        // The author's row opens a list of four poems, and the poem at position 1 opens its detail
        // with param_1 "4".
        assertEquals(4, poems.getAdapter().getCount());
        poems.performItemClick(poems, 1, 1);
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(ShowPoemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("param_1"));
    }

    /** The page the pager shows: the child at its scroll position. */
    private static ViewGroup currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ViewGroup) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static String text(ListView list, int position) {
        // Asks the adapter for a fresh row view, so rows scrolled out of view can still be read.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }
}
