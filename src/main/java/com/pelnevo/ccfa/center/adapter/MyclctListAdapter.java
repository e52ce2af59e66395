/*
 * Binds collected-course rows through TemplateAdapter into the adapter's @BindView fields. Each
 * bind sizes the cover image and its container, loads the cover with Glide, and fills the title,
 * rating, score text, relative time and learner count. A click on the noKeep view is forwarded,
 * with the row position, to the listener set by setItemOnClickIdListener. The image size comes
 * from the width passed to the constructor, and the time passed there is the reference for
 * relative times.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.ornolfr.ratingview.RatingView;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.bean.ClctListBean;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DensityUtil;
import com.pelnevo.ccfa.util.NumberUtils;

import java.util.List;

public class MyclctListAdapter extends TemplateAdapter<ClctListBean.DataListBean> {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.rating)
    RatingView rating;
    @BindView(R.id.txt_start_number)
    TextView txtStartNumber;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_info)
    TextView txtInfo;
    @BindView(R.id.txt_learning)
    TextView txtLearning;
    @BindView(R.id.no_keep)
    TextView noKeep;
    @BindView(R.id.my_course_item_ll)
    LinearLayout my_course_item_ll;

    @BindView(R.id.Star)
    LinearLayout Star;
    private int height;
    private int width;

    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public MyclctListAdapter(Context context, int layoutId, List<ClctListBean.DataListBean> dataList, int width,long time) {
        super(context, layoutId, dataList);

        this.width = width;
        // The cover height keeps a 16:10 ratio to the width using integer division: width 320
        // gives 200, and width 100 gives 1000/16 = 62.
        this.height=width*10/16;
        this.time=time;
    }

    ItemOnClickIdListener itemOnClickIdListener;

    public void setItemOnClickIdListener(ItemOnClickIdListener itemOnClickIdListener) {
        this.itemOnClickIdListener = itemOnClickIdListener;
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, final int position) {
        // The image gets exactly width by height pixels, with 10 dp margins on top, left and right
        // and 5 dp below, converted by DensityUtil.dp2px. The container below matches its parent's
        // width, is height plus 10 dp tall, and has 10 dp margins on every side. The params are
        // rebuilt on each bind, so every row, new or reused, gets the same size.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.gravity = Gravity.TOP;
        lp.topMargin = DensityUtil.dp2px(context, 10);
        lp.leftMargin = DensityUtil.dp2px(context, 10);
        lp.bottomMargin = DensityUtil.dp2px(context, 5);
        lp.rightMargin = DensityUtil.dp2px(context, 10);
        img.setLayoutParams(lp);
        LinearLayout.LayoutParams lp_course = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 10) + height);
        lp_course.topMargin = DensityUtil.dp2px(context, 10);
        lp_course.leftMargin = DensityUtil.dp2px(context, 10);
        lp_course.bottomMargin = DensityUtil.dp2px(context, 10);
        lp_course.rightMargin = DensityUtil.dp2px(context, 10);
        my_course_item_ll.setLayoutParams(lp_course);
        // The cover URL is MyConfig.photoUrl followed by the item's front image path;
        // course_default shows while the load is pending.
        Glide.with(context).load(MyConfig.photoUrl + dataList.get(position).getFrontImg()).placeholder(R.mipmap.course_default).into(img);
        txtTitle.setText(dataList.get(position).getCourseName());

        // A fresh listener is attached on each bind so that the captured position matches the
        // current row. itemOnClickIdListener must be set before a click arrives.
        noKeep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClickIdListener.onItemClick(v, position);
            }
        });


        // The score drives both the star view, cast to float, and the text, which
        // NumberUtils.keepPrecision rounds to one decimal before a space and the cent string are
        // added.
        rating.setRating((float) dataList.get(position).getCourseCommentScore());
        txtStartNumber.setText(NumberUtils.keepPrecision(dataList.get(position).getCourseCommentScore(), 1) + " " + context.getResources().getString(R.string.cent));
        txtTime.setText(DateUtil.getDiffTime(dataList.get(position).getCreateTime(),time,context));
        // Appending "" turns the learner count into text for setText.
        txtLearning.setText(dataList.get(position).getLearnUserCount() + "");

    }

    /**
     * Callback for clicks on a row's noKeep view; it receives the clicked view and the row
     * position.
     */
    public interface ItemOnClickIdListener {
        void onItemClick(View view, int position);
    }
}
