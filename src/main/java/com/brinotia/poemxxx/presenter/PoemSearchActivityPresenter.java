/*
 * Presenter for the poem search screen, exposing two callbacks for the search views. Each callback
 * forwards its event to the view attached through BasePresenter, and initData does nothing.
 */
package com.brinotia.poemxxx.presenter;

import com.brinotia.poemxxx.presenter.base.BasePresenter;
import com.brinotia.poemxxx.presenter.interfaces.IPoemSearchActivityView;
import com.brinotia.poemxxx.view.SearDef;
import com.brinotia.poemxxx.view.SearItem;

public class PoemSearchActivityPresenter extends BasePresenter<IPoemSearchActivityView> {

    public void initData(){
    }

    /**
     * Passes a hot-search text straight to the view's showSearchResult with the flag set to true.
     * It expects a view to be attached.
     */
    public SearDef.SearchDefPageCallBack defPageCallBack=new SearDef.SearchDefPageCallBack() {
        @Override
        public void hotSearch(String text) {
            getmView().showSearchResult(text,true);
        }
    };

    public SearItem.SearchCallBack searchCallBack=new SearItem.SearchCallBack() {
        @Override
        public void loadingDialog(boolean show) {
            // The view is null once detachView has run, so a late loading callback after the
            // screen is destroyed is dropped.
            if (getmView()!=null){
                getmView().loadingDialog(show);
            }

        }
    };

}
