// Stand-in for FavedIdiomListActivity (the maker's idiom reader module: the list of faved idioms), which is not rebuilt here: it only opens and shows its title.
package com.brinotia.read.activity;

import android.os.Bundle;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.poemxxx.R;

public class FavedIdiomListActivity extends BaseActivity {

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
        setHeaderText("成语收藏");
    }
}
