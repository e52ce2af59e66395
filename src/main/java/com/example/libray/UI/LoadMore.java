/*
 * Builds its views in code: a centred column holding a spinner-and-text row and a hidden "no data"
 * line. Callers switch between loading, finished and empty states only through the three setters,
 * which change the spinner's visibility, the text and the no-data line.
 */
package com.example.libray.UI;

import com.example.libray.R;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * List footer shown while the next page loads: a small spinner with a text beside it, and a
 * "no data" line that the list shows when it has nothing at all.
 */
public class LoadMore extends LinearLayout {

	private ProgressBar progressBar;
	private TextView textView;
	private TextView noDataView;

	public LoadMore(Context context) {
		this(context, null);
	}

	public LoadMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// 10dp is converted to pixels for this screen and used both as the outer padding and as
		// the gap between spinner and text.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				context.getResources().getDisplayMetrics());
		setPadding(padding, padding, padding, padding);

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		// The small spinner style comes from the platform attribute, so it follows the device
		// theme.
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		row.addView(progressBar);
		textView = new TextView(context);
		textView.setTextColor(Color.GRAY);
		textView.setPadding(padding, 0, 0, 0);
		row.addView(textView);
		addView(row);

		noDataView = new TextView(context);
		noDataView.setTextColor(Color.GRAY);
		noDataView.setGravity(Gravity.CENTER);
		noDataView.setText(R.string.no_data);
		// The no-data line stays hidden until a caller shows it with setNoData.
		noDataView.setVisibility(View.GONE);
		addView(noDataView);
	}

	/**
	 * This takes a View visibility constant, such as View.GONE to hide the spinner once nothing
	 * more is loading.
	 */
	public void setProgressVisibility(int visibility) {
		progressBar.setVisibility(visibility);
	}

	public void setTexts(int resId) {
		textView.setText(resId);
	}

	public void setTexts(String text) {
		textView.setText(text);
	}

	/**
	 * Shows or hides the "no data" line (View.VISIBLE / View.GONE).
	 */
	public void setNoData(int visibility) {
		noDataView.setVisibility(visibility);
	}
}
