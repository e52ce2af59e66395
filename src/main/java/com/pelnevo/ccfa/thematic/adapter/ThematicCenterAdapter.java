/*
 * Binds ThematicListBean.DataList items into TemplateAdapter rows through the views held in the
 * @BindView fields. Each bind sets the title, signup count, price, a sign-up button whose text and
 * action follow applyStatus, a cover image sized from the constructor width, the deadline and an
 * open or ended label. The isMy and signQtyShow setters switch which of these are visible on rows
 * bound afterwards, and taps on an open sign-up button go to OnSignUpClickListener.
 */
package com.pelnevo.ccfa.thematic.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.thematic.bean.ThematicListBean;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DensityUtil;

import java.text.DecimalFormat;
import java.util.List;

public class ThematicCenterAdapter extends TemplateAdapter<ThematicListBean.DataList> {
    @BindView(R.id.item_image)
    ImageView itemImage;
    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.item_date)
    TextView itemDate;
    @BindView(R.id.state_text)
    TextView state_text;
    @BindView(R.id.sign_success)
    TextView sign_success;
    @BindView(R.id.user_count)
    TextView user_count;
    @BindView(R.id.btn_buy)
    TextView btn_buy;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.train_center_item_ll)
    LinearLayout train_center_item_ll;

    private OnSignUpClickListener onSignUpClickListener;
    /**
     * A value of 1 shows the signup count; any other value makes it INVISIBLE, which keeps its
     * space.
     */
    private int signQtyShow = 1;//1显示 0不显示
    /**
     * When true, rows show sign_success in place of the status label and button.
     */
    private boolean isMy = false;
    private int height;
    private int width;

    public ThematicCenterAdapter(Context context, int layoutId, List<ThematicListBean.DataList> dataList, int width) {
        super(context, layoutId, dataList);
        // Integer math gives a 16:10 cover, e.g. width 320 gives height 200.
        height = width * 10 / 16;
        this.width = width;
    }


    public void setSignQtyShow(int signQtyShow) {
        this.signQtyShow = signQtyShow;
    }

    public void setMy(boolean my) {
        isMy = my;
    }

    public void setOnSignUpClickListener(OnSignUpClickListener onSignUpClickListener) {
        this.onSignUpClickListener = onSignUpClickListener;
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, final int position) {
        ThematicListBean.DataList dataListBean = dataList.get(position);
        itemTitle.setText(dataListBean.getTrainName());

        user_count.setText(dataListBean.getUserCount() + "人已报名");
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        // Zero or negative prices show the free label; otherwise two decimals are used, e.g. 12.5
        // shows as "￥12.50".
        if (dataListBean.getTrainPrice() <= 0) {
            tv_money.setText("免费");
        } else {
            tv_money.setText("￥" + decimalFormat.format(dataListBean.getTrainPrice()));
        }

        // applyStatus 0 and 2 both allow signing up. 1 is pending and 3 is signed up; those two
        // cases attach no click listener, so one left over from a recycled row is removed here and
        // a tap on the button goes to the row.
        btn_buy.setOnClickListener(null);
        btn_buy.setClickable(false);
        switch (dataListBean.getApplyStatus()) {
            case 0:
                btn_buy.setText("报名");
                btn_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onSignUpClickListener != null) {
                            onSignUpClickListener.onSign(view, position, dataList.get(position));
                        }
                    }
                });
                btn_buy.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_buy));
                break;
            // sign_success text is set only for status 1 and 3, and it is visible only when isMy
            // is true.
            case 1:
                sign_success.setText("待审批");
                btn_buy.setText("待审批");
                btn_buy.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_buy2));

                break;
            case 2:
                btn_buy.setText("报名");
                btn_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onSignUpClickListener != null) {
                            onSignUpClickListener.onSign(view, position, dataList.get(position));
                        }
                    }
                });
                btn_buy.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_buy));
                break;
            case 3:
                sign_success.setText("报名成功");
                btn_buy.setText("报名成功");
                btn_buy.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_buy2));
                break;
        }

        // The cover gets a fixed width x height at the top, with margins of 5 dp on the left and
        // 10 dp on the right.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.gravity = Gravity.TOP;
        lp.leftMargin = DensityUtil.dp2px(context, 5);
        lp.rightMargin = DensityUtil.dp2px(context, 10);
        itemImage.setLayoutParams(lp);

        // The status label copies its current params but takes the image's width and margins and
        // sits at the bottom.
        FrameLayout.LayoutParams lp_text = new FrameLayout.LayoutParams(state_text.getLayoutParams());
        lp_text.width = lp.width;
        lp_text.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp_text.gravity = Gravity.BOTTOM;
        lp_text.leftMargin = DensityUtil.dp2px(context, 5);
        lp_text.rightMargin = DensityUtil.dp2px(context, 10);
        state_text.setLayoutParams(lp_text);

        LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_item.rightMargin = DensityUtil.dp2px(context, 5);
        lp_item.leftMargin = DensityUtil.dp2px(context, 5);
        train_center_item_ll.setLayoutParams(lp_item);


        Glide.with(context).load(MyConfig.photoUrl + dataListBean.getCoverImg())
                .asBitmap()
                .placeholder(R.mipmap.course_default)
                .centerCrop()
                .into(itemImage);
        String startTime = DateUtil.formatGMTUnixTime(dataListBean.getStartTime(), "yyyy-MM-dd");
        String endTime = DateUtil.formatGMTUnixTime(dataListBean.getStopTime(), "yyyy-MM-dd");

        String date_text = String.format("%s%s%s%s", context.getResources().getString(R.string.train_info_sj), startTime, context.getResources().getString(R.string.train_info_z), endTime);
        if (startTime.equals(endTime))
            date_text = String.format("%s%s", context.getResources().getString(R.string.train_info_sj), startTime);
        // Only the end date is shown, as the signup deadline.
        itemDate.setText("报名截止日期：" + endTime);

        // Signup counts as ended once the current time in milliseconds reaches getStopTime.
        if (System.currentTimeMillis() >= dataListBean.getStopTime()) {
            state_text.setText("报名已结束");
        } else {
            state_text.setText("报名进行中");
        }
        if (isMy) {
            state_text.setVisibility(View.INVISIBLE);
            sign_success.setVisibility(View.VISIBLE);
            btn_buy.setVisibility(View.INVISIBLE);
        } else {
            state_text.setVisibility(View.VISIBLE);
            sign_success.setVisibility(View.GONE);
            btn_buy.setVisibility(View.VISIBLE);
        }

        if (signQtyShow == 1) {
            user_count.setVisibility(View.VISIBLE);
        } else {
            user_count.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Receives the tapped view, the row position and that row's item.
     */
    public interface OnSignUpClickListener {
        void onSign(View view, int position, ThematicListBean.DataList datasTrain);
    }
}
