/*
 * Renders courseware items in a ListView, one download_item row per entry, showing the item's
 * name, a coloured type label and its learn percentage. The current user id is read once from
 * preferences at construction. On every row bind, that id and the constructor's course id are used
 * with CourseDownloadHelper to look up the item's download record. The local-download marker shows
 * only when that record exists with status 0. updateCourses swaps the backing list without calling
 * notifyDataSetChanged, so callers must refresh the list themselves.
 */
package com.pelnevo.mlearning.app.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.course.Bean.CoursewareItem;
import com.pelnevo.mlearning.app.course.db.CourseDownloadHelper;
import com.pelnevo.ccfa.course.download.DownloadInfo;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.List;

public class CoursewareAdapter extends BaseAdapter {

	Context mContext;
	private List<CoursewareItem> coursewares;

	private boolean isShowCheck;

	private String uid;
	
	private String courseId;

	public CoursewareAdapter(Context context, List<CoursewareItem> coursewares,
							 boolean isShowCheck,String courseId) {
		mContext = context;
		this.coursewares = coursewares;
		this.isShowCheck = isShowCheck;
		this.courseId = courseId;
		// The user id is cached once here, so a later change to the stored preference is not seen
		// by this adapter; an absent preference falls back to the default given in the call.
		uid = PreferenceUtils.getPrefString(context, "uid", "");
	}

	/**
	 * Only the list reference is replaced; the caller must call notifyDataSetChanged afterwards. A
	 * null list is tolerated by getCount, which then reports zero rows.
	 */
	public void updateCourses(List<CoursewareItem> coursewares) {
		this.coursewares = coursewares;
	}

	@Override
	public int getCount() {
		return coursewares != null ? coursewares.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return coursewares.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderBottom holder_bottom;
		// getItemViewType is not overridden here, so BaseAdapter's default of 0 is used and case 0
		// is the one taken; both branches build the same holder anyway.
		switch (getItemViewType(position)) {
			case 0:
				// A recycled row already carries its holder in the view tag, so child views are
				// looked up only when a row is first inflated.
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.download_item, parent, false);
					holder_bottom = new ViewHolderBottom();
					holder_bottom.download_courseware_name = (TextView) convertView
							.findViewById(R.id.download_courseware_name);
					holder_bottom.courseware_type_tv = (TextView) convertView
							.findViewById(R.id.courseware_type_tv);
					holder_bottom.courseware_learn_progress = (TextView) convertView
							.findViewById(R.id.courseware_learn_progress);
					holder_bottom.my_download_local_tv = (TextView) convertView.findViewById(R.id.my_download_local_tv);
					convertView.setTag(holder_bottom);
				} else {
					holder_bottom = (ViewHolderBottom) convertView.getTag();
				}
				break;
			default:
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.download_item, parent, false);
					holder_bottom = new ViewHolderBottom();
					holder_bottom.download_courseware_name = (TextView) convertView
							.findViewById(R.id.download_courseware_name);
					holder_bottom.courseware_type_tv = (TextView) convertView
							.findViewById(R.id.courseware_type_tv);
					holder_bottom.courseware_learn_progress = (TextView) convertView
							.findViewById(R.id.courseware_learn_progress);
					holder_bottom.my_download_local_tv = (TextView) convertView.findViewById(R.id.my_download_local_tv);
					convertView.setTag(holder_bottom);
				} else {
					holder_bottom = (ViewHolderBottom) convertView.getTag();
				}
				break;
		}
		// Type 0 gets a green standard label and types 1 and 2 get orange labels; any other type
		// leaves the label as a recycled row last set it.
		switch (coursewares.get(position).getType()) {
			case 0:
				holder_bottom.courseware_type_tv.setTextColor(mContext
						.getResources().getColor(R.color.green));
				holder_bottom.courseware_type_tv.setText(R.string.standard_couseware);

				break;
			case 1:
				holder_bottom.courseware_type_tv.setTextColor(mContext
						.getResources().getColor(R.color.orange));
				holder_bottom.courseware_type_tv.setText(R.string.common_courseware);
				break;
			case 2:
				holder_bottom.courseware_type_tv.setTextColor(mContext
						.getResources().getColor(R.color.orange));
				holder_bottom.courseware_type_tv.setText(R.string.video_courseware);
				break;
			default:
				break;
		}
		holder_bottom.download_courseware_name.setText(coursewares.get(position)
				.getWareName());
		// For a learnProcess of 40, this shows the finish string followed by 40%.
		holder_bottom.courseware_learn_progress.setText(mContext.getResources().getString(R.string.finish)
				+ coursewares.get(position).getLearnProcess()+"%");

		// The lookup key is the converted file URL of the first entry in the item's detail data
		// list, so every item needs a detail object with at least one entry. The query runs on
		// each bind.
		DownloadInfo downloadInfo = CourseDownloadHelper.findByDownLoadCourse(mContext,coursewares.get(position).getCoursewareItemDetailObject().getDataList().get(0)
				.getConvertfileurl(),uid, courseId);
		// Status 0 shows the local marker; any other status, or no record, hides it. Setting
		// visibility in every branch also resets recycled rows.
		if(downloadInfo != null){
			if(downloadInfo.getStatus() == 0){
				holder_bottom.my_download_local_tv.setVisibility(View.VISIBLE);
			}else{
				holder_bottom.my_download_local_tv.setVisibility(View.GONE);
			}
		}else{
			holder_bottom.my_download_local_tv.setVisibility(View.GONE);
		}


		return convertView;
	}

	/**
	 * Caches a row's child views; getView fills only the name, type, progress and local-marker
	 * fields.
	 */
	public class ViewHolderBottom {
		ImageView download_courseware_isnew;
		TextView download_courseware_name;
		ImageView my_download_img;
		TextView download_progress_tv;
		ProgressBar download_progressbar;
		TextView courseware_type_tv;
		TextView courseware_learn_progress;
		TextView my_download_local_tv;
	}
}
