/*
 * Shows comment rows in a RecyclerView, each holder binding one CourseCommentItem's photo, name,
 * time text and comment. onCreateViewHolder inflates course_comment_item into a MyViewHolder
 * whatever viewType is passed. A single LoadMore view is created on first request and reused after
 * that. updateComment replaces the list reference and makes no notify call.
 */
package com.pelnevo.mlearning.app.course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.libray.UI.LoadMore;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.course.Bean.CourseCommentItem;
import com.pelnevo.mlearning.app.util.ui.CircularImage;

import java.util.List;

public class CourseCommentAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	Context mContext;
	private List<CourseCommentItem> comments;

	public void updateComment(List<CourseCommentItem> comments) {
		this.comments = comments;
	}

	public CourseCommentAdapter1(Context context, List<CourseCommentItem> comments) {
		this.mContext = context;
		this.comments = comments;
	}

	private static final int TYPE_ITEM = 0; // 普通Item View
	private static final int TYPE_FOOTER = 1; // 底部FootView
	private LoadMore footer;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored, so every holder gets the comment layout.
		MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.course_comment_item, parent, false));
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Holders created here are all MyViewHolder, so this check selects the comment binding.
		// Glide shows the course_img placeholder until the photo loads.
		if (holder instanceof MyViewHolder) {
			Glide.with(mContext).load(comments.get(position).getPhoto()).placeholder(R.drawable.course_img).crossFade().into(((MyViewHolder) holder).course_comment_head);
			((MyViewHolder) holder).course_comment_name.setText(comments.get(position).getUserName());
			((MyViewHolder) holder).course_comment_time.setText(comments.get(position).getCommentTimeStr());
			((MyViewHolder) holder).course_comment_content.setText(comments.get(position).getComment());
		} else {
			((MyViewFooterHolder) holder).course_detail_footer_ll.removeAllViews();
			((MyViewFooterHolder) holder).course_detail_footer_ll.addView(getFooterView(mContext));
			getFooterView(mContext).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero items.
		return comments == null ? 0 : comments.size();
	}

	// 获取底部布局
	public LoadMore getFooterView(Context context) {
		// The view is created from the context of the first call and returned on every later call,
		// so later context arguments have no effect.
		if (footer == null) {
			footer = new LoadMore(context);
		}
		return footer;
	}

	/**
	 * Wraps a layout whose course_detail_footer_ll container can host the shared footer view.
	 */
	class MyViewFooterHolder extends RecyclerView.ViewHolder {
		LinearLayout course_detail_footer_ll;

		public MyViewFooterHolder(View view) {
			super(view);
			course_detail_footer_ll = (LinearLayout) view.findViewById(R.id.course_detail_footer_ll);
		}
	}

	/**
	 * Looks up the four comment views once per holder so that binds only set content.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		CircularImage course_comment_head;
		TextView course_comment_name;
		TextView course_comment_content;
		TextView course_comment_time;

		public MyViewHolder(View view) {
			super(view);
			course_comment_head = (CircularImage) view.findViewById(R.id.course_comment_head);
			course_comment_name = (TextView) view.findViewById(R.id.course_comment_name);
			course_comment_content = (TextView) view.findViewById(R.id.course_comment_content);
			course_comment_time = (TextView) view.findViewById(R.id.course_comment_time);
		}
	}

}
