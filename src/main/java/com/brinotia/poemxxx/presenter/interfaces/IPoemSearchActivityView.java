/*
 * View contract extending IBaseView that receives a search word and an isFill flag.
 */
package com.brinotia.poemxxx.presenter.interfaces;

import com.brinotia.poemxxx.presenter.base.IBaseView;

public interface IPoemSearchActivityView extends IBaseView {
    void showSearchResult(String word, boolean isFill);
}
