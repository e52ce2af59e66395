/*
 * Feeds a list of course comments into an AbsListView, one course_comment_item row per comment
 * showing the author's photo in a circular image, the name, the time text and the comment body.
 * Rows are recycled through a ViewHolderBottom kept in the view tag, and updateComment only swaps
 * the list reference without triggering a redraw.
 */
package com.pelnevo.mlearning.app.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.course.Bean.CourseCommentItem;
import com.pelnevo.mlearning.app.util.ui.CircularImage;

import java.util.List;

public class CourseCommentAdapter extends BaseAdapter {
	Context mContext;
	private List<CourseCommentItem> comments;

	public void updateComment(List<CourseCommentItem> comments) {
		this.comments = comments;
	}

	public CourseCommentAdapter(Context context, List<CourseCommentItem> comments) {
		this.mContext = context;
		this.comments = comments;
	}
	@Override
	public int getCount() {
		// A null list counts as empty.
		return comments != null ? comments.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	/**
	 * Caches one row's four views so recycled rows skip findViewById.
	 */
	public class ViewHolderBottom {
		CircularImage course_comment_head;
		TextView course_comment_name;
		TextView course_comment_content;
		TextView course_comment_time;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderBottom holder_bottom = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.course_comment_item, parent, false);
			holder_bottom = new ViewHolderBottom();
			holder_bottom.course_comment_head = (CircularImage) convertView.findViewById(R.id.course_comment_head);
			holder_bottom.course_comment_name = (TextView) convertView.findViewById(R.id.course_comment_name);
			holder_bottom.course_comment_content = (TextView) convertView.findViewById(R.id.course_comment_content);
			holder_bottom.course_comment_time = (TextView) convertView.findViewById(R.id.course_comment_time);
			convertView.setTag(holder_bottom);
		} else {
			holder_bottom = (ViewHolderBottom) convertView.getTag();
		}
		// Glide loads the photo asynchronously into the reused image view and shows the course_img
		// placeholder until it arrives. All four fields are set on every bind, so no recycled row
		// keeps an older comment's content.
		Glide.with(mContext).load(comments.get(position).getPhoto()).placeholder(R.drawable.course_img).crossFade().into(holder_bottom.course_comment_head);
		holder_bottom.course_comment_name.setText(comments.get(position).getUserName());
		holder_bottom.course_comment_time.setText(comments.get(position).getCommentTimeStr());
		holder_bottom.course_comment_content.setText(comments.get(position).getComment());
		return convertView;
	}
	
}
