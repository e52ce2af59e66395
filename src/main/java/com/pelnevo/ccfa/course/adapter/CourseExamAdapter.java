/*
 * Shows a list of exam entries as rows in an AdapterView, each row displaying only the entry's
 * test title. The list is held by reference and replaced through setCoursewares or updateCourses,
 * and neither method notifies the view, so the caller must call notifyDataSetChanged afterwards
 * for the rows to change. getView inflates a row only when no recycled view is offered and caches
 * its title TextView in a ViewHolderBottom tag.
 */
package com.pelnevo.ccfa.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevo.ccfa.R;
import com.pelnevo.mlearning.app.course.Bean.CourseExamModel;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.List;

public class CourseExamAdapter extends BaseAdapter {
    Context mContext;
    private List<CourseExamModel> coursewares;
    private boolean isShowCheck;
    private String uid;

    public CourseExamAdapter(Context context, List<CourseExamModel> coursewares) {
        mContext = context;
        this.coursewares = coursewares;
        // The user id is read once, at construction, from preferences, with an empty string as the
        // default when nothing is stored.
        uid = PreferenceUtils.getPrefString(context, "uid", "");
    }

    public List<CourseExamModel> getCoursewares() {
        return coursewares;
    }

    public void setCoursewares(List<CourseExamModel> coursewares) {
        this.coursewares = coursewares;
    }

    public void updateCourses(List<CourseExamModel> coursewares) {
        this.coursewares = coursewares;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be built before data arrives; getItem
        // and getView index the list directly and are reached only while the count is above zero.
        return coursewares != null ? coursewares.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return coursewares.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderBottom holder_bottom = null;
        // A null convertView means nothing can be recycled, so a new row is inflated and its
        // holder attached as the tag; a recycled row reuses its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.course_detail_exam_item, parent, false);
            holder_bottom = new ViewHolderBottom();
            holder_bottom.course_detail_exam_name = (TextView) convertView.findViewById(R.id.course_detail_exam_name);
            convertView.setTag(holder_bottom);
        } else {
            holder_bottom = (ViewHolderBottom) convertView.getTag();
        }
        holder_bottom.course_detail_exam_name.setText(coursewares.get(position).getTestTitle());
        return convertView;
    }


    /**
     * Holds the looked-up title view so a recycled row is rebound without another findViewById.
     */
    public class ViewHolderBottom {
        TextView course_detail_exam_name;
    }
}
