package com.brinotia.poemxxx.view;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.brinotia.AdSDK;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.activity.search.SearchPoemActivity;
import com.brinotia.read.model.PoemSearchResult;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SearItem's rules, on the 全部 tab of a running SearchPoemActivity: pages on pulling up until the
 * server has no more, paging again for a new search, the no-result and the failure message.
 */
@RunWith(RobolectricTestRunner.class)
public class SearItemTest {
    private static final String SEARCH = "api/study/poem/search/type";
    private SearchPoemActivity activity;

    @Before
    public void setUp() {
        // A call that an earlier test left waiting on its stopped stand-in is dropped: only this test's calls run.
        AdSDK.getHttpClient().dispatcher().cancelAll();
        StubServer.start();
        activity = Robolectric.buildActivity(SearchPoemActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void pagesOnPullUpUntilNoMoreAndAgainForANewSearch() throws Exception {
        SearItem all = search("山");
        // 15 poems hold 山: a page of 10, then the last 5, then an empty page.
        await(() -> all.searRs.size() == 10);
        pullUp(all);
        await(() -> all.searRs.size() == 15);
        assertEquals("2", StubServer.lastParams(SEARCH).get("startPage"));
        Set<String> ids = new HashSet<>();
        for (PoemSearchResult poem : all.searRs) {
            ids.add(poem.getId());
        }
        assertEquals(15, ids.size());
        pullUp(all);
        await(() -> "3".equals(StubServer.lastParams(SEARCH).get("startPage")));
        assertEquals(15, all.searRs.size());
        // The server had no more: the next pull-up asks nothing (read once no call is in flight).
        pullUp(all);
        await(() -> AdSDK.getHttpClient().dispatcher().runningCallsCount() == 0);
        assertEquals("3", StubServer.lastParams(SEARCH).get("startPage"));
        assertEquals(15, all.adapter.getCount());

        // A new search starts at page 1 and pages again (14 poems hold 风).
        SearItem again = search("风");
        await(() -> again.searRs.size() == 10 && "风".equals(StubServer.lastParams(SEARCH).get("searchKey")));
        pullUp(again);
        await(() -> again.searRs.size() == 14);
        assertEquals(View.GONE, again.tvNoData.getVisibility());

        // The answers to a search left for a new one before they came are dropped.
        SearItem last;
        synchronized (StubServer.class) {
            search("山");
            last = search("风");
        }
        await(() -> AdSDK.getHttpClient().dispatcher().runningCallsCount() == 0 && last.searRs.size() >= 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, last.searRs.size());
    }

    @Test
    public void showsNoResultAndFailureMessages() throws Exception {
        SearItem all = search("无此诗句");
        await(() -> all.tvNoData.getVisibility() == View.VISIBLE);
        assertEquals("没有查询到诗词信息\n\n请输入其它信息尝试", all.tvNoData.getText().toString());

        StubServer.stop();
        SearItem down = search("李白");
        await(() -> down.tvNoData.getVisibility() == View.VISIBLE);
        assertEquals("查询失败,请检查网络重试", down.tvNoData.getText().toString());
        assertTrue(down.searRs.isEmpty());
        assertFalse(activity.isFinishing());
    }

    /** Searches from the field and returns the 全部 tab. */
    private SearItem search(String word) throws Exception {
        EditText field = activity.findViewById(R.id.et_search_content);
        field.setText(word);
        activity.findViewById(R.id.tv_search).performClick();
        SearRes res = activity.findViewById(R.id.page_res);
        await(() -> res.viewPager.getChildCount() > 0);
        return (SearItem) res.viewPager.getChildAt(0);
    }

    private void pullUp(SearItem item) throws Exception {
        await(() -> item.smartRefreshLayout.getState() == RefreshState.None);
        assertTrue(item.smartRefreshLayout.autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Idles the main looper until done holds, a few seconds at most. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }
}
