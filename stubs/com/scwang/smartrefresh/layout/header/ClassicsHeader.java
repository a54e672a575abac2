// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader: a thin subclass of the served 3.x
// com.scwang.smart.refresh.header.ClassicsHeader.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }
}
