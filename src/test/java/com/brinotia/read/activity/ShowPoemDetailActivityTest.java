/*
 * Opens the poem detail screen under Robolectric with a poem id passed as a string extra, then
 * reads back the text of its name, author and content views. The poem database is copied into
 * place once, and both opens in the test use that copy: id 42 for a known poem and id 999 for an
 * unknown one.
 */
package com.brinotia.read.activity;

import android.content.Intent;
import android.widget.TextView;

import com.brinotia.base.util.BaseFileUtil;
import com.brinotia.poemxxx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The poem detail job: the poem whose id is param_1, from poem_new.db3; an unknown id says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowPoemDetailActivityTest {

    @Test
    public void showsThePoemOfParam1() {
        // This has to run before any screen is built, because setup() takes the activity through
        // create, start and resume in one call.
        BaseFileUtil.copyDbToDefaultPath(RuntimeEnvironment.getApplication(), R.raw.poem_new, "poem_new.db3");
        ShowPoemDetailActivity detail = open("42");
        assertEquals("天净沙·秋思", text(detail, R.id.tv_poem_name));
        assertEquals("〔元〕马致远", text(detail, R.id.tv_author));
        assertEquals("枯藤老树昏鸦，小桥流水人家，古道西风瘦马。\n夕阳西下，断肠人在天涯。", text(detail, R.id.tv_poem_content));

        // The content view holds the not-found text in place of a poem, while the same database
        // copy is still in place.
        assertEquals("没有找到这首诗词", text(open("999"), R.id.tv_poem_content));
    }

    private static ShowPoemDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPoemDetailActivity.class);
        intent.putExtra("param_1", id);
        // setup() drives the activity to resumed and visible, so anything it fills in during
        // create or resume is already set when get() returns.
        return Robolectric.buildActivity(ShowPoemDetailActivity.class, intent).setup().get();
    }

    private static String text(ShowPoemDetailActivity activity, int id) {
        // The cast is unchecked. An id missing from the layout fails here with a
        // NullPointerException, and a view that is not a TextView fails with a ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
