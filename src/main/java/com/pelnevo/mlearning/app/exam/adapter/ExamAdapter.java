/*
 * Adapter listing the user's exams, each row showing the title, the begin-end time range, and
 * attempts taken against attempts left. Rows are read straight from the list it was last given.
 */
package com.pelnevo.mlearning.app.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.exam.bean.MyExamModel;

import java.util.List;

public class ExamAdapter extends BaseAdapter {
	Context mContext;
	private List<MyExamModel> comments;

	public ExamAdapter(Context mContext, List<MyExamModel> comments) {
		this.mContext = mContext;
		this.comments = comments;
	}

	/**
	 * Swaps the list reference without notifying the view, so the caller must call
	 * notifyDataSetChanged afterwards.
	 */
	public void updateComment(List<MyExamModel> comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem and getView still index the list directly.
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports an id of 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderBottom holder_bottom = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.exam_item, parent, false);
			holder_bottom = new ViewHolderBottom();
			holder_bottom.my_exam_name = (TextView) convertView.findViewById(R.id.my_exam_name);
			holder_bottom.my_exam_time = (TextView) convertView.findViewById(R.id.my_exam_time);
			holder_bottom.exam_count = (TextView) convertView.findViewById(R.id.exam_count);
			convertView.setTag(holder_bottom);
		} else {
			holder_bottom = (ViewHolderBottom) convertView.getTag();
		}
		MyExamModel myExamModel = comments.get(position);
		holder_bottom.my_exam_name.setText(""+myExamModel.getExamTitle());
		holder_bottom.my_exam_time.setText(myExamModel.getExamBeginTime()
				+ "-" + myExamModel.getExamEndTime());
		// Attempts left are total allowed times minus times already entered; for example, 3
		// allowed and 1 entered shows "1/2".
		int count = myExamModel.getTestTimes() - myExamModel.getGoInTestTimes();
		holder_bottom.exam_count.setText(myExamModel.getGoInTestTimes()+"/"+count);

		return convertView;

	}
	public class ViewHolderBottom {
		TextView my_exam_name;
		TextView my_exam_time;
		TextView exam_count; 
	}

}
