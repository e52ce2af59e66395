/*
 * Abstract list adapter for a question's media items, where each item is shown as text, an image
 * or a video area. Subclasses supply the row layout and Holder; getView inflates a row once
 * through initView and setHolder, then setData binds the item by its type on each call. One shared
 * click listener opens the big-image screen, starts the video player, or reports a check box state
 * to ExamAnswerUtil.
 */
package com.pelnevo.mlearning.app.exam.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.bean.exambean.MediaBase;
import com.pelnevo.mlearning.app.exam.BigImage;
import com.pelnevo.mlearning.app.exam.ExamAnswerUtil;
import com.pelnevo.mlearning.app.exam.view.ExamVideoPlayer;
import com.pelnevo.mlearning.app.utils.ImageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 试题内容adapter
 */
public abstract class QContentAdapter<T extends ExamPaper, K extends QContentAdapter.Holder>
		extends BaseAdapter {

	protected Context context;
	protected List<MediaBase> list;
	protected T paper;
	/**
	 * One listener serves all rows and tells views apart by id, so each view's position has to be
	 * stored in its tag during setData.
	 */
	protected View.OnClickListener listener;

	public QContentAdapter(Context context, T paper) {
		this.context = context;
		this.list = new ArrayList<MediaBase>();
		this.paper = paper;
		initListener();
	}


	private void initListener() {
		listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.image) {
					// Image positions use a keyed tag under R.string.image_first, kept apart from
					// the plain tag used for video.
					int postion = (int) v.getTag(R.string.image_first);
					goImageActivity(postion);
				} else if (id == R.id.video_content) {
					// This position indexes this adapter's list.
					goToVideo((int) v.getTag());
				} else if (id == R.id.exam_fork) {
					// Passes the check box state, read at click time, to the shared ExamAnswerUtil
					// for this paper.
					ExamAnswerUtil.getUtil().setExamPaper(paper)
							.getStatus(((CheckBox) v).isChecked());
				}
			}
		};
	}

	private void goToVideo(int pos) {
		Intent intent = new Intent(context, ExamVideoPlayer.class);
		intent.putExtra("url", list.get(pos).getUrl());
		Log.e("videoUrl", list.get(pos).getUrl());
		context.startActivity(intent);
	}

	public View.OnClickListener getListener() {
		return listener;
	}

	public abstract int get_adapter_layout();

	/**
	 * A null list is ignored, keeping the current items and skipping the redraw.
	 */
	public void setList(List<MediaBase> list) {
		if (list != null) {
			this.list = list;
			notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The unchecked cast relies on initView tagging every row it inflates with a holder from
		// getHolder.
		K holder;
		if (convertView == null) {
			holder = getHolder();
			convertView = initView(holder);
		} else {
			holder = (K) convertView.getTag();
		}
		setData(holder,position);
		return convertView;
	}

	protected abstract K getHolder();

	public void setData(K holder, int position) {
		MediaBase base = list.get(position);
		// Listeners are attached on every bind, whatever the item type.
		holder.image.setOnClickListener(listener);
		holder.videoCotent.setOnClickListener(listener);
		switch (base.getType()) {
		case TEXT:
			setVisibility(holder, true, false, false, false);
			holder.textView.setText(base.getContent());
			break;
		case IMAGE:
			setVisibility(holder, false, true, false, false);
			ImageUtils.setImg(context, holder.image, base.getUrl());
			// The stored position is later passed to goImageActivity as the index of the media
			// shown.
			holder.image.setTag(R.string.image_first, position);
			break;
		case VIDEO:
			setVisibility(holder, false, false, true, false);
			holder.videoCotent.setTag(position);
			break;
		// A RADIO item hides the text, image and video views.
		case RADIO:
			setVisibility(holder, false, false, false, true);
			break;
		}
	}

	/**
	 * The layout comes from the subclass, and the row is tagged with the holder so recycled views
	 * can find it again.
	 */
	private View initView(K holder) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = inflater.inflate(get_adapter_layout(), null);

		setHolder(holder,convertView) ;
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * Subclasses that override this call super first, so the base fields are filled before their
	 * own work.
	 */
	public void setHolder(K holder ,View convertView) {
		holder.textView = (TextView) convertView.findViewById(R.id.content);
		holder.image = (ImageView) convertView.findViewById(R.id.image);
		holder.videoCotent = (ViewGroup) convertView
				.findViewById(R.id.video_content);
	}

	/**
	 * 
	 * @param tv
	 *            是否显示text
	 * @param iv
	 *            是否显示image
	 * @param vv
	 *            是否显示video
	 * @param rv
	 *            是否显示radio
	 */
	public void setVisibility(QContentAdapter<T,K>.Holder holder, boolean tv, boolean iv,
			boolean vv, boolean rv) {
		holder.textView.setVisibility(tv ? View.VISIBLE : View.GONE);
		holder.image.setVisibility(iv ? View.VISIBLE : View.GONE);
		holder.videoCotent.setVisibility(vv ? View.VISIBLE : View.GONE);
	}

	private void goImageActivity(int postion) {
		Intent intent = new Intent(context, BigImage.class);
		intent.putExtra("images", (Serializable) paper.getImageList());
		// The clicked media item is sent with the paper's full image list under the "checked" key.
		intent.putExtra("checked", list.get(postion));
		context.startActivity(intent);
	}

	class Holder {
		ImageView image;
		TextView textView;
		ViewGroup videoCotent;
	}
}
