/*
 * Fills each sign-in row with the person's name, their phone number after the phone label, and
 * either the sign-in time or an unregistered label. The constructor scales the supplied width to
 * 110/380 of itself, and that value becomes the fixed width of the name view.
 */
package com.pelnevo.ccfa.thematic.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.train.bean.ClassRegisterBean;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DensityUtil;

import java.util.List;

/**
 *  * 类说明 ：班级签到
 */

public class ClassRegisterAdapter extends TemplateAdapter<ClassRegisterBean> {
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.phone_number)
    TextView phone_number;
    @BindView(R.id.register_time)
    TextView register_time;
    private int width;
    public ClassRegisterAdapter(Context context, int layoutId, List<ClassRegisterBean> dataList,int width) {
        super(context, layoutId, dataList);
        // Integer math that multiplies first: 380 gives 110, and 720 gives 79200/380 = 208.
        this.width=width*110/380;

    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, final int position) {

        // New params are built on each bind, with the name view's margins converted from dp by
        // DensityUtil.
        LinearLayout.LayoutParams  lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        lp.rightMargin = DensityUtil.dp2px(context, 5);
        lp.leftMargin = DensityUtil.dp2px(context, 5);
        lp.rightMargin = DensityUtil.dp2px(context, 10);
        lp.topMargin = DensityUtil.dp2px(context, 10);
        username.setLayoutParams(lp);
        username.setText(dataList.get(position).getRealName());
        phone_number.setText(context.getResources().getString(R.string.phone)+dataList.get(position).getPhoneNumber());
        // Status 2 shows the unregistered text; every other status shows register_time followed by
        // the time, formatted as yyyy-MM-dd HH:mm:ss by DateUtil.formatGMTUnixTime.
        if(dataList.get(position).getRegisterStatus()==2){
            register_time.setText(context.getResources().getString(R.string.unregister));
        }else{
            register_time.setText(context.getResources().getString(R.string.register_time)+ DateUtil.formatGMTUnixTime(dataList.get(position).getRegisterTime(),"yyyy-MM-dd HH:mm:ss" ));
        }
    }


}
