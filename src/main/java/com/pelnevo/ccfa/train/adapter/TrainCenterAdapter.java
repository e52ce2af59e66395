/*
 * Binds one training-centre course card per list entry for TemplateAdapter: a cover image sized
 * from the constructor's width, a title, a date range, a price and a buy button. The view fields
 * carry ButterKnife annotations and are filled by TrainCenterAdapter_ViewBinding. doBindViewHolder
 * writes into whatever views those fields point at when it runs. Taps on the buy button and on the
 * ll_linear area are forwarded, with the bound position, to optional listeners set through the two
 * setters.
 */
package com.pelnevo.ccfa.train.adapter;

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
import com.pelnevo.ccfa.train.bean.TrainCenterListBean;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DensityUtil;

import java.text.DecimalFormat;
import java.util.List;

public class TrainCenterAdapter extends TemplateAdapter<TrainCenterListBean.DataListBean> {

    @BindView(R.id.item_image)
    ImageView itemImage;
    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.item_date)
    TextView itemDate;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.btn_buy)
    TextView btn_buy;

    @BindView(R.id.train_center_img_fl)
    FrameLayout train_center_img_fl;
    @BindView(R.id.ll_linear)
    LinearLayout ll_linear;

    @BindView(R.id.train_center_item_ll)
    LinearLayout train_center_item_ll;
    /**
     * Derived from width at a 16:10 ratio. It is also used as the height of the whole item row, so
     * cover and row match.
     */
    private int height;
    private int width;//重新设定ImageVIew的宽高
    private OnBuyClickListener onBuyClickListener;
    private MyItemOnClickListener itemOnClickListener;

    public void setOnBuyClickListener(OnBuyClickListener onBuyClickListener) {
        this.onBuyClickListener = onBuyClickListener;
    }


    public void setItemOnClickListener(MyItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }
    public TrainCenterAdapter(Context context, int layoutId, List<TrainCenterListBean.DataListBean> dataList, int width) {
        super(context, layoutId, dataList);
        // Integer arithmetic drops the remainder: width 320 gives 3200/16 = 200, and width 100
        // gives 1000/16 = 62.
        height = width * 10 / 16;
        this.width = width;
    }


    @Override
    public void doBindViewHolder(TemplateViewHolder holder, int position) {
        // dataList and context are inherited from TemplateAdapter.
        TrainCenterListBean.DataListBean dataListBean = dataList.get(position);
        itemTitle.setText(dataListBean.getThemeName());
        // Gives the image frame a fixed box of width by height, aligned to the top of its row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.gravity = Gravity.TOP;
        lp.rightMargin = DensityUtil.dp2px(context,5);
        lp.leftMargin = DensityUtil.dp2px(context,5);
        // This later assignment replaces the 5dp right margin set two lines above. The frame ends
        // up with 5dp on the left and 10dp on the right.
        lp.rightMargin = DensityUtil.dp2px(context,10);
        train_center_img_fl.setLayoutParams(lp);

        // The row stretches horizontally but takes the same height as the cover frame.
        LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        lp_item.rightMargin = DensityUtil.dp2px(context,5);
        lp_item.leftMargin = DensityUtil.dp2px(context,5);
        train_center_item_ll.setLayoutParams(lp_item);


        Glide.with(context).load(MyConfig.photoUrl + dataListBean.getCoverUrl()).asBitmap()
                .placeholder(R.mipmap.course_default).centerCrop().into(itemImage);

        // Both ends show only the day, without a time.
        String start_time = DateUtil.formatGMTUnixTime(dataListBean.getStartTime(), "yyyy-MM-dd");
        String end_time = DateUtil.formatGMTUnixTime(dataListBean.getStopTime(), "yyyy-MM-dd");
        String time = String.format("%s%s%s%s",context.getResources().getString(R.string.train_info_sj)
                ,start_time,context.getResources().getString(R.string.train_info_z),end_time);

        // When start and stop format to the same day, the text collapses to the label plus a
        // single date, dropping the separator string.
        if (start_time.equals(end_time)){
            time = String.format("%s%s",context.getResources().getString(R.string.train_info_sj),start_time);
        }
        itemDate.setText(time);

        // A zero or negative price shows a fixed text label instead of an amount.
        if (dataListBean.getPrice() <= 0) {
            tv_money.setText("免费");

        } else {
            // Always shows two decimals: 12.5 becomes 12.50 and 8 becomes 8.00.
            DecimalFormat format = new DecimalFormat("0.00");
            tv_money.setText("￥"+format.format(dataListBean.getPrice()));
        }
        // Status 3 changes only the background and leaves the button text as it was. Status 1 and
        // every other value get the same background and text.
        if (dataListBean.getApplyStatus() == 3) {
            btn_buy.setBackgroundResource(R.drawable.bg_shape_buy2);
        } else if (dataListBean.getApplyStatus() == 1) {
            btn_buy.setBackgroundResource(R.drawable.bg_shape_buy);
            btn_buy.setText("购买");
        } else {
            btn_buy.setBackgroundResource(R.drawable.bg_shape_buy);
            btn_buy.setText("购买");
        }
        // A new listener is attached on each bind, replacing the one left from any earlier bind of
        // this button. The position is captured at bind time.
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBuyClickListener != null) {
                    // The entry is looked up again from dataList at click time, using the captured
                    // position.
                    onBuyClickListener.onBuy(view, position, dataList.get(position));
                }
            }
        });

        ll_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickListener != null) {
                    itemOnClickListener.onItemClick(v, position);
                }
            }
        });
    }


    /**
     * Receives the tapped ll_linear view and the position it was bound with.
     */
    public interface MyItemOnClickListener {
        void onItemClick(View view, int position);

    }
    /**
     * Receives the buy button, its bound position and the entry at that position.
     */
    public interface OnBuyClickListener {
        void onBuy(View v, int position, TrainCenterListBean.DataListBean trainCenterList);
    }
}
