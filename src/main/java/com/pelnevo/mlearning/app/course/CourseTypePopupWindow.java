/*
 * Shows a full-width chooser from course_type_check with three rows, each owning a check mark, and
 * reports the chosen row through TalkBackI as 0, 1 or 2. The constructor's string picks which mark
 * starts visible, and each row click moves the mark to that row before calling back, so exactly
 * one mark is shown at a time. Touches on the root view above course_type_ll close the popup, and
 * each dismissal passes the context, cast to Activity, to Utils.closeInputKeyBoard.
 */
package com.pelnevo.mlearning.app.course;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.libray.Utils.Utils;
import com.pelnevo.mlearning.app.R;

public class CourseTypePopupWindow extends PopupWindow {
	private View menuView;
	private Context context;

	private LinearLayout time_ll;
	private LinearLayout start_ll;
	private LinearLayout parise_ll;

	private ImageView course_time_check_img;
	private ImageView course_start_check_img;
	private ImageView course_parise_check_img;

	/**
	 * Only changed through setType; the constructor's String argument does not set it.
	 */
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	// constructor
	public CourseTypePopupWindow(Context context, final TalkBackI talkBackI, String type) {
		super(context);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuView = inflater.inflate(R.layout.course_type_check, null);

		time_ll = (LinearLayout) menuView.findViewById(R.id.time_ll);
		start_ll = (LinearLayout) menuView.findViewById(R.id.start_ll);
		parise_ll = (LinearLayout) menuView.findViewById(R.id.parise_ll);

		course_time_check_img = (ImageView) menuView
				.findViewById(R.id.course_time_check_img);
		course_start_check_img = (ImageView) menuView
				.findViewById(R.id.course_start_check_img);
		course_parise_check_img = (ImageView) menuView
				.findViewById(R.id.course_parise_check_img);

		// Matching is exact and case-sensitive: "Createtime" marks the time row, "Learnusercount"
		// marks the start row, and any other string, such as "createtime", falls through to the
		// parise row.
		if (type.equals("Createtime")) {
			course_time_check_img.setVisibility(View.VISIBLE);
			course_start_check_img.setVisibility(View.GONE);
			course_parise_check_img.setVisibility(View.GONE);
	
		} else if (type.equals("Learnusercount")) {
			course_time_check_img.setVisibility(View.GONE);
			course_start_check_img.setVisibility(View.VISIBLE);
			course_parise_check_img.setVisibility(View.GONE);
			
		} else {
			course_time_check_img.setVisibility(View.GONE);
			course_start_check_img.setVisibility(View.GONE);
			course_parise_check_img.setVisibility(View.VISIBLE);
		}

		// Click codes follow row order: time sends 0, start sends 1, parise sends 2; the popup
		// stays open after a click.
		time_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				course_time_check_img.setVisibility(View.VISIBLE);
				course_start_check_img.setVisibility(View.GONE);
				course_parise_check_img.setVisibility(View.GONE);

				talkBackI.content(0);
			}
		});

		start_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				course_time_check_img.setVisibility(View.GONE);
				course_start_check_img.setVisibility(View.VISIBLE);
				course_parise_check_img.setVisibility(View.GONE);

				talkBackI.content(1);
			}
		});

		parise_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				course_time_check_img.setVisibility(View.GONE);
				course_start_check_img.setVisibility(View.GONE);
				course_parise_check_img.setVisibility(View.VISIBLE);

				talkBackI.content(2);
			}
		});

		// set the popup's content view
		this.setContentView(menuView);
		// set the popup's size
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// set focus
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
		// update
		this.update();

		menuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// dismiss when the touch lands above the course type area
				int height = menuView.findViewById(R.id.course_type_ll).getTop();
				int y = (int) event.getY();
				// Example: with course_type_ll's top at 250, a touch at y 90 closes the popup and
				// one at y 300 does not; either way the touch is consumed by returning true.
				if (y < height) {
					dismiss();
				}
				return true;
			}
		});

	}

	@Override
	public void dismiss() {
		super.dismiss();

		Utils.closeInputKeyBoard((Activity) context);
	}

	public interface TalkBackI {
		public void content(int type);
	}
}
