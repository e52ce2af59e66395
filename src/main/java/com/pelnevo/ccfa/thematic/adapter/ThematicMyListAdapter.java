/*
 * Fills each row of a list from a ThematicListBean.DataList. The cover image is loaded into
 * itemImage, the title and a date label are set, and itemStatus gets a text and color chosen by
 * the entry's apply status. The row views are the adapter's own fields, set by
 * ThematicMyListAdapter_ViewBinding, so each doBindViewHolder call writes into whichever views
 * were bound last. The time used for status 3 comes from setSystime or, while that is still zero,
 * from the device clock.
 */
package com.pelnevo.ccfa.thematic.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.thematic.bean.ThematicListBean;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.List;

public class ThematicMyListAdapter extends TemplateAdapter<ThematicListBean.DataList> {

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

    private int fragmentStatus;
    /**
     * Reference time for the status-3 label. Zero means not yet known, and the first status-3 row
     * then fills it from the device clock, which later rows reuse.
     */
    private long systime = 0;//处理系统时间

    public void setSystime(long systime) {
        this.systime = systime;
    }

    public ThematicMyListAdapter(Context context, int layoutId, List<ThematicListBean.DataList> datas, int applyStatus) {
        super(context, layoutId, datas);
        fragmentStatus = applyStatus;
    }


    @Override
    public void doBindViewHolder(TemplateViewHolder holder, int position) {
        ThematicListBean.DataList dataListBean = dataList.get(position);
        Glide.with(context)
                .load(MyConfig.photoUrl + dataListBean.getCoverImg())
                .asBitmap()
                .placeholder(R.mipmap.train_default)
                .centerCrop()
                .into(itemImage);
        itemTitle.setText(dataListBean.getTrainName());
        //培训时间
        String startTime = DateUtil.formatGMTUnixTime(dataListBean.getStartTime(), "yyyy-MM-dd");
        String endTime = DateUtil.formatGMTUnixTime(dataListBean.getStopTime(), "yyyy-MM-dd");
        String pxsj = String.format("%s%s-%s", context.getResources().getString(R.string.train_info_sj), startTime, endTime);
        // When start and stop format to the same yyyy-MM-dd string, the label shows that single
        // day instead of a start-end range.
        if (startTime.equals(endTime)) {
            pxsj = String.format("%s%s", context.getResources().getString(R.string.train_info_sj), startTime);
        }
        itemDate.setText(pxsj);


        //报名状态
        int ApplyStatus = dataListBean.getApplyStatus();
        // Any value not listed, such as 4, sets nothing, so the status view keeps whatever text
        // and color it had before.
        switch (ApplyStatus) {
            case 0:
                itemStatus.setTextColor(context.getResources().getColor(R.color.text_red_color));
                itemStatus.setText(R.string.train_info_status1);
                break;
            case 1:
                itemStatus.setTextColor(context.getResources().getColor(R.color.text_red_color));
                itemStatus.setText(R.string.train_info_status11);
                break;
            case 2:
                itemStatus.setTextColor(context.getResources().getColor(R.color.yellow));
                itemStatus.setText(R.string.train_info_status22);
                break;
            case 3:
                //按系统时间判断：未开始 进行中 已结束
                long  startTimelong=dataListBean.getStartTime();
                long  endTimelong= dataListBean.getStopTime();
                int status =dataListBean.getApplyStatus();
                if(status==1){
                    itemStatus.setText(context.getString(R.string.thematic_stutas2));
                }else if(status==2){
                    itemStatus.setText(context.getString(R.string.thematic_stutas3));
                }else {
                    if(systime==0){
                        systime=System.currentTimeMillis();
                    }
                    // Example with a start of 100 and a stop of 200: a systime of 50 gives
                    // thematic_stutas1, 150 gives thematic_stutas2, and 200 or more gives
                    // thematic_stutas3, because the stop bound is exclusive for the middle state.
                    if(systime<startTimelong){
                        itemStatus.setText(context.getResources().getString(R.string.thematic_stutas1));
                    }else  if(startTimelong<=systime&&systime<endTimelong){
                        itemStatus.setText(context.getResources().getString(R.string.thematic_stutas2));
                    }else if(endTimelong<=systime) {
                        itemStatus.setText(context.getResources().getString(R.string.thematic_stutas3));
                    }
                }
                itemStatus.setTextColor(context.getResources().getColor(R.color.yellow));
                break;
            case 5:
                itemStatus.setTextColor(context.getResources().getColor(R.color.text));
                itemStatus.setText(R.string.train_info_status3);
                break;
        }
    }
}
