/*
 * Lists one summary row per question type, showing the score, right, wrong and not-done counts
 * with the type's name from a string resource. Rows are recycled through Holder, and the row
 * backgrounds alternate by position.
 */
package com.pelnevo.mlearning.app.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamType;
import com.pelnevo.mlearning.app.bean.exambean.QuestionTypeDetail;

import java.util.ArrayList;
import java.util.List;

public class ExamResultAdapter extends BaseAdapter {
	private Context context ; 
	private List<QuestionTypeDetail> list ;
	public ExamResultAdapter(Context context){
		this.context = context ;
		this.list = new ArrayList<QuestionTypeDetail>() ;
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public List<QuestionTypeDetail> getList() {
		return list;
	}

	public void setList(List<QuestionTypeDetail> list) {
		// A null list is ignored: the current list stays and no redraw is requested.
		if(list != null){
			this.list = list ;
			notifyDataSetChanged() ;
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder ;
		if(convertView == null){
			holder = new Holder() ;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.exam_result_adapter_layout, null);  
            holder.getScore = (TextView) convertView.findViewById(R.id.get_scroe) ;
            holder.right = (TextView) convertView.findViewById(R.id.exam_right) ;
            holder.wrong = (TextView) convertView.findViewById(R.id.exam_wrong) ;
            holder.notAnswer = (TextView) convertView.findViewById(R.id.exam_not_answer) ;
            holder.qType = (TextView) convertView.findViewById(R.id.question_tyle);
            convertView.setTag(holder) ;
            
		}else{
			holder = (Holder) convertView.getTag();
		}
		QuestionTypeDetail detail = list.get(position) ;
		// Appending "" turns each value into a String, so setText shows it as text.
		holder.getScore.setText(detail.getScore()+"");
		holder.right.setText(detail.getRightCount()+"");
		holder.wrong.setText(detail.getWrongCount() + "");
		// ExamType.getType maps the stored type to an enum whose getName gives the string resource
		// for the label.
		ExamType type = ExamType.getType(detail.getQuestionType()) ;
		holder.qType.setText(context.getResources().getString(type.getName()));
		holder.notAnswer.setText(detail.getNoDoneCount() + "");
		// The background view is looked up on every bind; (position + 1) % 2 makes position 0
		// white, position 1 coloured, position 2 white, and so on.
		convertView.findViewById(R.id.exam_result_total_layout).setBackgroundResource(((position + 1) % 2) == 0 ? R.color.exam_result_total_color : R.color.white);
		return convertView;
	}

	class Holder{ 
		TextView getScore ;
		TextView right ;
		TextView wrong ;
		TextView qType ;
		TextView notAnswer ;
		 
	}
}
