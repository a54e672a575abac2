// Stand-in for ShowIdiomDetailActivity (the maker's idiom reader module: one idiom's detail, name in param_1), which is not rebuilt here: it only opens and shows its title.
package com.brinotia.read.activity;

import android.os.Bundle;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.poemxxx.R;

public class ShowIdiomDetailActivity extends BaseActivity {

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
        setHeaderText("成语详情");
    }
}
