/*
 * Binds training course beans into list rows that show a cover image, a title, a date range and a
 * colored status label. The constructor fixes the image width and derives a height from it.
 * doBindViewHolder applies those sizes to each row, loads the image, formats the dates from Unix
 * times, and picks the status text and color from the course's status code. The view fields are
 * filled by TrainListAdapter_ViewBinding.
 */
package com.pelnevo.ccfa.train.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.train.bean.TrainListBean;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DensityUtil;

import java.util.List;

public class TrainListAdapter extends TemplateAdapter<TrainListBean.DataListBean> {
    private int status;
    private int width;
    private int height;

    public TrainListAdapter(Context context, int itemLayoutId, List<TrainListBean.DataListBean> dataList, int width) {
        super(context, itemLayoutId, dataList);
        // The height keeps a 16:10 ratio using integer division. For example, width 320 gives 3200
        // / 16 = 200, and width 100 gives 1000 / 16 = 62.
        height = width*10 / 16;
        this.width=width;
    }

    @BindView(R.id.item_image)
    ImageView itemImage;
    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.item_date)
    TextView itemDate;
    @BindView(R.id.item_day)
    TextView itemDay;
    @BindView(R.id.item_status)
    TextView itemStatus;
    @BindView(R.id.train_item_ll)
    LinearLayout train_item_ll;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, int position) {
        TrainListBean.DataListBean dataListBean = dataList.get(position);
        // The image gets the fixed width and derived height, plus 10dp top, left and bottom
        // margins converted to pixels for this context.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(width, height);
        lp.gravity= Gravity.TOP;
        lp.topMargin= DensityUtil.dp2px(context,10);
        lp.leftMargin=DensityUtil.dp2px(context,10);
        lp.bottomMargin=DensityUtil.dp2px(context,10);
        itemImage.setLayoutParams(lp);

        // The row container fills the parent's width, takes the image height and has 10dp margins
        // on all four sides.
        LinearLayout.LayoutParams lp_course=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp_course.topMargin=DensityUtil.dp2px(context,10);
        lp_course.leftMargin= DensityUtil.dp2px(context, 10);
        lp_course.bottomMargin=DensityUtil.dp2px(context,10);
        lp_course.rightMargin=DensityUtil.dp2px(context,10);
        train_item_ll.setLayoutParams(lp_course);
        // The URL is MyConfig.photoUrl followed by the bean's front image path. The placeholder
        // shows until the bitmap arrives, and centerCrop fills the fixed-size view.
        Glide.with(context).load(MyConfig.photoUrl + dataListBean.getFrontImg()).asBitmap().placeholder(R.mipmap.train_default).centerCrop().into(itemImage);
        itemTitle.setText(dataListBean.getTrainingTitle());
        // Both times are formatted to day precision. When they give the same string, the row shows
        // the prefix and one date instead of "start-end".
        String startTime = DateUtil.formatGMTUnixTime(dataListBean.getStartTime(), "yyyy-MM-dd");
        String endTime =DateUtil.formatGMTUnixTime(dataListBean.getEndTime(), "yyyy-MM-dd");
        String pxsj = String.format("%s%s-%s", context.getResources().getString(R.string.train_info_sj), startTime, endTime);
        if (startTime.equals(endTime)) {
            pxsj = String.format("%s%s", context.getResources().getString(R.string.train_info_sj), startTime);
        }
        itemDate.setText(pxsj);

        int trainingStatus = dataListBean.getTrainingStatus();
        // Codes 3 and 4 share one label. Any code outside 1 to 5 leaves the status text and color
        // as they were.
        switch (trainingStatus) {
            case 1:
                itemStatus.setTextColor(context.getResources().getColor(R.color.text_red_color));
                itemStatus.setText(R.string.train_info_status11);
                break;
            case 2:
                itemStatus.setTextColor(context.getResources().getColor(R.color.yellow));
                itemStatus.setText(R.string.train_info_status22);
                break;
            case 3:
            case 4:
                itemStatus.setTextColor(context.getResources().getColor(R.color.yellow));
                itemStatus.setText(R.string.train_info_status2);
                break;
            case 5:
                itemStatus.setTextColor(context.getResources().getColor(R.color.text));
                itemStatus.setText(R.string.train_info_status3);
                break;
        }
    }

}
