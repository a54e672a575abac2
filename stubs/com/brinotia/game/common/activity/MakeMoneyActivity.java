// Stands in for the game framework's earn-gold (task) screen (not rebuilt here): it opens and shows its title.
package com.brinotia.game.common.activity;

import android.os.Bundle;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.poemxxx.R;

public class MakeMoneyActivity extends BaseActivity {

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
        setHeaderText("赚金币");
    }
}
