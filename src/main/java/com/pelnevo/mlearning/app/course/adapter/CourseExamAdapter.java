/*
 * Lists the exams tied to a course, one course_detail_exam_item row per CourseExamModel showing
 * only its test title. setCoursewares and updateCourses both just replace the list reference.
 * getCoursewares returns that same list, so callers see the adapter's data directly. Rows are
 * recycled through a ViewHolderBottom stored in the view tag.
 */
package com.pelnevo.mlearning.app.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.course.Bean.CourseExamModel;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.List;

public class CourseExamAdapter extends BaseAdapter {
	Context mContext;
	private List<CourseExamModel> coursewares;
	private String uid;
	public List<CourseExamModel> getCoursewares() {
		return coursewares;
	}
	public void setCoursewares(List<CourseExamModel> coursewares) {
		this.coursewares = coursewares;
	}
	public void updateCourses(List<CourseExamModel> coursewares){
		this.coursewares = coursewares;
	}
	private boolean isShowCheck;
	public CourseExamAdapter(Context context,List<CourseExamModel> coursewares){
		this.mContext = context;
		this.coursewares = coursewares;
		// Reads the saved "uid" preference once, falling back to an empty string when it is
		// absent.
		this.uid= PreferenceUtils.getPrefString(context, "uid", "");
	}
	@Override
	public int getCount() {
		// A null list counts as empty.
		return coursewares != null ? coursewares.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return coursewares.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public class ViewHolderBottom {
		TextView course_detail_exam_name;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderBottom holder_bottom = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.course_detail_exam_item, parent, false);
			holder_bottom = new ViewHolderBottom();
			holder_bottom.course_detail_exam_name = (TextView) convertView.findViewById(R.id.course_detail_exam_name);
			convertView.setTag(holder_bottom);
		} else {
			holder_bottom = (ViewHolderBottom) convertView.getTag();
		}
		// The title is reset on every bind because the row view may be reused from another exam.
		holder_bottom.course_detail_exam_name.setText(coursewares.get(position).getTestTitle());
		return convertView;
	}
	
	
}
