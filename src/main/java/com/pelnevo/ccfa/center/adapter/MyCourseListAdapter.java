/*
 * Fills one course row of a list. For each position it sizes the cover image from the width given
 * at construction, loads the cover through Glide, and shows the name, rating, score text, learner
 * count and a progress badge. Views are read from the adapter's own fields, which
 * MyCourseListAdapter_ViewBinding assigns and clears. The item data comes from the dataList and
 * context inherited from TemplateAdapter. The time field is set at construction or through
 * setTime, and each bind uses it as the reference time for the deadline text.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.view.View;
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
import com.pelnevo.ccfa.course.bean.CourseBean;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DensityUtil;
import com.pelnevo.ccfa.util.NumberUtils;

import java.util.List;

public class MyCourseListAdapter extends TemplateAdapter<CourseBean.DataList> {
    @BindView(R.id.mycoures_img)
    ImageView mycouresImg;

    @BindView(R.id.mycoures_title)
    TextView mycouresTitle;

    @BindView(R.id.mycoures_rating)
    RatingView mycouresRating;

    @BindView(R.id.mycoures_start_number)
    TextView mycouresStartNumber;

    @BindView(R.id.mycoures_time)
    TextView mycouresTime;

    @BindView(R.id.mycourse_learning)
    TextView mycourseLearning;

    @BindView(R.id.my_course_item_ll)
    LinearLayout my_course_item_ll;

    @BindView(R.id.mycoures_extent_type1)
    TextView mycoures_extent_type1;

    private int width;
    private int height;
    private long time;
    int learnState;
    public MyCourseListAdapter(Context context, int layoutId, List<CourseBean.DataList> dataList,int width,long time,int learnState) {
        super(context, layoutId, dataList);
        this.width=width;
        // Height keeps a 16:10 ratio using integer division: width 320 gives 3200/16 = 200, and
        // width 100 gives 1000/16 = 62.
        height=width*10/16;
        this.time=time;
        this.learnState=learnState;
    }

    public long getTime() {
        return time;
    }

    /**
     * Only rows bound after this call use the new time; rows already on screen keep their text
     * until they are bound again.
     */
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, int position) {
        // New LayoutParams are built on every bind, so the image always gets exactly width by
        // height, whatever the layout file says.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        mycouresImg.setLayoutParams(lp);
        LinearLayout.LayoutParams lp_course = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp_course.topMargin= DensityUtil.dp2px(context,10);
        lp_course.leftMargin=DensityUtil.dp2px(context,10);
        lp_course.bottomMargin=DensityUtil.dp2px(context,5);
        lp_course.rightMargin=DensityUtil.dp2px(context,10);
        mycouresTitle.setText(dataList.get(position).getCourseName());
        // The image URL is MyConfig.photoUrl with the item's front image path appended, and
        // course_default shows until the load finishes.
        Glide.with(context).load(MyConfig.photoUrl + dataList.get(position).getFrontImg()).placeholder(R.mipmap.course_default).into(mycouresImg);
        mycouresRating.setRating(dataList.get(position).getCourseCommentScore());
        mycouresStartNumber.setText(NumberUtils.keepPrecision(dataList.get(position).getCourseCommentScore(),1)+" "+context.getResources().getString(R.string.cent));
        mycouresTime.setText("培训截止日期："+DateUtil.getDiffTime(dataList.get(position).getCreateTime(),time,context));
        // The deadline text is filled in and then made INVISIBLE, which hides it but still
        // reserves its space in the layout.
        mycouresTime.setVisibility(View.INVISIBLE);
        // The badge is made visible on every bind, before its text and style are chosen below.
        mycoures_extent_type1.setVisibility(View.VISIBLE);
        // Prefixing an empty string turns the count into text, so setText shows the number instead
        // of treating it as a string resource id.
        mycourseLearning.setText("" + dataList.get(position).getLearnUserCount());
            // learnProcess 1 gives the in-progress badge in the primary color, and 2 gives the
            // completed badge in gray; any other value leaves the badge's text, color and
            // background as they were last set.
            if (dataList.get(position).getLearnProcess()==1) {
                mycoures_extent_type1.setText("进行中");
                mycoures_extent_type1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                mycoures_extent_type1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_stroke));
            } else if (dataList.get(position).getLearnProcess()==2){
                mycoures_extent_type1.setText("已完成");
                mycoures_extent_type1.setTextColor(context.getResources().getColor(R.color.gray));
                mycoures_extent_type1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_stroke2));
            }
    }
}
