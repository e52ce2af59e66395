/*
 * Binds survey entries to rows that reuse the exam item layout, showing a title, a time span and a
 * status label. The isShow flag is fixed at construction and decides, for all rows, whether the
 * status label appears at all. The user status code chooses the label text and colour.
 */
package com.pelnevo.mlearning.app.person.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.person.bean.MySurveryModel;

import java.util.List;

public class MySurveryAdapter extends BaseAdapter {
	Context mContext;
	private List<MySurveryModel> comments;
	boolean isShow;
	

	public MySurveryAdapter(Context context, List<MySurveryModel> comments,boolean isShow) {
		this.mContext=context;
		this.comments=comments;
		this.isShow=isShow;
	}

	/**
	 * Replaces only the list reference. Rows reflect the change once the list view rebinds them.
	 */
	public void updateComment(List<MySurveryModel> comments) {
		this.comments=comments;
	}

	@Override
	public int getCount() {
		return comments!=null?comments.size():0;
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolderBottom holder_bottom;
		if(convertView==null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.my_exam_item, parent, false);
			
			holder_bottom=new ViewHolderBottom();
			
			holder_bottom.my_exam_type=(TextView)convertView.findViewById(R.id.my_exam_type);
			holder_bottom.my_exam_name=(TextView)convertView.findViewById(R.id.my_exam_name);
			holder_bottom.my_exam_time=(TextView)convertView.findViewById(R.id.my_exam_time);
			
			convertView.setTag(holder_bottom);
		}
		else{
			
			holder_bottom=(ViewHolderBottom)convertView.getTag();
		}
		
		// Visibility is set in both directions on each bind, so a recycled row always matches the
		// flag.
		if(isShow)
		{
			holder_bottom.my_exam_type.setVisibility(View.VISIBLE);
		}
		else
		{
			holder_bottom.my_exam_type.setVisibility(View.GONE);
		}
		
		MySurveryModel myExamModel=comments.get(position);
		
		// Concatenating an empty string means a null survey title shows as the word null.
		holder_bottom.my_exam_name.setText(myExamModel.getSurveyTitle()+"");
		// Joins the start and end times with a hyphen. For example, 08:00 and 12:00 give
		// "08:00-12:00".
		holder_bottom.my_exam_time.setText(myExamModel.getStartTime()+"-"+myExamModel.getEndTime());
		
		// Code 0 is red with the not-started string, 1 is light black with have_do1, and 2 is
		// green with un_do1. Other codes leave the label as it was, so a recycled row keeps its
		// previous entry's text and colour.
		switch (myExamModel.getSurveyUserStatus()) {
		case 0:
			holder_bottom.my_exam_type.setTextColor(mContext.getResources().getColor(R.color.red));
			holder_bottom.my_exam_type.setText(R.string.un_start1);
			break;
		case 1:
			holder_bottom.my_exam_type.setTextColor(mContext.getResources().getColor(R.color.black_light));
			holder_bottom.my_exam_type.setText(R.string.have_do1);
			break;
		case 2:
			holder_bottom.my_exam_type.setTextColor(mContext.getResources().getColor(R.color.green));
			holder_bottom.my_exam_type.setText(R.string.un_do1);
			break;

		default:
			break;
		}
		return convertView;
	}
	public class ViewHolderBottom
	{
		TextView my_exam_type;
		TextView my_exam_name;
		TextView my_exam_time;
	}

	
}
