/*
 * Activity base that gets its presenter from createPresenter and attaches itself as that
 * presenter's view. Attaching happens in onCreate before the parent's onCreate runs, and
 * detachView follows the parent's onDestroy, so getPresenter returns a presenter linked to this
 * screen for its whole lifetime.
 */
package com.brinotia.poemxxx.presenter.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brinotia.poemxxx.activity.MyBaseActivity;

public abstract class PresenterBaseActivity<V extends IBaseView,P extends BasePresenter<V>> extends MyBaseActivity implements IBaseView{
    private P presenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initPerSenter();
        super.onCreate(savedInstanceState);
    }

    private void initPerSenter(){
        if (presenter==null){
            presenter=createPresenter();
        }
        if (presenter==null){
            // A subclass whose createPresenter returns null fails here, at creation, rather than
            // later at first use.
            throw new NullPointerException("presenter 不能为空!");
        }else {
            // The unchecked cast relies on the subclass implementing its own view type V.
            presenter.attachView((V) this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter!=null){
            presenter.detachView();
        }
    }

    protected abstract P createPresenter();

    public P getPresenter(){
        return presenter;
    }

}
