/*
 * Binds course cards in a RecyclerView, each showing an image, title, star rating, learner count
 * and price. It also shows a buy button whose look depends on whether the course is already
 * ordered. Card image size comes from the width given to the constructor at a 16:9 ratio and is
 * applied once per ViewHolder. Two int flags decide whether the learner block and the rating block
 * are visible. Buy taps go to a CourseAdapter.OnBuyClickListener, and card taps go to
 * MyItemOnClickListener. Both listeners are optional and are checked for null at tap time.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.course.bean.CourseBean;
import com.pelnevo.ccfa.course.fragment.adapter.CourseAdapter;
import com.pelnevo.ccfa.ui.StarBar;
import com.pelnevo.ccfa.util.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

public class HomeCourseRecyclerViewAdapter extends RecyclerView.Adapter<HomeCourseRecyclerViewAdapter.ViewHolder> {
    private Context context;
    private List<CourseBean.DataList> data;
    private int width;
    private int height;

    private CourseAdapter.OnBuyClickListener onBuyClickListener;//购买按钮的点击事件

    /**
     * A value of 1 shows the block; any other value makes it INVISIBLE, which still keeps its
     * space. The setters do not notify, so call them before binding or refresh afterwards.
     */
    private int studyQtyShow = 1;//用来判断是否显示学员人数
    private int pointsShow = 1;//用来判断是否显示总分

    public HomeCourseRecyclerViewAdapter(Context context, List<CourseBean.DataList> data, int width) {
        this.context = context;
        this.data = data;
        this.width = width;
        // Integer division runs before the multiply, so a width of 1080 gives 1080/16 = 67, then
        // 67*9 = 603, not 607.5.
        this.height = this.width / 16 * 9;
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
    public interface MyItemOnClickListener {
        void onItemClick(View view, int position);
    }
    private MyItemOnClickListener myItemOnClickListener;
    public void setMyItemOnClickListener(MyItemOnClickListener myItemOnClickListener){
        this.myItemOnClickListener=myItemOnClickListener;
    }
    /**
     * Replaces the list reference, so later edits to the caller's list show here, and redraws
     * every item.
     */
    public void updateData(List<CourseBean.DataList> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_course_item_recyclerview, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CourseBean.DataList bean = data.get(position);
        // Ordered courses get the bg_shape_buy2 background and no new click listener. Unordered
        // ones get bg_shape_buy and forward the adapter position and the item at that position to
        // the buy listener.
        if (bean.isOrder()) {//判断是已购还是未购
            holder.btn_buy.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_buy2));//已购
        } else {
            holder.btn_buy.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_buy));//未购
            holder.btn_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onBuyClickListener != null) {
                        onBuyClickListener.onBuy(view, position, data.get(position));
                    }
                }
            });
        }
        holder.txt_title.setText(bean.getCourseName());
        //评分
        holder.starBar.setStarMark(Float.parseFloat("" + NumberUtils.keepPrecision(bean.getAvgScore(), 1)));
        // The rating is parsed from the string of NumberUtils.keepPrecision to one decimal.
        // Returning true consumes every touch, so the star bar only displays the score and cannot
        // be changed by the user.
        holder.starBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        holder.txt_start_number.setText(NumberUtils.keepPrecision(bean.getAvgScore(), 1) + " ");
        holder.txt_learning.setText(bean.getLearnUserCount() + "人在线学习");
        Glide.with(context).load(MyConfig.photoUrl + bean.getFrontImg())
                .crossFade().placeholder(R.mipmap.course_default).into(holder.img);
        holder.ll_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myItemOnClickListener!=null){
                    myItemOnClickListener.onItemClick(v,position);
                }
            }
        });
        // A price of zero or below shows the free label; otherwise the currency sign and two
        // decimals follow, so 12.5 shows as 12.50.
        DecimalFormat df = new DecimalFormat("0.00");
        if (bean.getPrice() <= 0) {
            holder.tv_money.setText("免费");
        } else {
            holder.tv_money.setText("\uffe5" + df.format(bean.getPrice()));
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
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so updateData(null) clears the view without throwing here.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView txt_title;
        TextView txt_learning;
        TextView txt_start_number;
        TextView tv_money;
        TextView btn_buy;
        LinearLayout ll_black;
        LinearLayout ll_star;
        LinearLayout ll_back;
        LinearLayout ll_linear;
        StarBar starBar;

        public ViewHolder(View v) {
            super(v);
            img = (ImageView) v.findViewById(R.id.img);
            txt_title = (TextView) v.findViewById(R.id.txt_title);
            txt_learning = (TextView) v.findViewById(R.id.txt_learning);
            txt_start_number = (TextView) v.findViewById(R.id.txt_start_number);
            btn_buy = (TextView) v.findViewById(R.id.btn_buy);
            tv_money = (TextView) v.findViewById(R.id.tv_money);
            starBar = (StarBar) v.findViewById(R.id.starBar);
            // ll_black and ll_back are looked up with the same id, so both fields refer to one
            // view.
            ll_black = (LinearLayout) v.findViewById(R.id.ll_back);
            ll_linear = (LinearLayout) v.findViewById(R.id.ll_linear);
            ll_star = (LinearLayout) v.findViewById(R.id.ll_star);
            ll_back = (LinearLayout) v.findViewById(R.id.ll_back);
            // The card image is fixed to the adapter's width and 16:9 height, set once when the
            // holder is created.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            img.setLayoutParams(lp);
            // Copies that view's current layout params into RelativeLayout params, stretches them
            // to the card width and pins the view to the parent's bottom edge over the image.
            RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ll_black.getLayoutParams());
            lps.width = width;
            lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ll_black.setLayoutParams(lps);
        }
    }
}
