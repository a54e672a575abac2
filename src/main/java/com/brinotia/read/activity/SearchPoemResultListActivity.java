/*
 * Lists the poems of one category and opens a poem's detail when a row is tapped. onCreate reads
 * the category text and key from the intent extras, uses the text as the header, asks
 * PoemNDAO.search2 once for the matching poems and binds that one list to the ListView through an
 * inline ArrayAdapter. The click listener indexes the same list, so a tapped row and the id passed
 * on always belong to the same poem.
 */
package com.brinotia.read.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.database.PoemNDAO;
import com.brinotia.read.model.PoemSearchResult;

import java.util.List;

/**
 * The poems of one category: param_1 is the category's text (a dynasty, author, type, collection
 * or textbook), param_2 its CType.getFliterClassify(). A row opens the poem's detail.
 */
public class SearchPoemResultListActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_search_poem_result_list;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getIntent().getStringExtra("param_1");
        String type = getIntent().getStringExtra("param_2");
        setHeaderText(key);

        // The list is fetched once in onCreate and never reloaded here, so click positions stay
        // valid for the screen's lifetime.
        List<PoemSearchResult> poems = PoemNDAO.getInstance().search2(type, key);
        ListView lvPoem = findViewById(R.id.lv_poem_list);
        // With no matching poems the adapter is empty and the ListView shows tv_nodata in its
        // place.
        lvPoem.setEmptyView(findViewById(R.id.tv_nodata));
        lvPoem.setAdapter(new ArrayAdapter<PoemSearchResult>(this, R.layout.item_hot_search, poems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A row is inflated only when there is no view to recycle; a recycled row has all
                // three texts set again, so nothing from its previous poem remains.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_hot_search, parent, false);
                }
                PoemSearchResult poem = getItem(position);
                ((TextView) convertView.findViewById(R.id.tv_poem_name)).setText(poem.getMingcheng());
                ((TextView) convertView.findViewById(R.id.tv_author)).setText(poem.getZuozhe());
                ((TextView) convertView.findViewById(R.id.tv_poem_content)).setText(poem.getZhaiyao());
                return convertView;
            }
        });
        lvPoem.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, ShowPoemDetailActivity.class);
            // The detail screen reads param_1 with getStringExtra, so the poem's String id is
            // passed unchanged.
            intent.putExtra("param_1", poems.get(position).getId());
            startActivity(intent);
        });
    }
}
