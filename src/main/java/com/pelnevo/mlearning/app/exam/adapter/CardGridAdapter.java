/*
 * Adapter for a grid of numbered question cells, each coloured by its status resource and wired to
 * one shared click listener. Each cell's tag holds the question order so the listener can tell
 * which question was tapped.
 */
package com.pelnevo.mlearning.app.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.QuestionStatus;

import java.util.ArrayList;
import java.util.List;

public class CardGridAdapter extends BaseAdapter {
	private Context context;
	private List<QuestionStatus> list;
	private View.OnClickListener listener;
	private int examType;

	public CardGridAdapter(List<QuestionStatus> list, Context context, int examType) {
		this.context = context;
		setList(list);
		this.examType = examType;
	}

	public void setList(List<QuestionStatus> list) {
		// A null list becomes an empty one, so getCount and getView never see null.
		this.list = list == null ? new ArrayList<QuestionStatus>() : list;
		notifyDataSetChanged();
	}

	/**
	 * Only cells bound after this call get the new listener, since getView attaches it on each
	 * bind.
	 */
	public void setListener(View.OnClickListener l) {
		this.listener = l;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(
					R.layout.card_grai_adapter, null);
			holder.num = (TextView) convertView
					.findViewById(R.id.question_number);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// In exam type 3 the order is shown one higher, so order 0 shows "1"; other types show it
		// unchanged.
		if(examType == 3){
			holder.num.setText(""+(list.get(position).getQuestionOrder()+1));// 偏移index
		}else{
			holder.num.setText(""+ list.get(position).getQuestionOrder());
		}
		
		holder.num.setBackgroundResource(list.get(position).getRes());
		// The tag keeps the raw order, not the displayed number.
		holder.num.setTag(list.get(position).getQuestionOrder());
		holder.num.setOnClickListener(listener);
		return convertView;
	}

	class Holder {
		TextView num;
	}
}
