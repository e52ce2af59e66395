/*
 * Only forwards its three constructors to NestedScrollView and adds no measuring, scrolling or
 * touch behaviour, so it acts exactly like a plain NestedScrollView wherever layouts use it.
 */
package com.pelnevo.ccfa.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.widget.NestedScrollView;

/**
 * 首页的整页滚动容器：NestedScrollView，其中的课程列表（RecyclerView）按全部行展开。
 */
public class MyScrollView extends NestedScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
