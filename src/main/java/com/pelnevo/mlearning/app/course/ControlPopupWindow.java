/*
 * Builds a full-width popup from control_layout with two buttons that report back through
 * TalkBackI: the next button sends 1, the previous button sends 0, and the popup stays open after
 * either. Touches on the popup's root view above the control area close it, and every dismissal
 * also hands the context, cast to Activity, to Utils.closeInputKeyBoard.
 */
package com.pelnevo.mlearning.app.course;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.libray.Utils.Utils;
import com.pelnevo.mlearning.app.R;

public class ControlPopupWindow extends PopupWindow {
	private View menuView;
	private Context context;
	private TextView pre_btn;
	private TextView next_btn;

	/**
	 * The context must be an Activity because dismiss casts it; any other Context makes dismiss
	 * throw ClassCastException.
	 */
	public ControlPopupWindow(Context context, final TalkBackI talkBackI) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuView = inflater.inflate(R.layout.control_layout, null);
		pre_btn = (TextView) menuView.findViewById(R.id.pre_btn);
		next_btn = (TextView) menuView.findViewById(R.id.next_btn);
		next_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				talkBackI.content(1);
			}
		});
		pre_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				talkBackI.content(0);
			}
		});
		// set the popup's content view
		this.setContentView(menuView);
		// set the popup's size
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setOutsideTouchable(true);
		// set the popup's animation
		this.setAnimationStyle(R.style.popwin_anim_style);
		// set the popup's background
		this.setBackgroundDrawable(new BitmapDrawable());
		// set focus
		this.setFocusable(true);
		update();

		menuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// dismiss when the touch lands above the control area
				int height = menuView.findViewById(R.id.control_ll).getTop();
				int y = (int) event.getY();
				// Example: if control_ll's top is 300 and the touch lands at y 120, the popup
				// closes; at y 400 it stays open.
				if (y < height) {
					dismiss();
				}
				// Returning true consumes every touch that reaches the root view, whether or not
				// it dismissed.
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
