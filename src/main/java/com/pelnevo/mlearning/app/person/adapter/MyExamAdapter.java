package com.pelnevo.mlearning.app.person.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.exam.bean.MyExamModel;

import java.util.List;

public class MyExamAdapter extends BaseAdapter {
	Context mContext;
	private List<MyExamModel> comments;

	public MyExamAdapter(Context context, List<MyExamModel> comments) {
		this.mContext=context;
		this.comments=comments;
	}

	/**
	 * Replaces only the list reference. Rows show the new data once the list view rebinds them,
	 * such as after notifyDataSetChanged.
	 */
	public void updateComment(List<MyExamModel> comments) {
		this.comments=comments;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked for a position.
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
		
		MyExamModel myExamModel=comments.get(position);
		
		// Concatenating an empty string turns the title into text, so a null title shows as the
		// word null.
		holder_bottom.my_exam_name.setText(myExamModel.getExamTitle()+"");
		// Joins the begin and end times with a hyphen. For example, 09:00 and 10:00 give
		// "09:00-10:00".
		holder_bottom.my_exam_time.setText(myExamModel.getExamBeginTime()+"-"+myExamModel.getExamEndTime());
		
		// Code 0 (not started) is red, 1 (in progress) is green, and 2 (completed) and 4
		// (submitted) are light black.
		switch (myExamModel.getExamUserStatus()) {
		case 0://未开始
			holder_bottom.my_exam_type.setTextColor(mContext.getResources().getColor(R.color.red));
			holder_bottom.my_exam_type.setText(R.string.un_start1);
			break;
			
		case 1://正在进行
			holder_bottom.my_exam_type.setTextColor(mContext.getResources().getColor(R.color.green));
			holder_bottom.my_exam_type.setText(R.string.doing1);
			break;
		case 2://已完成
			holder_bottom.my_exam_type.setTextColor(mContext.getResources().getColor(R.color.black_light));
			holder_bottom.my_exam_type.setText(R.string.have_done1);
			break;
			
		// Codes 3 and 5, and any value without a case, leave the label unchanged. A recycled row
		// therefore keeps the text and colour set for its previous entry.
		case 3:
			break;
		case 4://已交卷
			holder_bottom.my_exam_type.setTextColor(mContext.getResources().getColor(R.color.black_light));
			holder_bottom.my_exam_type.setText(R.string.have_submit1);
			break;
		case 5:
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
