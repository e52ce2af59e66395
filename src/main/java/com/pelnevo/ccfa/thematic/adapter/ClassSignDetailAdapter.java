/*
 * Fills each row of a class's sign-in detail list with a member's name, phone and sign-in state.
 * The constructor turns the screen width into a fixed name-column width. doBindViewHolder applies
 * that width, with margins, to the name view on every bind, then writes the texts from the row's
 * ClassSignDetailBean. The view fields are read directly, so they must point at the row being
 * bound.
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
import com.pelnevo.ccfa.thematic.bean.ClassSignDetailBean;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DensityUtil;

import java.util.List;

/**
 *  * 类说明 ：签到详情列表适配器
 */

public class ClassSignDetailAdapter extends TemplateAdapter<ClassSignDetailBean> {
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.phone_number)
    TextView phone_number;
    @BindView(R.id.sign_status)
    TextView sign_status;
    /**
     * Name column width in pixels. For a screen width of 1080: 1080 * 110 = 118800, and dividing
     * by 380 gives 312, truncated by integer division.
     */
    private int width;

    public ClassSignDetailAdapter(Context context, int layoutId, List<ClassSignDetailBean> dataList, int width) {
        super(context, layoutId, dataList);
        // Name column gets 110/380 of the screen width, as in the sign-up list.
        this.width = width * 110 / 380;
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, final int position) {
        // A fresh LayoutParams is set on every bind, so recycled rows always get the same width
        // and margins.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        lp.leftMargin = DensityUtil.dp2px(context, 5);
        lp.rightMargin = DensityUtil.dp2px(context, 10);
        lp.topMargin = DensityUtil.dp2px(context, 10);
        username.setLayoutParams(lp);

        ClassSignDetailBean bean = dataList.get(position);
        username.setText(bean.getRealName());
        // The label and the number are joined directly, with no separator added here.
        phone_number.setText(context.getResources().getString(R.string.phone) + bean.getPhoneNumber());
        // Status 1 is signed in and shows the sign-in time; any other status shows not signed in.
        if (bean.getSignInStatus() == 1) {
            sign_status.setText(context.getResources().getString(R.string.sign_in_time)
                    + DateUtil.formatGMTUnixTime(bean.getSignInTime(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            sign_status.setText(context.getResources().getString(R.string.un_sign_in));
        }
    }
}
