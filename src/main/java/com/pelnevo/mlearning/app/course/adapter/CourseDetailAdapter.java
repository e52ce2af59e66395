/*
 * Renders a course's detail summary as a single RecyclerView item: course code, learning score,
 * tags, outline and an exam-eligibility notice, all read from the one CourseDetailObject given at
 * construction. getItemCount is always 1, so onBindViewHolder only ever sees position 0, and it
 * ignores the position anyway.
 */
package com.pelnevo.mlearning.app.course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.course.Bean.CourseDetailObject;

public class CourseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	Context mContext;
	private CourseDetailObject courseDetailObject;

	public CourseDetailAdapter(Context context, CourseDetailObject courseDetailObject) {
		this.mContext = context;
		this.courseDetailObject = courseDetailObject;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_detail, parent, false));
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).course_no_tv.setText(courseDetailObject.getCourseCode());
        ((MyViewHolder) holder).course_score_tv.setText(courseDetailObject.getLearnScore());
        ((MyViewHolder) holder).course_tag_tv.setText(courseDetailObject.getTags());
        ((MyViewHolder) holder).course_detail_content_tv.setText(courseDetailObject.getOutline());
        // Joins two string resources around the percentage followed by a percent sign; with a
        // value of 80 the middle reads "80%".
        String notice = mContext.getResources().getString(R.string.course_detail_notice1) + courseDetailObject.getAllowExaminationCoursePercent() + "%" + mContext.getResources().getString(R.string.course_detail_notice2);
        ((MyViewHolder) holder).course_detail_notice.setText(notice);
	}

	@Override
	public int getItemCount() {
		// Fixed at one item. There is no setter for the detail object, so showing other data takes
		// a new adapter.
		return 1;
	}

	/**
	 * Holds the five text views of layout_detail, looked up once per holder.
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
