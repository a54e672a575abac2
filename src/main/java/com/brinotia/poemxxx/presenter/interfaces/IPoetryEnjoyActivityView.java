/*
 * View callbacks extending IBaseView through which a presenter updates a list and ends refresh or
 * load-more states.
 */
package com.brinotia.poemxxx.presenter.interfaces;

import com.brinotia.poemxxx.presenter.base.IBaseView;

public interface IPoetryEnjoyActivityView extends IBaseView {
    void setRefreshLayoutNull();

    void updateList();

    void finishLoadMore(boolean hasRefresh);

    void finishRefresh(boolean hasRefresh);

    void finishLoadMoreWithNoMoreData();
}
