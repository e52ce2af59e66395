/*
 * Feeds a RecyclerView with one row per practice of a course, reusing the course_detail_exam_item
 * layout. The screen sets the bought state with setOrder, which only changes the title colour, and
 * registers an OnItemClickListener to open a practice. The adapter reports positions only, so the
 * listener looks the practice up in its own list.
 */
package com.pelnevo.ccfa.course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.course.bean.CourseBean;

import java.util.List;

/**
 * Practice (exercise) list of the course detail page, one title per row. Rows of a course that
 * is not bought are greyed. A row tap goes to the item listener with the row's position.
 */
public class CourseDetialPracticeAdapter extends RecyclerView.Adapter<CourseDetialPracticeAdapter.MyViewHolder> {
    private Context mContext;
    private List<CourseBean.PracticeList> practices;
    /**
     * Whether the course is bought. It is read on each bind, so a change shows only after the rows
     * are rebound, e.g. through notifyDataSetChanged.
     */
    private boolean isOrder;
    private OnItemClickListener onItemClickListener;

    public CourseDetialPracticeAdapter(Context context, List<CourseBean.PracticeList> practices) {
        this.mContext = context;
        this.practices = practices;
    }

    public void setOrder(boolean isOrder) {
        this.isOrder = isOrder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.course_detail_exam_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.course_detail_exam_name.setText(practices.get(position).getTitle());
        // Rows of a bought course get the normal text colour, others grey.
        holder.course_detail_exam_name.setTextColor(mContext.getResources().getColor(isOrder ? R.color.text : R.color.gray));
        // The pass-state label of the shared layout is not used for practices.
        holder.course_detail_exam_ispass.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays right after rows move; it can be NO_POSITION (-1) while a layout
                    // update is pending.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than throwing.
        return practices == null ? 0 : practices.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView course_detail_exam_name;//练习名称
        TextView course_detail_exam_ispass;

        public MyViewHolder(View view) {
            super(view);
            course_detail_exam_name = (TextView) view.findViewById(R.id.course_detail_exam_name);
            course_detail_exam_ispass = (TextView) view.findViewById(R.id.course_detail_exam_ispass);
        }
    }
}
