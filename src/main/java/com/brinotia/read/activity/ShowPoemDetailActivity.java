/*
 * Shows one poem looked up by the id in param_1: a single query against the poem table fills the
 * title, the author line and the text, or a not-found message when no row matches.
 */
package com.brinotia.read.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.poemxxx.R;
import com.brinotia.read.db.BasePoemDAO;

/**
 * 诗词详情: title, dynasty, author and full text of the poem whose id (a String) is param_1, read
 * from poem_new.db3's poem table.
 */
public class ShowPoemDetailActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_show_poem_detail;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText("诗词详情");
        TextView tvName = findViewById(R.id.tv_poem_name);
        TextView tvAuthor = findViewById(R.id.tv_author);
        TextView tvContent = findViewById(R.id.tv_poem_content);

        String id = getIntent().getStringExtra("param_1");
        // The id is bound as a selection argument, not joined into the SQL text.
        Cursor cr = new BasePoemDAO().getDatabase().query("poem",
                new String[]{"mingcheng", "chaodai", "zuozhe", "yuanwen"}, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        if (cr.moveToFirst()) {
            tvName.setText(cr.getString(0));
            // The dynasty goes in 〔〕 before the author, so dynasty 唐 and author X show as 〔唐〕X.
            tvAuthor.setText("〔" + cr.getString(1) + "〕" + cr.getString(2));
            // One sentence a line.
            tvContent.setText(cr.getString(3).replaceAll("([。？！])", "$1\n").trim());
        } else {
            tvContent.setText("没有找到这首诗词");
        }
        // The cursor is opened before the row check, so it is closed after both branches.
        cr.close();
    }
}
