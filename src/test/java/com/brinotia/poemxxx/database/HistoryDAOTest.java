/*
 * Exercises HistoryDAO on the Robolectric application's database. Rows come back newest first, a
 * poem id added again moves to the top without a second row, getHistoryList(n) returns the n
 * newest rows, and deleteAllHistory empties the list.
 */
package com.brinotia.poemxxx.database;

import com.brinotia.poemxxx.model.History;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The search history: newest first, a poem added again moves to the top once, the limit, clearing.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryDAOTest {

    @Test
    public void keepsNewestFirstOnceEachAndClears() throws Exception {
        // HistoryDAO keeps the database of the first application it saw; each test has a new one.
        Field instance = HistoryDAO.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The field was just set to null, so getInstance builds a new DAO for this test's
        // application.
        HistoryDAO dao = HistoryDAO.getInstance(RuntimeEnvironment.getApplication());

        assertTrue(dao.addHistory("1", "静夜思"));
        assertTrue(dao.addHistory("24", "泊船瓜洲"));
        assertTrue(dao.addHistory("28", "水调歌头·明月几时有"));
        assertEquals(Arrays.asList("水调歌头·明月几时有", "泊船瓜洲", "静夜思"), names(dao.getHistoryList(100)));

        // Adding id 1 again still returns true, and the list keeps three entries with 静夜思 first,
        // so the earlier row for that id does not remain.
        assertTrue(dao.addHistory("1", "静夜思"));
        assertEquals(Arrays.asList("静夜思", "水调歌头·明月几时有", "泊船瓜洲"), names(dao.getHistoryList(100)));
        assertEquals("1", dao.getHistoryList(100).get(0).getPoemId());
        // With a limit of 2, the oldest entry, 泊船瓜洲, is the one cut off.
        assertEquals(Arrays.asList("静夜思", "水调歌头·明月几时有"), names(dao.getHistoryList(2)));

        dao.deleteAllHistory();
        assertTrue(dao.getHistoryList(100).isEmpty());
    }

    /**
     * Maps history rows to their poem names, keeping list order.
     */
    private static List<String> names(List<History> list) {
        List<String> names = new ArrayList<>();
        for (History history : list) {
            names.add(history.getPoemName());
        }
        return names;
    }
}
