// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter: a thin subclass of the served 3.x
// com.scwang.smart.refresh.footer.ClassicsFooter that also takes the 1.x SpinnerStyle.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        super.setSpinnerStyle(style.style);
        return this;
    }
}
