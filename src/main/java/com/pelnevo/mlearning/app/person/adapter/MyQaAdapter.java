/*
 * Lists a user's questions. Each row shows a title, question text, category, answer count, an
 * optional points reward, a new-answer notice, the time, an optional avatar and an optional check
 * box. Two flags shape the rows: isHead shows the avatar and hides the new-answer notice, and
 * isShowCheck shows the selection box. Taps are not handled here; getView posts Message objects to
 * the Handler passed in, with what set to 1 or 2 for the check box and 3 for the reply icon, and
 * obj set to the row position as a boxed Integer.
 */
package com.pelnevo.mlearning.app.person.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.libray.UI.CircularImage;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.person.bean.MyQuestionModel;

import java.util.List;

public class MyQaAdapter extends BaseAdapter {
	Context mContext;
	private boolean isHead;
	/**
	 * Read on every bind, so after changing it through setIsShowCheck or updateCheck the rows must
	 * be redrawn before boxes appear or disappear.
	 */
	private boolean isShowCheck;
	private Handler handler;

	public boolean isShowCheck() {
		return isShowCheck;
	}

	public void setIsShowCheck(boolean isShowCheck) {
		this.isShowCheck = isShowCheck;
	}

	private List<MyQuestionModel> comments;

	public MyQaAdapter(Context context, List<MyQuestionModel> comments,boolean isHead,boolean isShowCheck,Handler handler) {
		this.mContext=context;
		this.comments=comments;
		this.isHead=isHead;
		this.isShowCheck=isShowCheck;
		this.handler=handler;
	}
	
	/**
	 * Sets the same field as setIsShowCheck.
	 */
	public void updateCheck(boolean isShowCheck) {
		this.isShowCheck=isShowCheck;
		
	}

	public void updateComment(List<MyQuestionModel> comments) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolderBottom holder_bottom;
		if(convertView==null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.my_question_item, parent, false);
			
			holder_bottom=new ViewHolderBottom();
			
			holder_bottom.new_qa_count=(TextView)convertView.findViewById(R.id.new_qa_count);
			holder_bottom.qa_type=(TextView)convertView.findViewById(R.id.qa_type);
			holder_bottom.qa_answer_count=(TextView)convertView.findViewById(R.id.qa_answer_count);
			holder_bottom.qa_content=(TextView)convertView.findViewById(R.id.qa_content);
			holder_bottom.qa_title=(TextView)convertView.findViewById(R.id.qa_title);
			holder_bottom.qa_score=(TextView)convertView.findViewById(R.id.qa_score);
			holder_bottom.qa_time=(TextView)convertView.findViewById(R.id.qa_time);
			holder_bottom.ask_reply_img=(ImageView)convertView.findViewById(R.id.ask_reply_img);
			holder_bottom.my_answer_head_img=(CircularImage)convertView.findViewById(R.id.my_answer_head_img);
			holder_bottom.comment_checkbx=(ImageView)convertView.findViewById(R.id.comment_checkbx);
			convertView.setTag(holder_bottom);
		}
		else{
			
			holder_bottom=(ViewHolderBottom)convertView.getTag();
		}
		
		final MyQuestionModel myQuestionModel=comments.get(position);
		// In selection mode the box is visible, and its background shows the chosen or not-chosen
		// icon according to the model's isCheck.
		if(isShowCheck)
		{
			holder_bottom.comment_checkbx.setVisibility(View.VISIBLE);
			if(myQuestionModel.isCheck())
				holder_bottom.comment_checkbx.setBackgroundResource(R.drawable.icon_choose);
			else
				holder_bottom.comment_checkbx.setBackgroundResource(R.drawable.icon_not_choose);
		}
		else
		{
			holder_bottom.comment_checkbx.setVisibility(View.GONE);
		}
		
		holder_bottom.qa_title.setText(myQuestionModel.getTitle());
		holder_bottom.qa_content.setText(myQuestionModel.getQuestion());
		// Puts the category label string and a colon before the sort name.
		holder_bottom.qa_type.setText(mContext.getResources().getString(R.string.category)+":"+myQuestionModel.getSortName());
		holder_bottom.qa_answer_count.setText(myQuestionModel.getAnswerCount()+"");
		
		// Points show only when positive. For example, 5 shows the score label followed by 5,
		// while 0 or a negative value hides the view.
		if(myQuestionModel.getIntegration()>0)
		{
			holder_bottom.qa_score.setVisibility(View.VISIBLE);
			holder_bottom.qa_score.setText(mContext.getResources().getString(R.string.score_tv)+myQuestionModel.getIntegration());
		}
		else
		{
			holder_bottom.qa_score.setVisibility(View.GONE);
		}
		
		// The notice appears only when there are new answers and isHead is false. For example, 3
		// new answers give the have string, then 3, then the new_count string.
		if(myQuestionModel.getNewAnswerCount()>0)
		{
			if(!isHead)
			{
				holder_bottom.new_qa_count.setVisibility(View.VISIBLE);
				holder_bottom.new_qa_count.setText(mContext.getResources().getString(R.string.have)+myQuestionModel.getNewAnswerCount()+mContext.getResources().getString(R.string.new_count));
			}
			else
				holder_bottom.new_qa_count.setVisibility(View.GONE);
		}
		else
		{
			holder_bottom.new_qa_count.setVisibility(View.GONE);
		}
		holder_bottom.qa_time.setText(myQuestionModel.getQuestionTime());
		// The avatar is shown and loaded only in head mode, with the default avatar as
		// placeholder. Otherwise the view is hidden so a recycled row drops it.
		if(isHead)
		{
			holder_bottom.my_answer_head_img.setVisibility(View.VISIBLE);
			Glide.with(mContext).load(myQuestionModel.getPhotoUrl()).placeholder(R.drawable.my_user_default_avatar)
			.crossFade().into(holder_bottom.my_answer_head_img);
		}
		else
			holder_bottom.my_answer_head_img.setVisibility(View.GONE);
		
		// The listener is set again on each bind so it captures this row's position and model.
		// Without this, a recycled box would report the position of the row it showed before.
		holder_bottom.comment_checkbx.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Sends what 1 when the entry is already checked and 2 when it is not. The adapter
				// does not change isCheck itself; the handler's receiver decides the new state.
				if(myQuestionModel.isCheck())
				{
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = position;
					MyQaAdapter.this.handler.sendMessage(msg);
				}
				else
				{
					Message msg = Message.obtain();
					msg.what = 2;
					msg.obj = position;
					MyQaAdapter.this.handler.sendMessage(msg);
				}
			}
		});
		
		// The reply icon always posts what 3 with the row position, whatever the check state.
		holder_bottom.ask_reply_img.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{

				Message msg = Message.obtain();
				msg.what = 3;
				msg.obj = position;
				MyQaAdapter.this.handler.sendMessage(msg);
			}
		});
		return convertView;
	}
	public class ViewHolderBottom
	{
		TextView qa_title;
		TextView qa_content;
		TextView qa_type;
		TextView qa_answer_count;
		TextView qa_score;
		TextView qa_time;
		TextView new_qa_count;
		ImageView ask_reply_img;//回答
		CircularImage my_answer_head_img;
		ImageView comment_checkbx;
	}

	
}
