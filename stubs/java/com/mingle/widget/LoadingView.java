/*
 * Stand-in for android-shapeLoadingView's LoadingView (com.mingle.widget), which no registry
 * serves: a spinner with a line of text under it in place of the jumping shape.
 */
package com.mingle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A centred loading indicator with a text set by {@link #setLoadingText(CharSequence)}.
 */
public class LoadingView extends LinearLayout {

    private final TextView mLoadTextView;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        // Only setLoadingText sets the text here; a loading text given as a layout attribute is
        // not read, unlike the library, which takes it from the attributes.
        mLoadTextView = new TextView(context);
        mLoadTextView.setGravity(Gravity.CENTER);
        addView(mLoadTextView);
    }

    public void setLoadingText(CharSequence loadingText) {
        mLoadTextView.setText(loadingText);
    }
}
