/*
 * Stand-in for tandong's BottomView (com.tandong.bottomview), which no registry serves: a sheet
 * shown at the bottom of the screen in a Dialog.
 */
package com.tandong.bottomview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Inflates the given layout at once (getView works before showing) and shows it full width at
 * the bottom, in a dialog of the given theme and window animation.
 */
public class BottomView {

    private final View convertView;
    private final Dialog bv;
    private int animationStyle;

    public BottomView(Context context, int theme, int resource) {
        this.bv = new Dialog(context, theme);
        this.convertView = LayoutInflater.from(context).inflate(resource, null);
    }

    public void setAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void showBottomView(boolean canceledOnTouchOutside) {
        bv.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (convertView.getParent() == null) {
            bv.setContentView(convertView);
        }
        Window wm = bv.getWindow();
        WindowManager.LayoutParams p = wm.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.BOTTOM;
        if (animationStyle != 0) {
            p.windowAnimations = animationStyle;
        }
        wm.setAttributes(p);
        bv.show();
    }

    public View getView() {
        return convertView;
    }

    public void dismissBottomView() {
        if (bv.isShowing()) {
            bv.dismiss();
        }
    }
}
