package com.brinotia.poemxxx.activity.search;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.database.HistoryDAO;
import com.brinotia.read.activity.ShowPoemDetailActivity;
import com.brinotia.read.model.PoemSearchResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search job: hot poets, the four result tabs from the stand-in poem server, a result opening
 * the poem and going into history, the history page, back to the default page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPoemActivityTest {
    private SearchPoemActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // HistoryDAO keeps the database of the first application it saw; each test has a new one.
        Field instance = HistoryDAO.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(SearchPoemActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void searchOpensPoemAndKeepsHistory() throws Exception {
        EditText field = activity.findViewById(R.id.et_search_content);
        View pageDef = activity.findViewById(R.id.page_def);
        View pageHis = activity.findViewById(R.id.page_his);
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals("an empty search does nothing", View.VISIBLE, pageDef.getVisibility());

        // A hot poet: 全部, 作者 list his poems, most shown first; his name is in one poem's text.
        TextView hot = activity.findViewById(R.id.btn_hot_search1);
        assertEquals("李白", hot.getText().toString());
        hot.performClick();
        assertEquals("李白", field.getText().toString());
        awaitResults();
        List<String> libai = Arrays.asList("静夜思", "黄鹤楼送孟浩然之广陵", "望庐山瀑布", "赠汪伦");
        assertEquals(libai, titles(0));
        assertEquals("没有查询到诗词信息\n\n请输入其它信息尝试", noData(1));
        assertEquals(libai, titles(2));
        assertEquals(Arrays.asList("赠汪伦"), titles(3));

        // A word from the text, searched from the keyboard.
        field.setText("明月");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitResults();
        List<String> mingyue = Arrays.asList("静夜思", "泊船瓜洲", "西江月·夜行黄沙道中", "水调歌头·明月几时有");
        assertEquals(mingyue, titles(0));
        assertEquals(Arrays.asList("水调歌头·明月几时有"), titles(1));
        assertEquals(mingyue, titles(3));

        // A result opens the poem and goes into history.
        ListView all = tab(0).findViewById(R.id.lv_hot_search_list);
        all.performItemClick(all, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowPoemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("24", detail.getStringExtra("param_1"));

        // Tapping the field shows the history; a row opens its poem; clearing empties it.
        field.performClick();
        assertEquals(View.VISIBLE, pageHis.getVisibility());
        ListView history = activity.findViewById(R.id.lv_search_history);
        assertEquals(1, history.getAdapter().getCount());
        history.performItemClick(history, 0, 0);
        assertEquals("24", shadowOf(activity).getNextStartedActivity().getStringExtra("param_1"));
        activity.findViewById(R.id.tv_clear_history).performClick();
        assertEquals(0, history.getAdapter().getCount());
        assertTrue(HistoryDAO.getInstance(activity).getHistoryList(100).isEmpty());

        // Back returns to the default page first, then leaves.
        activity.backOnClick(null);
        assertEquals(View.VISIBLE, pageDef.getVisibility());
        assertEquals("", field.getText().toString());
        activity.backOnClick(null);
        assertTrue(activity.isFinishing());
    }

    private ViewGroup tab(int index) {
        ViewGroup pager = activity.findViewById(R.id.view_pager);
        return (ViewGroup) pager.getChildAt(index);
    }

    private List<String> titles(int index) {
        ListView list = tab(index).findViewById(R.id.lv_hot_search_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((PoemSearchResult) list.getAdapter().getItem(i)).getMingcheng());
        }
        return titles;
    }

    private String noData(int index) {
        TextView tv = tab(index).findViewById(R.id.tv_nodata);
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : null;
    }

    /** Idles the main looper until every tab shows poems or a message (a few seconds at most). */
    private void awaitResults() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean done = ((ViewGroup) activity.findViewById(R.id.view_pager)).getChildCount() == 4;
            for (int t = 0; done && t < 4; t++) {
                done = !titles(t).isEmpty() || noData(t) != null;
            }
            if (done) {
                return;
            }
            Thread.sleep(20);
        }
    }
}
