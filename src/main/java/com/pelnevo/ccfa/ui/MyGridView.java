/*
 * Adds no behaviour of its own: each constructor only passes its arguments to the class of the
 * same name in the com.pelnevo.mlearning util package.
 */
package com.pelnevo.ccfa.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 高度随内容完全展开的 GridView（可放在 ScrollView 中），与模块中的 MyGridView 相同。
 */
public class MyGridView extends com.pelnevo.mlearning.app.util.ui.MyGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
