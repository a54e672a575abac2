/*
 * Keeps the view a presenter talks to between attachView and detachView. attachView also sets TAG
 * to the concrete subclass's simple name.
 */
package com.brinotia.poemxxx.presenter.base;

public class BasePresenter <T extends IBaseView>{
    protected T mView;
    protected String TAG="BasePresenter";
    public void attachView(T view){
        TAG=getClass().getSimpleName();
        mView=view;
    }

    public T getmView(){
        return mView;
    }

    public void detachView(){
        if (mView!=null){
            mView=null;
        }
    }

}
