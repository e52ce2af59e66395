/*
 * Builds a popup holding a date picker with cancel and confirm buttons. Confirm reports the chosen
 * date as a yyyyMMdd string through TalkBackI and closes the popup; cancel only closes it. Closing
 * also hides the soft keyboard, so the context must be an Activity.
 */
package com.pelnevo.mlearning.app.comment.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libray.Utils.Utils;
import com.pelnevo.mlearning.app.R;

/**
 * 时间弹出框
 */
public class TimePopupWindow extends PopupWindow {
    private View menuView;
    private Context context;

    private RelativeLayout time_control_rl;
    private TextView time_cancel,time_confirm;
    private EditText dongtai_edit;
    private Button dongtai_send;
    private DatePicker time_date_pic;

    public TimePopupWindow(final Context context, int screenheight, final TalkBackI talkBackI) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(R.layout.time_layout, null);
        time_date_pic = (DatePicker) menuView.findViewById(R.id.time_date_pic);
        time_control_rl = (RelativeLayout) menuView.findViewById(R.id.time_control_rl);
        time_cancel = (TextView) menuView.findViewById(R.id.time_cancel);
        time_confirm=(TextView)menuView.findViewById(R.id.time_confirm);

        // Width fills the screen while height wraps the layout, unlike the full-screen comment
        // popup.
        setContentView(menuView);
        // 设置弹出窗体的宽
        setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // 设置弹出窗体的背景
        setBackgroundDrawable(new BitmapDrawable());
        // With the background drawable set just above, a touch outside the popup dismisses it and
        // runs the overridden dismiss below.
        setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.popwin_anim_style);
        update();

        //设置控件样式
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        lp.gravity= Gravity.CENTER_HORIZONTAL;
        // Replaces the picker's layout params with full width, wrapped height and horizontal
        // centring.
        time_date_pic.setLayoutParams(lp);
        time_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        time_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int year=time_date_pic.getYear();
                // DatePicker months are zero-based, so January reads 0 and is shifted to 1 before
                // padding.
                int month=time_date_pic.getMonth()+1;
                int day=time_date_pic.getDayOfMonth();
                // The parts are joined with no separator; month and day are padded to two digits,
                // so 2023-1-15 gives "20230115" and 2023-11-5 gives "20231105".
                String contentstr=year+(month<10?"0":"")+month+(day<10?"0":"")+day;
                // The callback runs before dismiss, so it is called while the popup is still
                // showing.
                talkBackI.content(contentstr);
                dismiss();
            }
        });

    }

    @Override
    public void dismiss() {
        // Cancel, confirm and outside touches all end here and hide the keyboard. The cast fails
        // if the context is not an Activity.
        super.dismiss();
        Utils.closeInputKeyBoard((Activity) context);
    }

    public interface TalkBackI {
        void content(String str);
    }
}
