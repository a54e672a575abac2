/*
 * Makes isFullScreen return false for every subclass that doesn't override it.
 */
package com.brinotia.poemxxx.activity;

import com.brinotia.base.base.BaseActivity;

public abstract class MyBaseActivity extends BaseActivity {

    @Override
    protected boolean isFullScreen(){
        return false;
    }
}
