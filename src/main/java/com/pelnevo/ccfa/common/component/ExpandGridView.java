/*
 * Adds nothing of its own: each constructor passes straight to MyGridView, so all measuring comes
 * from that class, and layouts in this package can use it by this name.
 */
package com.pelnevo.ccfa.common.component;

import android.content.Context;
import android.util.AttributeSet;

import com.pelnevo.mlearning.app.util.ui.MyGridView;

/**
 * GridView as tall as all its rows, for grids inside a ScrollView or a list row; the same view as
 * the module's MyGridView.
 */
public class ExpandGridView extends MyGridView {

    public ExpandGridView(Context context) {
        super(context);
    }

    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
