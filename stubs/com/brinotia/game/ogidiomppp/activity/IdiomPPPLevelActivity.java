// Stands in for the idiom match game's level screen, another module of the maker (not rebuilt here): it opens and shows its title.
package com.brinotia.game.ogidiomppp.activity;

import android.os.Bundle;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.poemxxx.R;

public class IdiomPPPLevelActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_standin;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText("成语配对");
    }
}
