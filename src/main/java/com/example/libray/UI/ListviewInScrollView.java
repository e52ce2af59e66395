/*
 * Ignores the height its parent offers and measures against a very large AT_MOST bound, so every
 * row counts toward the height.
 */
package com.example.libray.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures itself as tall as all its rows, so it can sit inside a ScrollView
 * without scrolling on its own.
 */
public class ListviewInScrollView extends ListView {

	public ListviewInScrollView(Context context) {
		super(context);
	}

	public ListviewInScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListviewInScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is shifted right by two so it fits below the two mode bits of a MeasureSpec. In
		// AT_MOST mode ListView sums its rows' heights.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
