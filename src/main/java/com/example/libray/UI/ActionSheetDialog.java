/*
 * Builds a bottom sheet entirely in code: builder() creates the dialog and its views, the add and
 * set calls fill it, and show() turns the stored items into rows. builder() must run first,
 * because every other method uses the views and dialog it creates. Items are only stored until
 * show(), so they can be added in any order before it.
 */
package com.example.libray.UI;

import com.example.libray.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sheet of choices that slides up from the bottom of the screen, with a cancel row under them.
 * Usage: new ActionSheetDialog(ctx).builder().addSheetItem(...).show(); a tapped item closes the
 * sheet and calls its listener with the item's number (counted from 1).
 */
public class ActionSheetDialog {

	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private LinearLayout lLayout_content;
	private List<SheetItem> sheetItemList;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		// 12dp is used for the outer margin, the title and cancel padding, and half of it as the
		// gap above the cancel row.
		int pad = dp(12);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);

		txt_title = new TextView(context);
		txt_title.setGravity(Gravity.CENTER);
		txt_title.setTextColor(Color.GRAY);
		txt_title.setPadding(pad, pad, pad, pad);
		txt_title.setVisibility(View.GONE);
		panel.addView(txt_title);

		ScrollView scrollView = new ScrollView(context);
		lLayout_content = new LinearLayout(context);
		lLayout_content.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(lLayout_content);
		panel.addView(scrollView);
		root.addView(panel);

		TextView txt_cancel = new TextView(context);
		// The cancel row only dismisses the dialog and calls no listener.
		txt_cancel.setText(R.string.cancel);
		txt_cancel.setGravity(Gravity.CENTER);
		txt_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		txt_cancel.setTextColor(Color.parseColor(SheetItemColor.Blue.getName()));
		txt_cancel.setBackgroundColor(Color.WHITE);
		txt_cancel.setPadding(pad, pad, pad, pad);
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cancelParams.topMargin = pad / 2;
		root.addView(txt_cancel, cancelParams);
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog field is set further down in builder(), before any click can happen.
				dialog.dismiss();
			}
		});

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window dialogWindow = dialog.getWindow();
		if (dialogWindow != null) {
			// A transparent window background means only the white panel and the cancel row are
			// drawn; the root's padding shows the screen behind.
			dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Anchoring the window to the bottom left with a zero offset and full width makes the
			// sheet span the screen's bottom edge.
			dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.x = 0;
			lp.y = 0;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			dialogWindow.setAttributes(lp);
		}
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		// The title row stays hidden unless this is called.
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(title);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * @param strItem  条目名称
	 * @param color    条目字体颜色，null 时为蓝色
	 * @param listener 点击回调
	 */
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
										  OnSheetItemClickListener listener) {
		// The list is created on the first item, so a sheet with no items keeps it null.
		// setSheetItems handles that case.
		if (sheetItemList == null) {
			sheetItemList = new ArrayList<SheetItem>();
		}
		sheetItemList.add(new SheetItem(strItem, color, listener));
		return this;
	}

	private void setSheetItems() {
		// Old rows are cleared first, so calling show() twice does not duplicate them.
		lLayout_content.removeAllViews();
		if (sheetItemList == null || sheetItemList.size() <= 0) {
			return;
		}
		int pad = dp(12);
		// Counting from 1 makes the number passed to the listener 1-based. For example, the third
		// added item reports 3.
		for (int i = 1; i <= sheetItemList.size(); i++) {
			// A final copy is needed so each click listener captures its own number.
			final int index = i;
			SheetItem sheetItem = sheetItemList.get(i - 1);
			final OnSheetItemClickListener listener = sheetItem.itemClickListener;

			TextView textView = new TextView(context);
			textView.setText(sheetItem.name);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(pad, pad, pad, pad);
			// A null colour falls back to blue, matching the cancel row.
			SheetItemColor color = sheetItem.color == null ? SheetItemColor.Blue : sheetItem.color;
			textView.setTextColor(Color.parseColor(color.getName()));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// The listener runs before the dismiss, while the dialog is still showing.
						listener.onClick(index);
					}
					dialog.dismiss();
				}
			});
			lLayout_content.addView(textView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	public void show() {
		setSheetItems();
		dialog.show();
	}

	/**
	 * Converts dp to pixels for the current density and truncates. For example, at density 2.0, 12
	 * gives 24 pixels.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private static class SheetItem {
		String name;
		OnSheetItemClickListener itemClickListener;
		SheetItemColor color;

		SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
			this.name = name;
			this.color = color;
			this.itemClickListener = itemClickListener;
		}
	}

	public enum SheetItemColor {
		/**
		 * These hex strings go straight to Color.parseColor, so they must stay in "#RRGGBB" form.
		 */
		Blue("#037BFF"), Red("#FD4A2E");

		private String name;

		SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
