/*
 * Adds no behaviour: all three constructors pass straight to MyListView, so measuring and
 * scrolling come entirely from that class.
 */
package com.pelnevo.ccfa.common.component;

import android.content.Context;
import android.util.AttributeSet;

import com.pelnevo.mlearning.app.util.ui.MyListView;

/**
 * ListView as tall as all its rows, for lists inside a ScrollView or a list row; the same view as
 * the module's MyListView.
 */
public class ExpandListView extends MyListView {

    public ExpandListView(Context context) {
        super(context);
    }

    public ExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
