/*
 * Binds MessageModel items to note_item rows showing title, creation time and an unread icon. It
 * keeps the list reference it is given; updateComment swaps that reference, and the caller then
 * calls notifyDataSetChanged. Row views are recycled with a holder stored in each view's tag.
 */
package com.pelnevo.mlearning.app.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	Context mContext;
	private List<MessageModel> notes;

	public MessageAdapter(Context context, List<MessageModel> models) {
		mContext = context;
		notes = models;
	}

	/**
	 * Only swaps the reference; it does not notify the ListView.
	 */
	public void updateComment(List<MessageModel> models) {
		notes = models;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return notes != null ? notes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids carry no identity; MessageActivity uses positions
		// instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderBottom holder_bottom;

		// New views cache their child lookups in a holder; recycled views reuse it through getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.note_item, parent, false);
			holder_bottom = new ViewHolderBottom();
			holder_bottom.note_title = (TextView) convertView
					.findViewById(R.id.note_title);
			holder_bottom.note_time = (TextView) convertView
					.findViewById(R.id.note_time);
			holder_bottom.message_icon_img = (ImageView) convertView
					.findViewById(R.id.message_icon_img);
			convertView.setTag(holder_bottom);
		} else {
			holder_bottom = (ViewHolderBottom) convertView.getTag();
		}
		holder_bottom.note_title.setText(notes.get(position).getTitle());
		holder_bottom.note_time.setText(notes.get(position).getCreateTime());
		// RecStatus 0 means unread and shows the icon.
		if (notes.get(position).getRecStatus() == 0) {
			holder_bottom.message_icon_img.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the icon's space, so the row layout does not shift between read and
			// unread.
			holder_bottom.message_icon_img.setVisibility(View.INVISIBLE);

		}
		return convertView;
	}

	public class ViewHolderBottom {
		TextView note_title;
		TextView note_time;
		ImageView message_icon_img;
	}
}
