// The common body of the stand-in screens for the maker's other modules, which are not rebuilt here:
// each only opens and shows its title, the label the manifest gives it.
package com.brinotia.base.base;

import android.os.Bundle;

import com.brinotia.poemxxx.R;

public abstract class StandInActivity extends BaseActivity {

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
        setHeaderText(getTitle().toString());
    }
}
