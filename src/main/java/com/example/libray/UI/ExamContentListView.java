/*
 * List view that adds no behavior of its own: its three constructors and getItemsCanFocus only
 * pass through to the parent class.
 */
package com.example.libray.UI;

import android.content.Context;
import android.util.AttributeSet;

public class ExamContentListView extends ListviewInScrollView {
	public ExamContentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExamContentListView(Context context) {
		super(context);
	}

	public ExamContentListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean getItemsCanFocus() {
		return super.getItemsCanFocus();
	}
}
