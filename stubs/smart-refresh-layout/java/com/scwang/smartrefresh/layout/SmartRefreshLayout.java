// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry here serves: the old
// class name over the served 2.x kernel (com.scwang.smart.refresh.layout), which has the same members.
// 1.x came with a header of its own; 2.x needs one given, so the served classic header is set here.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {

    static {
        setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
