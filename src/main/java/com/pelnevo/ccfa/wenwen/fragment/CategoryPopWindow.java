/*
 * Builds a popup that fills the parent's width, shows an inflated bottom-view layout and takes its
 * height from the caller. It is focusable and outside-touchable with a background drawable set, so
 * a touch outside the popup can close it. It opens and closes with the popwin animation style.
 * getMenuView exposes the inflated view so callers can find and wire its children; setMenuView
 * changes only the stored reference, not the content being shown.
 */
package com.pelnevo.ccfa.wenwen.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelnevo.ccfa.R;

public class CategoryPopWindow extends PopupWindow {
	View menuView;
	
	public View getMenuView() {
		return menuView;
	}
	public void setMenuView(View menuView) {
		this.menuView = menuView;
	}
	public CategoryPopWindow(Context context, int mHeight) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuView = inflater.inflate(R.layout.activity_wenwen_newask_bottomview, null);
		
		this.setContentView(menuView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		Log.e("@@@", "height:"+mHeight);
		this.setHeight(mHeight);
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
		this.setAnimationStyle(R.style.popwin_anim_style);
		this.update();
	}
	@Override
	public void dismiss() {
		super.dismiss();
	}
}
