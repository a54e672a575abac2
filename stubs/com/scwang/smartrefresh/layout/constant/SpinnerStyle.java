// Stand-in for SmartRefreshLayout 1.x's SpinnerStyle: the 1.x name of the one style used, holding
// the served 3.x style it stands for.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Scale(com.scwang.smart.refresh.layout.constant.SpinnerStyle.Scale);

    public final com.scwang.smart.refresh.layout.constant.SpinnerStyle style;

    SpinnerStyle(com.scwang.smart.refresh.layout.constant.SpinnerStyle style) {
        this.style = style;
    }
}
