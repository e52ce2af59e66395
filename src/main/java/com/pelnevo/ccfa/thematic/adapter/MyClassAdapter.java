/*
 * Fills each class card with its cover image, name, period and a status. The status comes from
 * comparing a clock value with the class's start and end. That clock is the server time once
 * setSystime has supplied a non-zero value, and the device clock before then. The period text
 * collapses to one date when start and end format to the same day.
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
import com.pelnevo.ccfa.thematic.bean.MyClassBean;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.List;

/**
 * Card adapter for the classes I manage: cover, name, class period and whether the class has not
 * started, is running or has ended, judged against the server time.
 */
public class MyClassAdapter extends TemplateAdapter<MyClassBean> {
    @BindView(R.id.item_image)
    ImageView itemImage;
    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.item_date)
    TextView itemDate;
    @BindView(R.id.item_status)
    TextView itemStatus;

    /**
     * Server time of the last reply; 0 until set, then the device clock is used.
     */
    private long systime = 0;

    /**
     * classStatus is the filter the list was loaded with; each row works out its own status.
     */
    public MyClassAdapter(Context context, int layoutId, List<MyClassBean> dataList, int classStatus) {
        super(context, layoutId, dataList);
    }

    /**
     * Takes effect on the next bind; rows already shown change only after the list is refreshed.
     */
    public void setSystime(long systime) {
        this.systime = systime;
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, int position) {
        MyClassBean bean = dataList.get(position);
        // Loads the cover from MyConfig.photoUrl plus the bean's image path, centre-cropped, with
        // a default picture shown until it arrives.
        Glide.with(context)
                .load(MyConfig.photoUrl + bean.getFrontImg())
                .asBitmap()
                .placeholder(R.mipmap.train_default)
                .centerCrop()
                .into(itemImage);
        itemTitle.setText(bean.getClassName());

        String startTime = DateUtil.formatGMTUnixTime(bean.getStartTime(), "yyyy-MM-dd");
        String endTime = DateUtil.formatGMTUnixTime(bean.getEndTime(), "yyyy-MM-dd");
        String pxsj = String.format("%s%s-%s", context.getResources().getString(R.string.train_info_sj), startTime, endTime);
        // For example, if start and end both format to the same yyyy-MM-dd string, the card shows
        // one date instead of a range.
        if (startTime.equals(endTime)) {
            pxsj = String.format("%s%s", context.getResources().getString(R.string.train_info_sj), startTime);
        }
        itemDate.setText(pxsj);

        // For example, with start 100 and end 200, a now of 99 shows not started, 150 shows
        // running and 200 shows ended.
        long now = systime == 0 ? System.currentTimeMillis() : systime;
        // Start is inclusive and end exclusive, as in the theme lists.
        if (now < bean.getStartTime()) {
            itemStatus.setText(R.string.thematic_stutas1);
        } else if (now < bean.getEndTime()) {
            itemStatus.setText(R.string.thematic_stutas2);
        } else {
            itemStatus.setText(R.string.thematic_stutas3);
        }
    }
}
