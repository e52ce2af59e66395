/*
 * Shows comment categories as a list, one text row per CategoryModel, and reuses row views through
 * a holder kept in each view's tag. The list may be null, in which case there are no rows.
 */
package com.pelnevo.mlearning.app.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.comment.bean.CategoryModel;

import java.util.List;

public class CommentCategoryAdapter extends BaseAdapter {

	Context mContext;
	private List<CategoryModel> comments;
	public CommentCategoryAdapter(Context mContext, List<CategoryModel> comments) {
		super();
		this.mContext = mContext;
		this.comments = comments;
	}
	/**
	 * Replaces the reference only; nothing here calls notifyDataSetChanged.
	 */
	public void updateComment(List<CategoryModel> comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderBottom holder_bottom = null;
		// A new row view is inflated and its text view cached in the tag; recycled views reuse the
		// cached view.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.comment_category_item, parent, false);
			holder_bottom = new ViewHolderBottom();
			holder_bottom.comment_cate_tv = (TextView) convertView
					.findViewById(R.id.comment_cate_tv);
			convertView.setTag(holder_bottom);
		} else {
			holder_bottom = (ViewHolderBottom) convertView.getTag();
		}

		// Each row shows only the category's text.
		holder_bottom.comment_cate_tv.setText(comments.get(position).getText());
		return convertView;
	}

	public class ViewHolderBottom {
		TextView comment_cate_tv;
	}
}
