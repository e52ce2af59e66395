/*
 * LinearLayout that passes taps to its children but swallows drags. Move, hover-move and scroll
 * events never reach the children. An up event is dropped when the finger ended more than 10
 * pixels above or below where it went down.
 */
package com.example.libray.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LinearLayoutNoMove extends LinearLayout {

	public LinearLayoutNoMove(Context context) {
		super(context);
	}

	public LinearLayoutNoMove(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LinearLayoutNoMove(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean isConsume = true;
		// These events are reported as handled without being dispatched.
		if(ev.getAction() == MotionEvent.ACTION_MOVE||ev.getAction()== MotionEvent.ACTION_HOVER_MOVE||ev.getAction()== MotionEvent.ACTION_SCROLL){
			
		}else if(ev.getAction() == MotionEvent.ACTION_DOWN){
			lastY = ev.getY();
			isConsume = super.dispatchTouchEvent(ev);
		}else if(ev.getAction() == MotionEvent.ACTION_UP){
			// Example: down at y=100 and up at y=115 gives 15 > 10, so the up event is swallowed
			// and the children never see a release.
			if(((ev.getY() - lastY) > 10) || ((lastY - ev.getY()) > 10)){  //是滑动 不做处理
				
			}else{
				isConsume = super.dispatchTouchEvent(ev);
			}
		}else{
			isConsume = super.dispatchTouchEvent(ev);
		}
		return isConsume;
	}
	private float lastY;
}
