/*
 * Supplies rows for an AdapterView from a list of ThematicCenterBean, each row showing a cover
 * image, title, date range, price and a buy control. The constructor derives the image height from
 * the given width, and getView applies that size to the image frame and the row container on every
 * bind. Buy clicks go to the caller's OnBuyCilckListener together with the position and the item
 * at that position.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.thematic.bean.ThematicCenterBean;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DensityUtil;

import java.text.DecimalFormat;
import java.util.List;

public class SearchThematicAdapter extends BaseAdapter {
    List<ThematicCenterBean> dataList;


    /**
     * May be set at any time, because the click handler reads the field when the click happens. If
     * the listener is null, the click does nothing.
     */
    public void setOnBuyCilckListener(OnBuyCilckListener onBuyCilckListener) {
        this.onBuyCilckListener = onBuyCilckListener;
    }

    private OnBuyCilckListener onBuyCilckListener;

    class ViewHolder {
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
        @BindView(R.id.train_center_item_ll)
        LinearLayout train_center_item_ll;
        @BindView(R.id.ll_linear)
        LinearLayout ll_linear;
        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    public List<ThematicCenterBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ThematicCenterBean> dataList) {
        this.dataList = dataList;
    }

    private Context context;
    private LayoutInflater mInflater;
    /**
     * width is the image frame width in pixels, and height keeps a 16:10 ratio, so a width of 320
     * gives 320*10/16 = 200.
     */
    public SearchThematicAdapter(List<ThematicCenterBean> dataList, Context context, int width) {
        this.dataList = dataList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.width = width;
        height = width * 10 / 16;


    }


    @Override
    public int getCount() {
        // dataList must be non-null here and in getView.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int width;
    private int height;


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_train_center, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ThematicCenterBean dataListBean = dataList.get(position);
        holder.itemTitle.setText(dataListBean.getThemeName());

        // 通过解析度和占比 设置宽高
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.gravity = Gravity.TOP;
        lp.rightMargin = DensityUtil.dp2px(context, 5f);
        lp.leftMargin = DensityUtil.dp2px(context, 5f);
        // This replaces the 5 dp right margin set above, so the frame ends up with 5 dp on the
        // left and 10 dp on the right.
        lp.rightMargin = DensityUtil.dp2px(context, 10f);
        holder.train_center_img_fl.setLayoutParams(lp);

        //通过解析度和占比 设置宽高
        LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        // The row container spans the parent's width but takes the image frame's height.
        lp_item.rightMargin = DensityUtil.dp2px(context, 5f);
        lp_item.leftMargin = DensityUtil.dp2px(context, 5f);
        holder.train_center_item_ll.setLayoutParams(lp_item);

        // The cover path is appended to the photo base URL and loaded as a bitmap, which is
        // center-cropped into the view.
        Glide.with(context).load(MyConfig.photoUrl + dataListBean.getCoverUrl()).asBitmap().placeholder(R.mipmap.course_default).centerCrop().into(holder.itemImage);
        // Both dates are formatted to day precision, so two times on the same day compare equal
        // below.
        String startTime = DateUtil.formatGMTUnixTime(dataListBean.getStartTime(), "yyyy-MM-dd");
        String endTime = DateUtil.formatGMTUnixTime(dataListBean.getStopTime(), "yyyy-MM-dd");

        String date = String.format("%s%s%s%s", context.getResources().getString(R.string.train_info_sj), startTime, context.getResources().getString(R.string.train_info_z), endTime);
        // A single-day range shows only the label and the start date.
        if (startTime.equals(endTime)) {
            date = String.format("%s%s", context.getResources().getString(R.string.train_info_sj), startTime);
        }
        holder.itemDate.setText(date);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // A zero or negative price is shown as free. Otherwise the price gets two decimals, so
        // 12.5 becomes ￥12.50.
        if (dataListBean.getPrice() <= 0) {
            holder.tv_money.setText("免费");
        } else {
            holder.tv_money.setText("￥" + decimalFormat.format(dataListBean.getPrice()));
        }
        // Apply status 3 only swaps the background. Every other status sets the buy text and
        // attaches a click handler.
        if (dataListBean.getApplyStatus() == 3) {
            holder.btn_buy.setBackgroundResource(R.drawable.bg_shape_buy2);
        } else {
            holder.btn_buy.setBackgroundResource(R.drawable.bg_shape_buy);
            holder.btn_buy.setText("购买");
            holder.btn_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBuyCilckListener != null) {
                        // The item is read from dataList when the click happens, so it comes from
                        // whichever list is set at that moment.
                        onBuyCilckListener.onBuy(v, position, dataList.get(position));
                    }
                }
            });
        }
        return convertView;
    }

    public interface OnBuyCilckListener {
        void onBuy(View view, int position, ThematicCenterBean model);
    }
}
