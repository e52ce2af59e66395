/*
 * Binds a certificate course row. Each call sizes the cover to the width given at construction
 * with a 16:10 height, sets the theme name, loads the cover with Glide and shows the training stop
 * date. time and learnState are kept for callers, and setTime replaces the reference time. Binding
 * itself reads neither.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.bean.CertificateCourseListBean;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.List;

/**
 * 我的证书课程列表：每行显示专题封面、名称和培训截止日期，与微课列表共用 item_mycourse 布局。
 */
public class MyCertificateCourseListAdapter extends TemplateAdapter<CertificateCourseListBean.DataList> {
    @BindView(R.id.mycoures_img)
    ImageView mycouresImg;

    @BindView(R.id.mycoures_title)
    TextView mycouresTitle;

    @BindView(R.id.mycoures_time)
    TextView mycouresTime;

    private int width;
    private int height;
    private long time;
    int learnState;

    /**
     * width 为封面宽度（像素），高度按 16:10 计算；time 为列表的参考时间。
     */
    public MyCertificateCourseListAdapter(Context context, int layoutId, List<CertificateCourseListBean.DataList> dataList, int width, long time, int learnState) {
        super(context, layoutId, dataList);
        this.width = width;
        // Integer division rounds down: a width of 320 gives 320*10/16 = 200, and a width of 100
        // gives 1000/16 = 62.
        height = width * 10 / 16;
        this.time = time;
        this.learnState = learnState;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, int position) {
        // New LayoutParams on every bind give each recycled row the same cover size. These are
        // LinearLayout params, so the image's parent is expected to be a LinearLayout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        mycouresImg.setLayoutParams(lp);
        mycouresTitle.setText(dataList.get(position).getThemeName());
        // The cover path is joined to photoUrl with no separator, so it must carry its own leading
        // slash.
        Glide.with(context).load(MyConfig.photoUrl + dataList.get(position).getCoverUrl()).placeholder(R.mipmap.course_default).into(mycouresImg);
        mycouresTime.setText("培训截止日期：" + DateUtil.getDateToString(dataList.get(position).getStopTime()));
    }
}
