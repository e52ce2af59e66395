/*
 * Replaces the height limit from its parent with a huge AT_MOST bound, so the list measures every
 * option row instead of one screenful.
 */
package com.example.libray.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Option list of an exam question: as tall as all its options, so the question page scrolls as a
 * whole inside its ScrollView.
 */
public class ExamListView extends ListView {

	public ExamListView(Context context) {
		super(context);
	}

	public ExamListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExamListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
		// fit the size bits. The width spec passes through unchanged.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
