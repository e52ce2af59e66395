/*
 * Binds a list of course entries to rows of an AdapterView, showing a cover image, title, star
 * rating, learner count and price, plus a buy button. Callers set the item and buy click listeners
 * and the two show flags, and getView reads them on every bind, so changes apply to rows drawn
 * afterwards. Rows are recycled through a ViewHolder stored as the row's tag. The holder sizes the
 * cover image from the width given to the constructor.
 */
package com.pelnevo.ccfa.course.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.course.bean.CourseBean;
import com.pelnevo.ccfa.ui.StarBar;
import com.pelnevo.ccfa.util.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

public class CourseAdapter extends BaseAdapter {
    private Context context;
    private List<CourseBean.DataList> data;
    private LayoutInflater mInflater;
    private int width;
    private int height;

    private OnItemClickListener itemClickListener;

    private OnBuyClickListener onBuyClickListener;
    /**
     * Only stored and returned through getTime and setTime; getView does not read it.
     */
    private long time;


    /**
     * A value of 1 shows the learner-count bar, and any other value hides it as INVISIBLE, which
     * keeps its space. pointsShow does the same for the rating block.
     */
    private int studyQtyShow = 1;
    private int pointsShow = 1;


    public CourseAdapter(Context context, List<CourseBean.DataList> data, int width, long time) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
        this.width = width;
        // Integer division keeps a 16:10 cover, e.g. width 320 gives 200 and width 100 gives 62.
        this.height = width * 10 / 16;

        this.time = time;
    }

    public void setStudyQtyShow(int studyQtyShow) {
        this.studyQtyShow = studyQtyShow;
    }

    public void setPointsShow(int pointsShow) {
        this.pointsShow = pointsShow;
    }

    public void setOnBuyClickListener(CourseAdapter.OnBuyClickListener onBuyClickListener) {
        this.onBuyClickListener = onBuyClickListener;
    }

    public void setItemClickListener(CourseAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<CourseBean.DataList> getData() {
        return data;
    }

    /**
     * Replaces the backing list without notifying, so callers need notifyDataSetChanged afterwards
     * for the change to show.
     */
    public void setData(List<CourseBean.DataList> data) {
        this.data = data;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the course bean; getData().get(position) gives the
        // bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The first use inflates the row and stores a new ViewHolder as its tag. Recycled rows
        // reuse that holder, so the views are looked up once per row.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.home_course_item_recyclerview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final CourseBean.DataList bean = data.get(position);

        // Both branches set a background because a recycled row may still carry the other one.
        if (bean.isOrder()) {
            holder.btn_buy.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_buy2));
        } else {
            holder.btn_buy.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_buy));
        }

        // Listeners are set again on every bind so a recycled row reports its current position.
        // The buy listener reads the bean from data at click time.
        holder.btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBuyClickListener != null) {
                    onBuyClickListener.onBuy(v, position, data.get(position));
                }
            }
        });


        holder.txtTitle.setText(bean.getCourseName());
        // The average score goes through NumberUtils.keepPrecision with 1, and its string form is
        // parsed back to a float for the stars. The same value is shown as text below.
        holder.starBar.setStarMark(Float.parseFloat(NumberUtils.keepPrecision(bean.getAvgScore(), 1) + ""));

        // Consuming every touch, with focus also turned off, keeps the rating display-only.
        holder.starBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });

        holder.starBar.setFocusable(false);


        holder.txtStartNumber.setText(NumberUtils.keepPrecision(bean.getAvgScore(), 1) + " ");
        holder.txtLearning.setText(bean.getLearnUserCount() + "人在线学习");
        Glide.with(context).load(MyConfig.photoUrl + bean.getFrontImg()).crossFade().placeholder(R.mipmap.course_default).into(holder.img);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(v, position);
                }
            }
        });

        //价钱
        DecimalFormat df = new DecimalFormat("0.00");
        // A zero or negative price shows the free label; otherwise the price gets two decimals,
        // e.g. 12.5 becomes ￥12.50.
        if (bean.getPrice() <= 0) {
            holder.tv_money.setText("免费");
        } else {

            holder.tv_money.setText("￥" + df.format(bean.getPrice()));

        }


        if (studyQtyShow == 1) {
            holder.ll_back.setVisibility(View.VISIBLE);
        } else {
            holder.ll_back.setVisibility(View.INVISIBLE);
        }
        if (pointsShow == 1) {
            holder.ll_star.setVisibility(View.VISIBLE);

        } else {
            holder.ll_star.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }



    class ViewHolder {


        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.txt_title)
        TextView txtTitle;

        @BindView(R.id.txt_learning)
        TextView txtLearning;
        @BindView(R.id.starBar)
        StarBar starBar;
        @BindView(R.id.txt_start_number)
        TextView txtStartNumber;
        @BindView(R.id.btn_buy)
        TextView btn_buy;
        @BindView(R.id.ll_back)
        LinearLayout ll_back;
        @BindView(R.id.ll_linear)
        LinearLayout ll_linear;
        @BindView(R.id.tv_money)
        TextView tv_money;

        @BindView(R.id.ll_star)
        LinearLayout ll_star;


        /**
         * The fields are bound first because the code below reads img and ll_back. The cover gets
         * exactly width by height. ll_back keeps its current params but takes the same width and
         * is pinned to the bottom of its RelativeLayout parent.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            img.setLayoutParams(lp);
            RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ll_back.getLayoutParams());
            lps.width = width;
            lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ll_back.setLayoutParams(lps);

        }

    }



    /**
     * Called when a whole row is tapped, with that row's position.
     */
    public static interface OnItemClickListener {
        void onClick(View view, int position);
    }


    public static interface OnBuyClickListener {
        void onBuy(View view, int position, CourseBean.DataList data);
    }

}
