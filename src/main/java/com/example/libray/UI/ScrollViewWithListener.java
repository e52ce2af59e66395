/*
 * Adds nothing to ScrollView; the three constructors pass straight through, so it can be built in
 * code or inflated from layouts.
 */
package com.example.libray.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The ScrollView that holds a whole exam question page (content, options and answer views).
 */
public class ScrollViewWithListener extends ScrollView {

	public ScrollViewWithListener(Context context) {
		super(context);
	}

	public ScrollViewWithListener(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewWithListener(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
