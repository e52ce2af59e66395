/*
 * Draws notice rows using the view-holder pattern. When a new row is inflated from note_item, its
 * title, time and icon views are looked up once and stored in a ViewHolderBottom through setTag. A
 * recycled row gets the same holder back through getTag, so findViewById runs once per row view,
 * not once per bind. Every bind sets both texts and hides the icon again. That matters because a
 * recycled row must not keep the state of the notice it showed before.
 */
package com.pelnevo.mlearning.app.note.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.note.Model.NoteModel;

import java.util.List;

/**
 * Shows NoteModel rows: title and publish time. It holds the caller's list, not a copy, so the
 * caller must call notifyDataSetChanged after changing it.
 */
public class NoteAdapter extends BaseAdapter {
	Context mContext;
	private List<NoteModel> notes;

	public NoteAdapter(Context context, List<NoteModel> models) {
		mContext = context;
		notes = models;
	}

	/**
	 * Only swaps the list reference; the caller must still call notifyDataSetChanged.
	 */
	public void updateComment(List<NoteModel> models) {
		notes = models;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so updateComment(null) followed by notifyDataSetChanged
		// empties the view.
		return notes != null ? notes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, not the NoteId, so it changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderBottom holder_bottom;
		// A new row inflates the layout and caches its child views. Otherwise the holder stored on
		// the recycled row is reused.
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
		// Notices have no read state, so the unread icon of the shared row layout stays hidden.
		holder_bottom.message_icon_img.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Kept as the tag of each row view. It lives exactly as long as that row.
	 */
	public class ViewHolderBottom {
		TextView note_title;
		TextView note_time;
		ImageView message_icon_img;
	}
}
