/*
 * alertBottomWheelOption builds in code a dialog pinned to the bottom of the screen: a bar with
 * cancel on the left and confirm on the right above a NumberPicker that lists the given strings.
 * The picker's values run from 0 to list size minus 1, so the value read on confirm is directly
 * the index into the list passed in. Cancel only dismisses; confirm dismisses and then calls
 * OnWheelViewClick with the confirm view and that index.
 */
package com.pelnevo.ccfa.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pelnevo.ccfa.R;

import java.util.List;

/**
 * 底部弹出的滚轮选择框：滚动选中一项，点“确定”后回调所选下标。
 */
public class PickerViewUtils {

    /**
     * 选中后的回调
     */
    public interface OnWheelViewClick {
        void onClick(View view, int postion);
    }

    public static void alertBottomWheelOption(Activity activity, List<String> list, final OnWheelViewClick click) {
        // A null or empty list shows nothing and never calls back.
        if (list == null || list.size() == 0) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        float density = activity.getResources().getDisplayMetrics().density;
        // Padding is 12 dp turned into pixels, for example 36 px at density 3.
        int pad = (int) (12 * density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = new TextView(activity);
        cancel.setText(R.string.cancel);
        cancel.setPadding(pad, pad, pad, pad);
        TextView ok = new TextView(activity);
        ok.setText(R.string.confirm);
        ok.setTextColor(Color.parseColor("#1E88E5"));
        ok.setPadding(pad, pad, pad, pad);
        ok.setGravity(Gravity.RIGHT);
        // Both buttons have width 0 and weight 1, so each takes half the bar.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        final NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(0);
        picker.setMaxValue(list.size() - 1);
        picker.setDisplayedValues(list.toArray(new String[list.size()]));
        // Without wrapping, scrolling stops at the first and last item instead of cycling round.
        picker.setWrapSelectorWheel(false);
        // Blocking focus on the picker's inner fields keeps the soft keyboard from opening and
        // stops values being typed in.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        root.addView(picker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the callback may open another
                // dialog; the index comes from the picker as it stands when confirm is tapped.
                dialog.dismiss();
                if (click != null) {
                    click.onClick(v, picker.getValue());
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent background drops the default dialog frame, and bottom gravity with
            // MATCH_PARENT width makes the sheet span the full screen width along the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.show();
    }
}
