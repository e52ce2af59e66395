/*
 * The adapter holds the CourseItem it is given by reference and reports either zero rows or one
 * row. That row is inflated from layout_detail and filled from the item's CourseEntity each time
 * it is bound. A later change to that item needs notifyDataSetChanged before the row appears or
 * updates.
 */
package com.pelnevo.ccfa.course.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.course.bean.CourseItem;

/**
 * Single-row adapter showing the detail block of one course: code, credit score, tags, outline
 * and the notice of how much of the course must be learnt before the exam. Shows nothing while
 * the course is not known.
 */
public class CourseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private CourseItem courseItem;

    public CourseDetailAdapter(Context context, CourseItem courseItem) {
        this.mContext = context;
        this.courseItem = courseItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is read without a null check because getItemCount reports no row while the course
        // is null, so RecyclerView never reaches this bind then.
        CourseItem.CourseEntity course = courseItem.getCourse();
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.course_no_tv.setText(course.getCourseCode());
        // The score is turned into text before setText, so the number itself is shown.
        viewHolder.course_score_tv.setText(String.valueOf(course.getLearnScore()));
        viewHolder.course_tag_tv.setText(course.getTags());
        viewHolder.course_detail_content_tv.setText(course.getOutline());
        // Example: with an allowed percent of 80 the notice reads course_detail_notice1, then
        // "80%", then course_detail_notice2, joined with no spaces added.
        String notice = mContext.getResources().getString(R.string.course_detail_notice1)
                + course.getAllowExaminationCoursePercent() + "%"
                + mContext.getResources().getString(R.string.course_detail_notice2);
        viewHolder.course_detail_notice.setText(notice);
    }

    @Override
    public int getItemCount() {
        // Either null gives 0 rows; otherwise there is exactly one row, whatever the course holds.
        return courseItem == null || courseItem.getCourse() == null ? 0 : 1;
    }

    /**
     * Looks up the five text views once per inflated row, so binding only sets text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView course_no_tv;
        TextView course_score_tv;
        TextView course_tag_tv;
        TextView course_detail_notice;
        TextView course_detail_content_tv;

        public MyViewHolder(View view) {
            super(view);
            course_no_tv = (TextView) view.findViewById(R.id.course_no_tv);
            course_score_tv = (TextView) view.findViewById(R.id.course_score_tv);
            course_tag_tv = (TextView) view.findViewById(R.id.course_tag_tv);
            course_detail_notice = (TextView) view.findViewById(R.id.course_detail_notice);
            course_detail_content_tv = (TextView) view.findViewById(R.id.course_detail_content_tv);
        }
    }
}
