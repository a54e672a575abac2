/*
 * Passes a fixed group key to the inherited group-join action of the base about screen.
 */
package com.brinotia.poemxxx.activity.setting;

import android.view.View;

import com.brinotia.base.activity.AboutActivity;

public class AboutUsActivity extends AboutActivity {

    @Override
    public void joinQQ(View view){
        joinQQGroup("QQ_GROUP_KEY_PLACEHOLDER");
    }
}
