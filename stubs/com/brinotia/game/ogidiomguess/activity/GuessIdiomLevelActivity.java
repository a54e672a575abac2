// Stands in for the guess-the-idiom game's level screen, another module of the maker (not rebuilt here): it opens and shows its title.
package com.brinotia.game.ogidiomguess.activity;

import android.os.Bundle;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.poemxxx.R;

public class GuessIdiomLevelActivity extends BaseActivity {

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
        setHeaderText("看图猜成语");
    }
}
