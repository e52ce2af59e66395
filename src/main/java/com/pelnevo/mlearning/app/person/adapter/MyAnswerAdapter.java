/*
 * Fills a list view with answer rows, one row per MyQuestionAnswerModel entry, using the course
 * comment row layout. getCount takes the row count from the current list. getView inflates a row
 * only when no recycled view is passed in, and caches the row's child views in a ViewHolderBottom
 * stored as the view tag. Each bind then sets the avatar, name, time and content from the entry at
 * that position.
 */
package com.pelnevo.mlearning.app.person.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.person.bean.MyQuestionAnswerModel;
import com.pelnevo.mlearning.app.util.ui.CircularImage;

import java.util.List;

public class MyAnswerAdapter extends BaseAdapter {
	Context mContext;
	private List<MyQuestionAnswerModel> comments;

	public MyAnswerAdapter(Context context, List<MyQuestionAnswerModel> comments) {
		this.mContext=context;
		this.comments=comments;
	}

	/**
	 * Swaps only the list reference. Rows change the next time the list view asks for views, such
	 * as after notifyDataSetChanged.
	 */
	public void updateComment(List<MyQuestionAnswerModel> comments) {
		this.comments=comments;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown and size is never called on null.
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
		// A recycled view already carries its holder in the tag, so the findViewById lookups run
		// once per inflated row, not once per bind.
		if(convertView==null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.course_comment_item, parent, false);
			
			holder_bottom=new ViewHolderBottom();
			
			holder_bottom.course_comment_head=(CircularImage)convertView.findViewById(R.id.course_comment_head);
			holder_bottom.course_comment_name=(TextView)convertView.findViewById(R.id.course_comment_name);
			holder_bottom.course_comment_content=(TextView)convertView.findViewById(R.id.course_comment_content);
			holder_bottom.course_comment_time=(TextView)convertView.findViewById(R.id.course_comment_time);
			convertView.setTag(holder_bottom);
		}
		else{
			holder_bottom=(ViewHolderBottom)convertView.getTag();
		}
	
		
		// The placeholder drawable shows until the photo arrives. The load targets this holder's
		// image view, so a recycled row gets the new entry's photo request.
		Glide.with(mContext).load(comments.get(position).getPhotoUrl()).placeholder(R.drawable.course_img)
		.crossFade().into(holder_bottom.course_comment_head);
		// Every text field is set on each bind, so a recycled row keeps nothing from the entry it
		// showed before.
		holder_bottom.course_comment_name.setText(comments.get(position).getAnswerUserRealname());
		holder_bottom.course_comment_time.setText(comments.get(position).getAnswerTime());
		holder_bottom.course_comment_content.setText(comments.get(position).getAnswerContent());
			
		return convertView;
	}
	public class ViewHolderBottom
	{
		CircularImage course_comment_head;
		TextView course_comment_name;
		TextView course_comment_content;
		TextView course_comment_time;
	}

	
}
