/*
 * A popup window whose content is inflated from the activity_wenwen_newask_bottomview layout,
 * sized to the full parent width and the height passed in. It takes focus, closes when touched
 * outside, and uses the popwin_anim_style animation for showing and hiding. getMenuView exposes
 * the inflated view so callers can reach its children, and setMenuView replaces only the stored
 * reference, not the window's content.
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
import com.pelnevo.ccfa.wenwen.bean.WenwenLabelBean;

import java.util.List;

public class LabelPopWindow extends PopupWindow {


    View menuView;
    LayoutInflater inflater;

    public View getMenuView() {
        return menuView;
    }

    public void setMenuView(View menuView) {
        this.menuView = menuView;
    }

    @SuppressWarnings("deprecation")
    public LabelPopWindow(Context context, int height, List<WenwenLabelBean> bean) {
        super(context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        menuView = inflater.inflate(
                R.layout.activity_wenwen_newask_bottomview,
                null);

        setContentView(menuView);

        // 设置宽度
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        Log.e("@@@","height:"+height);
        // 设置高度
        setHeight(height);
        // 设置PopupWindow可获取焦点
        setFocusable(true);
        // 设置背景透明
        setBackgroundDrawable(new BitmapDrawable());
        //设置popuwindow外部的父布局是否可点击 true 可点击
        setOutsideTouchable(true);
        // 设置PopupWindow的弹出和消失效果
        setAnimationStyle(R.style.popwin_anim_style);
        // 刷新状态
        update();

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


}
