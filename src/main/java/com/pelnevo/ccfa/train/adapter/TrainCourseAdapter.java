/*
 * Binds training course cards in a TemplateAdapter list: a cover image sized from a width given by
 * the caller, title, outline, score as stars and text, learner count, and time since creation. The
 * annotated view fields are assigned by TrainCourseAdapter_ViewBinding, and doBindViewHolder reads
 * them together with dataList and the stored reference time.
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
import com.github.ornolfr.ratingview.RatingView;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.train.bean.TrainCourseBean;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DensityUtil;
import com.pelnevo.ccfa.util.NumberUtils;

import java.util.List;

public class TrainCourseAdapter extends TemplateAdapter<TrainCourseBean.TrainClassBean> {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_info)
    TextView txtInfo;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.rating)
    RatingView rating;
    @BindView(R.id.txt_learning)
    TextView txtLearning;
    @BindView(R.id.txt_start_number)
    TextView txtStartNumber;
    @BindView(R.id.coure_item_ll)
    LinearLayout coure_item_ll;

    /**
     * Reference "now" for the relative creation time shown on each card; it can be changed with
     * setTime.
     */
    private long time;
    private int height;
    private int width;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public TrainCourseAdapter(Context context, int layoutResId, List<TrainCourseBean.TrainClassBean> data, long currentTime, int width) {
        super(context, layoutResId, data);
        this.time = currentTime;
        // Keeps a 16:10 cover ratio with integer arithmetic. Example: width 320 gives height 200,
        // and width 100 gives 62 because the division truncates.
        this.height = width * 10 / 16;
        this.width = width;
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, int position) {
        // The cover gets the computed pixel size with 10dp margins on top, left and bottom.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.gravity = Gravity.TOP;
        lp.topMargin = DensityUtil.dp2px(context, 10);
        lp.leftMargin = DensityUtil.dp2px(context, 10);
        lp.bottomMargin = DensityUtil.dp2px(context, 10);
        img.setLayoutParams(lp);

        // The card container is 10dp taller than the cover and has 10dp margins on all sides.
        LinearLayout.LayoutParams lp_course = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(context, 10) + height);
        lp_course.topMargin = DensityUtil.dp2px(context, 10);
        lp_course.leftMargin = DensityUtil.dp2px(context, 10);
        lp_course.bottomMargin = DensityUtil.dp2px(context, 10);
        lp_course.rightMargin = DensityUtil.dp2px(context, 10);
        coure_item_ll.setLayoutParams(lp_course);
        TrainCourseBean.TrainClassBean bean = dataList.get(position);
        txtInfo.setText(bean.getOutline());
        txtTitle.setText(bean.getCourseName());
        rating.setRating((float) bean.getCourseCommentScore());
        // The score is formatted by NumberUtils.keepPrecision with precision 1, and the unit
        // string is appended after a space.
        txtStartNumber.setText(NumberUtils.keepPrecision(bean.getCourseCommentScore(), 1) + " " + context.getResources().getString(R.string.cent));
        txtLearning.setText(bean.getLearnUserCount() + "");
        // The creation time goes through Long.valueOf before DateUtil.getDiffTime measures it
        // against the stored reference time.
        txtTime.setText(DateUtil.getDiffTime(Long.valueOf(bean.getCreateTime()), time, context) + "");
        Glide.with(context)
                .load(MyConfig.photoUrl + bean.getFrontImg())
                .crossFade()
                .placeholder(R.mipmap.course_default)
                .into(img);
    }
}
