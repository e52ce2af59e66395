/*
 * Fills a BaseAdapter list with course search results. Each row shows a cover image, title, star
 * rating with score, learner count, price and a buy button. Rows are inflated once and then
 * recycled through a ViewHolder kept in the view's tag, and ButterKnife binds the holder's fields.
 * The constructor derives a cover size from the screen width, and every holder applies it to its
 * image and its ll_back strip. Callers can set two flags that hide the ll_back and ll_star strips,
 * and a buy listener is only wired up for courses that are not yet ordered.
 */
package com.pelnevo.ccfa.course.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.pelnevo.ccfa.course.bean.CourseSearchBean;
import com.pelnevo.ccfa.ui.StarBar;
import com.pelnevo.ccfa.util.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 课程列表
 */
public class CourseSearchAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<CourseSearchBean> data;
    /**
     * Cover size in pixels: one third of the screen width, with height at a 16:10 ratio. It is
     * fixed once in the constructor.
     */
    private int height, width;
    private Context context;
    /**
     * Any value other than 1 hides ll_back in every row. pointsShow does the same for ll_star.
     * Call notifyDataSetChanged after changing either flag so rows already on screen pick it up.
     */
    private int studyQtyShow = 1;//1显示
    private int pointsShow = 1;//1显示
    private OnBuyClickListener onBuyClickListener;

    public CourseSearchAdapter(Context context, List<CourseSearchBean> data) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Example: on a 1080-pixel-wide display, width = 360 and height = 360 * 10 / 16 = 225.
        // Integer division rounds down.
        width = wm.getDefaultDisplay().getWidth() / 3;
        height = width * 10 / 16;
    }

    public void setStudyQtyShow(int studyQtyShow) {
        this.studyQtyShow = studyQtyShow;
    }

    public void setPointsShow(int pointsShow) {
        this.pointsShow = pointsShow;
    }

    public void setOnBuyClickListener(OnBuyClickListener onBuyClickListener) {
        this.onBuyClickListener = onBuyClickListener;
    }

    public List<CourseSearchBean> getData() {
        return data;
    }

    /**
     * Replaces the list reference only. getCount and the buy click read the new list after the
     * next notifyDataSetChanged.
     */
    public void setData(List<CourseSearchBean> data) {
        this.data = data;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled convertView already holds its ViewHolder in the tag, so only a null convertView
     * is inflated and bound. Every branch below must set both states, because a reused row still
     * carries the previous course's background, listener and visibility.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_course_item_recyclerview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CourseSearchBean bean = data.get(position);
        // An ordered course (isOrder == 1) gets the second button background and its listener
        // removed. Without the null listener, a recycled row would keep the click handler of the
        // unordered course that used it before.
        if(bean.getIsOrder() == 1) {//是否购买
            holder.btn_buy.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_buy2));
            holder.btn_buy.setOnClickListener(null);
        }else{
            holder.btn_buy.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_buy));
            holder.btn_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onBuyClickListener != null){
                        // The bean is fetched from data at click time, so it comes from whatever
                        // list the adapter holds when the button is pressed.
                        onBuyClickListener.onBuy(v, position, data.get(position));
                    }
                }
            });
        }
        holder.txtTitle.setText(bean.getCourseName());
        // The score label and the star mark below are built from the same one-digit keepPrecision
        // value, so the text and the stars show the same number.
        holder.txtStartNumber.setText(""+ NumberUtils.keepPrecision(bean.getCourseCommentScore(),1));
        holder.txtLearning.setText(bean.getLearnUserCount() + "人在线学习");
        Glide.with(context).load(MyConfig.photoUrl + bean.getFrontImg()).crossFade().placeholder(R.mipmap.course_default).into(holder.img);
        DecimalFormat myformat = new DecimalFormat("0.00");
        // Zero or negative prices show the free label. Any other price is formatted with two
        // decimals, so 12.5 becomes "￥12.50" and 8 becomes "￥8.00".
        if (bean.getPrice() <= 0.0) {
            holder.tv_money.setText("免费");
        } else {
            holder.tv_money.setText("￥" + myformat.format(bean.getPrice()));
        }
        holder.starBar.setStarMark(Float.parseFloat(""+NumberUtils.keepPrecision(bean.getCourseCommentScore(),1)));
        // Consuming every touch keeps the star bar display-only, so the user cannot change the
        // shown rating.
        holder.starBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }

        });
        holder.starBar.setFocusable(false);
        // INVISIBLE rather than GONE keeps the strip's space, so row layout stays the same whether
        // or not the flag is on.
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

    /**
     * An inner class, so it reads the adapter's width and height fields. It must be created after
     * the constructor has set them.
     */
    class ViewHolder {
        @BindView(R.id.coure_item_ll)
        RelativeLayout coure_item_ll;
        @BindView(R.id.tv_money)
        TextView tv_money;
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
        @BindView(R.id.ll_back)
        LinearLayout ll_back;
        @BindView(R.id.ll_star)
        LinearLayout ll_star;
        @BindView(R.id.btn_buy)
        TextView btn_buy;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The cover is forced to the computed width x height, e.g. 360 x 225 on a 1080-pixel
            // display, whatever size the layout file gives it.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            img.setLayoutParams(lp);
            // The copy keeps ll_back's width and height from the layout. The width is then matched
            // to the cover, and the strip is pinned to the bottom of its RelativeLayout parent.
            RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ll_back.getLayoutParams());
            lps.width = width;
            lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ll_back.setLayoutParams(lps);
        }
    }

    /**
     * Called with the clicked button, the row position and that row's bean, and only for courses
     * whose isOrder is not 1.
     */
    public interface OnBuyClickListener{
        public void onBuy(View v, int position, CourseSearchBean bean);
    }
}
