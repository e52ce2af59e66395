/*
 * Shows downloaded courses as groups of an expandable list, with each course's courseware
 * downloads as its children, and lets the user select rows, pause or resume downloads and open the
 * player. Checkbox taps do not change any state here: they post a message to the group or child
 * Handler, and the owner is expected to update the models and the check flags, then refresh the
 * list. Tapping a child's status icon looks up the stored download record by URL and numeric uid
 * and stops or resumes it through the DownloadManager. Each child bind also re-links any running
 * download's learn callback to the finish listener, tagging it with URL, uid and course id.
 */
package com.pelnevo.mlearning.app.person.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.libray.Utils.Utils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.course.Bean.CourseDownloadModel;
import com.pelnevo.mlearning.app.course.Bean.CourseItem;
import com.pelnevo.mlearning.app.course.Bean.TagObject;
import com.pelnevo.mlearning.app.course.VideoPlayer;
import com.pelnevo.mlearning.app.course.activity.CourseDetailActivity;
import com.pelnevo.mlearning.app.course.db.CourseDownloadHelper;
import com.pelnevo.mlearning.app.course.download.CourseDownloadFinish;
import com.pelnevo.mlearning.app.course.download.DownloadLearnCallBack;
import com.pelnevo.ccfa.course.download.DownloadInfo;
import com.pelnevo.mlearning.app.download.DownloadManager;
import com.pelnevo.mlearning.app.download.DownloadType;
import com.pelnevo.mlearning.app.utils.DensityUtils;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 我的下载数据适配器
 */
public class MyDownloadAdapter extends BaseExpandableListAdapter {
	/**
	 * Backing list read on every bind; replaced only through updateMydownloadModels.
	 */
	private List<CourseItem> myDownloadModels;
	/**
	 * Display flags that decide whether group and child checkboxes show; they are read at bind
	 * time, so changes appear only after the list is redrawn.
	 */
	private boolean isParentShowCheck;
	private boolean isChildShowCheck;
	private Context context;
	private int screenwith;
	private int screenheight;
	private int course_img_with;
	/**
	 * Receives child checkbox taps; the obj of each message is a "group,child" string.
	 */
	private Handler childHander;
	/**
	 * Receives group checkbox taps; the obj of each message is the Integer group index.
	 */
	private Handler groupHandler;
	private DownloadManager downloadManager;
	/**
	 * Handed to every learn callback that getCallBack finds or creates.
	 */
	private CourseDownloadFinish courseDownloadFinish;
	/**
	 * Parsed with Integer.valueOf before each database lookup, so it must be a decimal integer
	 * string or those lookups throw NumberFormatException.
	 */
	private String uid; 
	public MyDownloadAdapter(Context context,
			List<CourseItem> myDownloadModels, boolean isParentShowCheck,
			boolean isChildShowCheck, int screenwith, Handler groupHandler,
			Handler childHandler, DownloadManager downloadManager,String uid) {
		this.context = context;
		this.myDownloadModels = myDownloadModels;
		this.isParentShowCheck = isParentShowCheck;
		this.isChildShowCheck = isChildShowCheck;
		this.screenwith = screenwith;
		// Row height is 21/75 of the screen width and the cover is 19/14 of that height,
		// multiplied before dividing to limit truncation; e.g. width 750 gives height 210 and
		// cover width 285.
		this.screenheight = screenwith * 21
				/ 75;
		this.course_img_with = (screenheight * 19)
				/ 14;
		this.childHander = childHandler;
		this.groupHandler = groupHandler;
		this.downloadManager = downloadManager;
		this.uid = uid;

	}

	/**
	 * Only swaps the reference; the caller must notify the list for the new data to be drawn.
	 */
	public void updateMydownloadModels(List<CourseItem> myDownloadModels) {
		this.myDownloadModels = myDownloadModels;
	}

	public boolean isParentShowCheck() {
		return isParentShowCheck;
	}

	public void setIsParentShowCheck(boolean isParentShowCheck) {
		this.isParentShowCheck = isParentShowCheck;
	}

	/**
	 * Sets both checkbox flags in one call, so one refresh shows the new state for groups and
	 * children alike.
	 */
	public void updateCheck(boolean isParentShowCheck, boolean isChildShowCheck) {
		this.isParentShowCheck = isParentShowCheck;
		this.isChildShowCheck = isChildShowCheck;
	}

	public boolean isChildShowCheck() {
		return isChildShowCheck;
	}

	public void setIsChildShowCheck(boolean isChildShowCheck) {
		this.isChildShowCheck = isChildShowCheck;
	}

	@Override
	public int getGroupCount() {
		return myDownloadModels.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null or empty courseware list counts as zero children, so such a course shows as a
		// group that cannot expand.
		return (myDownloadModels.get(groupPosition).getCourseDownloadModel() != null && myDownloadModels
				.get(groupPosition).getCourseDownloadModel().size() > 0) ? myDownloadModels
				.get(groupPosition).getCourseDownloadModel().size()
				: 0;

	}

	@Override
	public Object getGroup(int groupPosition) {
		return myDownloadModels.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The list is assumed present here, since the view only asks for positions below
		// getChildrenCount.
		return myDownloadModels.get(groupPosition).getCourseDownloadModel()
				.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every id is 0 and hasStableIds is false, so the list cannot tell rows apart by id and
		// relies on positions only.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolderCourse holder_bottom = null;
		// Holder pattern: the holder is built once per inflated view and kept in its tag; the size
		// layout params are applied only at inflation because the sizes never change.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.course_item, parent, false);
			holder_bottom = new ViewHolderCourse();
			holder_bottom.course_name = (TextView) convertView
					.findViewById(R.id.course_name);
			holder_bottom.course_content = (TextView) convertView
					.findViewById(R.id.course_content);
			holder_bottom.course_creat_time = (TextView) convertView
					.findViewById(R.id.course_creat_time);
			holder_bottom.couse_item_cover = (ImageView) convertView
					.findViewById(R.id.couse_item_cover);
			holder_bottom.couse_item_type = (ImageView) convertView
					.findViewById(R.id.couse_item_type);
			holder_bottom.course_watch_count = (TextView) convertView
					.findViewById(R.id.course_watch_count);
			holder_bottom.course_zan_count = (TextView) convertView
					.findViewById(R.id.course_zan_count);

			holder_bottom.course_item_ll = (LinearLayout) convertView
					.findViewById(R.id.course_item_ll);
			holder_bottom.course_item_ll
					.setLayoutParams(new ViewGroup.LayoutParams(screenwith,
							screenheight));
			holder_bottom.course_cover_fl = (RelativeLayout) convertView
					.findViewById(R.id.course_cover_fl);
			holder_bottom.course_cover_fl
					.setLayoutParams(new LinearLayout.LayoutParams(course_img_with,
							android.view.ViewGroup.LayoutParams.MATCH_PARENT));

			holder_bottom.course_checkbx = (ImageView) convertView
					.findViewById(R.id.course_checkbx);
			convertView.setTag(holder_bottom);
		} else {
			holder_bottom = (ViewHolderCourse) convertView.getTag();
		}
		// Visibility and the checked icon are set on every bind because a recycled view still
		// carries the previous row's state.
		if (isParentShowCheck) {
			holder_bottom.course_checkbx.setVisibility(View.VISIBLE);
		} else {
			holder_bottom.course_checkbx.setVisibility(View.GONE);
		}

		if (myDownloadModels.get(groupPosition).isCheck()) {
			holder_bottom.course_checkbx
					.setBackgroundResource(R.drawable.icon_choose);
		} else {
			holder_bottom.course_checkbx
					.setBackgroundResource(R.drawable.icon_not_choose);
		}
		holder_bottom.course_name.setText(myDownloadModels.get(groupPosition)
				.getCourseName());
		Glide.with(this.context)
				.load(myDownloadModels.get(groupPosition).getFrontImg())
				.placeholder(R.drawable.course_img).crossFade()
				.into(holder_bottom.couse_item_cover);
		holder_bottom.course_content.setText(myDownloadModels.get(groupPosition)
				.getOutline());
		holder_bottom.course_creat_time.setText(myDownloadModels.get(
				groupPosition).getCreateTimeDiff());

		// The value 1 selects one badge and any other value selects the other.
		if (myDownloadModels.get(groupPosition).getUserIsMust() == 1) {
			holder_bottom.couse_item_type
					.setBackgroundResource(R.drawable.home_course_bixiu);
		} else {
			holder_bottom.couse_item_type
					.setBackgroundResource(R.drawable.home_course_xuanxiu);
		}
		// The count is concatenated into a string because TextView.setText(int) would treat a bare
		// int as a resource id.
		holder_bottom.course_watch_count.setText(""
				+ myDownloadModels.get(groupPosition).getLearnUserCount());
		holder_bottom.course_zan_count.setText(""
				+ myDownloadModels.get(groupPosition).getPraiseCount());
		// The listener is replaced on every bind so it captures this row's position; what is 1
		// when the item is already checked and 2 when it is not.
		holder_bottom.course_checkbx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (myDownloadModels.get(groupPosition).isCheck()) {
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = groupPosition;
					groupHandler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.what = 2;
					msg.obj = groupPosition;
					groupHandler.sendMessage(msg);
				}

			}
		});
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, final ViewGroup parent) {
		ViewHolderCourseware holder_bottom = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.download_item, parent, false);
			holder_bottom = new ViewHolderCourseware();
			holder_bottom.download_courseware_name = (TextView) convertView
					.findViewById(R.id.download_courseware_name);
			holder_bottom.courseware_type_tv = (TextView) convertView
					.findViewById(R.id.courseware_type_tv);
			holder_bottom.courseware_learn_progress = (TextView) convertView
					.findViewById(R.id.courseware_learn_progress);
			holder_bottom.course_checkbx = (ImageView) convertView
					.findViewById(R.id.course_checkbx);
			holder_bottom.download_progressbar = (ProgressBar) convertView
					.findViewById(R.id.download_progressbar);
			holder_bottom.download_courseware_rl = (LinearLayout) convertView
					.findViewById(R.id.download_courseware_rl);
			holder_bottom.download_progress_tv = (TextView) convertView
					.findViewById(R.id.download_progress_tv);
			holder_bottom.my_download_local_tv = (TextView) convertView
					.findViewById(R.id.my_download_local_tv);
			holder_bottom.my_download_img = (ImageView) convertView
					.findViewById(R.id.my_download_img);
			// The progress bar is 40% of the screen width and 12dp high; e.g. width 720 gives 288
			// px.
			holder_bottom.download_progressbar
					.setLayoutParams(new LinearLayout.LayoutParams(
							screenwith * 4 / 10, DensityUtils.dip2px(context,
									12.0F)));

			holder_bottom.download_speed_tv = (TextView) convertView
					.findViewById(R.id.download_speed_tv);
			holder_bottom.download_more_btn = (TextView) convertView
					.findViewById(R.id.download_more_btn);
			holder_bottom.download_courseware_isnew = (ImageView) convertView
					.findViewById(R.id.download_courseware_isnew);
			
			convertView.setTag(holder_bottom);
		} else {
			holder_bottom = (ViewHolderCourseware) convertView.getTag();
		}
		// status is read once here and captured by the row click listener, so a tap acts on the
		// status from the last bind, not the current one.
		final CourseDownloadModel courseDownloadModel = myDownloadModels.get(
				groupPosition).getCourseDownloadModel().get(childPosition);
		final CourseItem courseItem = myDownloadModels.get(groupPosition);
		final int status = courseDownloadModel.getStatus();
		if (isChildShowCheck) {
			holder_bottom.course_checkbx.setVisibility(View.VISIBLE);
		} else {
			holder_bottom.course_checkbx.setVisibility(View.GONE);

		}

		holder_bottom.courseware_learn_progress.setVisibility(View.GONE);
		if (courseDownloadModel.isCheck()) {
			holder_bottom.course_checkbx
					.setBackgroundResource(R.drawable.icon_choose);
		} else {
			holder_bottom.course_checkbx
					.setBackgroundResource(R.drawable.icon_not_choose);
		}
		// The current time is divided by 1000, so getTime is compared as epoch seconds; a record
		// from the last 86400 seconds, or one with a future time, shows the new badge.
		long time_diff = ((System.currentTimeMillis() / 1000)-courseDownloadModel.getTime());
		if(time_diff<=24*60*60){
			holder_bottom.download_courseware_isnew.setVisibility(View.VISIBLE);
		}else{
			holder_bottom.download_courseware_isnew.setVisibility(View.GONE);
		}
		// Status 0 shows only the local label; 1 shows byte counts, speed and the pause icon; 2
		// shows the paused text; 3 shows the waiting text; any other value hides the progress area
		// and the icon.
		if (status == 0) {
			holder_bottom.my_download_local_tv.setVisibility(View.VISIBLE);
			holder_bottom.download_courseware_rl.setVisibility(View.GONE);
			holder_bottom.my_download_img.setVisibility(View.GONE);
		} else if (status == 1) {
			holder_bottom.my_download_img.setVisibility(View.VISIBLE);
			holder_bottom.my_download_img
					.setBackgroundResource(R.drawable.my_download_suspended);
			holder_bottom.download_courseware_rl.setVisibility(View.VISIBLE);
			// Both sizes go through FormetFileSize; e.g. current 1536 and total 3145728 read
			// "1.5K/3.0M".
			holder_bottom.download_progress_tv.setText(FormetFileSize(courseDownloadModel.getCurrent()) + "/" +
					FormetFileSize(courseDownloadModel.getTotal()));
			holder_bottom.download_progressbar.setVisibility(View.VISIBLE);
			holder_bottom.download_progressbar.setProgress(courseDownloadModel
					.getProgress());
			holder_bottom.my_download_local_tv.setVisibility(View.GONE);
			holder_bottom.download_speed_tv.setText(FormetSpeed(courseDownloadModel.getSpeed()));
		} else if (status == 2) {
			holder_bottom.my_download_img
					.setBackgroundResource(R.drawable.my_download_download);
			holder_bottom.my_download_img.setVisibility(View.VISIBLE);
			holder_bottom.download_courseware_rl.setVisibility(View.VISIBLE);
			holder_bottom.download_progress_tv
					.setText(R.string.pausing);
			holder_bottom.my_download_local_tv.setVisibility(View.GONE);
			holder_bottom.download_progressbar.setVisibility(View.VISIBLE);
			holder_bottom.download_progressbar.setProgress(courseDownloadModel
					.getProgress());
		} else if (status == 3) {
			holder_bottom.my_download_img
					.setBackgroundResource(R.drawable.my_download_suspended);
			holder_bottom.my_download_img.setVisibility(View.VISIBLE);
			holder_bottom.download_courseware_rl.setVisibility(View.VISIBLE);
			holder_bottom.my_download_local_tv.setVisibility(View.GONE);
			holder_bottom.download_progress_tv
					.setText(R.string.waiting);
			holder_bottom.download_progressbar.setVisibility(View.VISIBLE);
			holder_bottom.download_progressbar.setProgress(courseDownloadModel
					.getProgress());

		} else {
			holder_bottom.download_courseware_rl.setVisibility(View.GONE);
			holder_bottom.download_progressbar.setVisibility(View.GONE);
			holder_bottom.my_download_img.setVisibility(View.GONE);

		}

		// Ware type 0 and 2 each get a label; any other type leaves whatever text the recycled
		// view already held.
		holder_bottom.courseware_type_tv.setTextColor(context.getResources()
				.getColor(R.color.orange));
		if (courseDownloadModel.getWareType() == 0) {
			holder_bottom.courseware_type_tv
					.setText(R.string.standard_couseware);
		} else if (courseDownloadModel.getWareType() == 2) {
			holder_bottom.courseware_type_tv.setText(R.string.video_courseware);
		}
		holder_bottom.download_courseware_name.setText(courseDownloadModel
				.getName());
		// Both branches send the same "group,child" string, e.g. "2,5"; only what differs, 1 for
		// checked and 2 for not checked.
		holder_bottom.course_checkbx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (courseDownloadModel.isCheck()) {
					Message msg = Message.obtain();
					msg.what = 1;
					String position = groupPosition + "," + childPosition;
					msg.obj = position;
					childHander.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.what = 2;
					String position = groupPosition + "," + childPosition;
					msg.obj = position;
					childHander.sendMessage(msg);

				}
			}
		});
		// The icon taps go to changeState, which acts on the status stored in the database record
		// rather than on the status shown in the row.
		holder_bottom.my_download_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				changeState(courseDownloadModel,courseItem.getCourseId());
			}
		});

		// setCallback keeps no result; what lasts is getCallBack updating the callback already
		// held by the record's handler.
		setCallback(courseDownloadModel.getUrl(),courseItem.getCourseId());
		// The button that opens course details appears only under the last courseware of each
		// course.
		if(childPosition == courseItem.getCourseDownloadModel().size()-1){
			holder_bottom.download_more_btn.setVisibility(View.VISIBLE);
		}else{
			holder_bottom.download_more_btn.setVisibility(View.GONE);
		}
		holder_bottom.download_more_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens course details with the id as a string, the praise count and the course
				// item itself.
				Intent intent = new Intent();
				int courseId = courseItem.getCourseId();
				courseItem.setCourseId(courseId);
				intent.putExtra("courseId", ""+courseId);
				intent.putExtra("mGoodcount", courseItem.getPraiseCount());
				intent.putExtra("courseItem", courseItem);
				intent.setClass(context, CourseDetailActivity.class);
				context.startActivity(intent);
			}
		});
		
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Status 0 plays the saved local path with isOffline false; every other status
				// plays the remote URL with isOffline true. Both pass the whole courseware list,
				// cast to Serializable, plus this child's index.
				if (status == 0) {
					String url = courseDownloadModel.getSavePath();
					Intent intentVideo = new Intent();
					intentVideo.setClass(context, VideoPlayer.class);
					intentVideo.putExtra("progress",
							courseDownloadModel.getWareprogress());
					intentVideo.putExtra("recordId", courseItem.getRecordId());
					intentVideo.putExtra("name", courseDownloadModel.getName());
					intentVideo.putExtra("WareType",
							courseDownloadModel.getWareType());
					intentVideo.putExtra("wareId", courseDownloadModel.getId());
					intentVideo.putExtra("url", url);
					intentVideo.putExtra("childPosition", childPosition);
					intentVideo.putExtra("courseId",""+courseItem.getCourseId());
					intentVideo.putExtra(
							"courseDownloadModels",
							(Serializable) myDownloadModels.get(groupPosition)
									.getCourseDownloadModel());
					intentVideo.putExtra("isOffline", false);
					context.startActivity(intentVideo);
				} else {
					String url = courseDownloadModel.getUrl();
					Intent intentVideo = new Intent();
					intentVideo.setClass(context, VideoPlayer.class);
					intentVideo.putExtra("progress",
							courseDownloadModel.getWareprogress());
					intentVideo.putExtra("recordId", courseItem.getRecordId());
					intentVideo.putExtra("name", courseDownloadModel.getName());
					intentVideo.putExtra("WareType",
							courseDownloadModel.getWareType());
					intentVideo.putExtra("wareId", courseDownloadModel.getId());
					intentVideo.putExtra("url", url);
					intentVideo.putExtra("childPosition", childPosition);
					intentVideo.putExtra("courseId", ""+courseItem.getCourseId());
					intentVideo.putExtra("isOffline", true);
					intentVideo.putExtra(
							"courseDownloadModels",
							(Serializable) myDownloadModels.get(groupPosition)
									.getCourseDownloadModel());
					context.startActivity(intentVideo);

				}
	
			
			}
		});
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holds the views of one course row, created when the row is inflated and reused while it is
	 * recycled.
	 */
	public class ViewHolderCourse {
		/**
		 * 课程名称
		 */
		TextView course_name;
		/**
		 * 课程内容简介
		 */
		TextView course_content;
		/**
		 * 课程封面
		 */
		ImageView couse_item_cover;
		/**
		 * 课程类型
		 */
		ImageView couse_item_type;
		/**
		 * 课程创建时间
		 */
		TextView course_creat_time;
		/**
		 * 课程浏览数
		 */
		TextView course_watch_count;
		/**
		 * 课程点赞数
		 */
		TextView course_zan_count;
		/**
		 * 课程详细信息的布局
		 */
		LinearLayout course_item_ll;
		/**
		 * 课程封面布局
		 */
		RelativeLayout course_cover_fl;
		/**
		 * 课程选中
		 */
		ImageView course_checkbx;

	}

	/**
	 * Holds the views of one courseware download row, created when the row is inflated and reused
	 * while it is recycled.
	 */
	public class ViewHolderCourseware {
		ImageView my_download_img;
		TextView my_download_local_tv;
		TextView download_progress_tv;
		LinearLayout download_courseware_rl;
		ProgressBar download_progressbar;
		TextView download_courseware_name;
		TextView courseware_type_tv;
		TextView courseware_learn_progress;
		ImageView course_checkbx;
		TextView download_speed_tv;
		TextView download_more_btn;
		ImageView download_courseware_isnew;
	}

	/**
	 * Finds the stored record for this URL and user; when no record exists nothing is linked.
	 */
	private void setCallback(String url,int courseId) {
		DownloadInfo downloadInfo = CourseDownloadHelper.findByDownLoad(
				context, url,Integer.valueOf(uid));
		if (downloadInfo != null) {
			getCallBack(downloadInfo,courseId);
		}		
	}

	/**
	 * Three paths. If the record's handler holds a ManagerCallBack whose base is a
	 * DownloadLearnCallBack, that callback gets the finish listener and a tag of URL, uid and
	 * course id. A ManagerCallBack with any other base gets a new learn callback with the same
	 * tag. With no handler, a new callback is tagged without the course id. A handler holding any
	 * other callback type yields null.
	 */
	private RequestCallBack<File> getCallBack(DownloadInfo downloadInfo,int courseId) {
		RequestCallBack<File> requestCallBack = null;
		if (downloadInfo.getHandler() != null) {
			RequestCallBack<File> callback = downloadInfo.getHandler()
					.getRequestCallBack();
			if (callback instanceof DownloadManager.ManagerCallBack) {
				
				requestCallBack = ((DownloadManager.ManagerCallBack) callback).getBaseCallBack();
				if(requestCallBack != null && requestCallBack instanceof DownloadLearnCallBack ){
					((DownloadLearnCallBack) requestCallBack).setLearnDownloadFinish(courseDownloadFinish);
					TagObject tagObject = (TagObject) ((DownloadLearnCallBack) requestCallBack).getUserTag();
					if(tagObject != null){
						tagObject.setFirstObject(downloadInfo.getDownloadUrl());
						tagObject.setSecendObject(downloadInfo.getUid());
						tagObject.setThirdObject(courseId);
						
					}else{
						tagObject = new TagObject();
						tagObject.setFirstObject(downloadInfo.getDownloadUrl());
						tagObject.setSecendObject(downloadInfo.getUid());
						tagObject.setThirdObject(courseId);
						((DownloadLearnCallBack) requestCallBack).setUserTag(tagObject);
					}
				}else{
					requestCallBack = new DownloadLearnCallBack(context);
					TagObject tagObject = new TagObject();
					tagObject.setFirstObject(downloadInfo.getDownloadUrl());
					tagObject.setSecendObject(downloadInfo.getUid());
					tagObject.setThirdObject(courseId);
					requestCallBack.setUserTag(tagObject);
					((DownloadLearnCallBack) requestCallBack).setLearnDownloadFinish(courseDownloadFinish);
				}

			}
		} else {
			requestCallBack = new DownloadLearnCallBack(context);
			TagObject tagObject = new TagObject();
			tagObject.setFirstObject(downloadInfo.getDownloadUrl());
			tagObject.setSecendObject(downloadInfo.getUid());
			requestCallBack.setUserTag(tagObject);
			((DownloadLearnCallBack) requestCallBack).setLearnDownloadFinish(courseDownloadFinish);
		}
		return requestCallBack;

	}

	/**
	 * 停止下载
	 */
	private void stopDownload(String url) {
		// Stops every record that matches both the URL and the video type; a DbException is
		// printed and the loop moves on to the next record.
		for (DownloadInfo downloadInfo : downloadManager.getDownloadInfoList()) {
			if (downloadInfo.getDownloadUrl().equals(url)
					&& downloadInfo.getType() == DownloadType.VIDEO.getValue()) {
				try {
					downloadManager.stopDownload(downloadInfo);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}

		}

	}
	
	/**
	 * Each matching video record is resumed with the callback from getCallBack, which can be null
	 * when the handler holds a callback that is not a ManagerCallBack.
	 */
	private void ResumeDownload(String url,int courseId) {

		for (DownloadInfo downloadInfo : downloadManager.getDownloadInfoList()) {
			if (downloadInfo.getDownloadUrl().equals(url)
					&& downloadInfo.getType() == DownloadType.VIDEO.getValue()) {
				try {
					if(downloadInfo!= null){
						RequestCallBack<File> callback = getCallBack(downloadInfo,courseId);
						downloadManager.resumeDownload(downloadInfo, callback);
					}else{
						return;
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}

		}

	}

	private void resumeDownload(String url) {
		try {
			DownloadInfo downloadInfo = CourseDownloadHelper.findByDownLoad(
					context, url,Integer.valueOf(uid));
			DownloadLearnCallBack callback = new DownloadLearnCallBack(context);
			TagObject tagObject = new TagObject();
			tagObject.setFirstObject(url);
			tagObject.setSecendObject(uid);
			callback.setUserTag(tagObject);
			downloadManager.resumeDownload(downloadInfo, callback);
		} catch (Exception e) {
			// ignored
		}
	}

	
	/**
	 * Uses the status in the database record: 0 shows an already-downloaded toast, 2 resumes, and
	 * 1, 3 and 10 stop. Any other status, or no record at all, does nothing.
	 */
	private void changeState(CourseDownloadModel course,int courseId) {
		DownloadInfo fileInfo = CourseDownloadHelper.findByDownLoad(context,course.getUrl(),Integer.valueOf(uid));
		if(fileInfo!=null){
			int status = fileInfo.getStatus();
			String url = fileInfo.getDownloadUrl();
			switch (status) {
			case 0:// 下载完成
				Utils.MyToast("该课件已经下载");
				break;
			case 1:
				stopDownload(url);
				break;
			case 2:
				ResumeDownload(url,courseId);
				break;
			case 3:
				stopDownload(url);
				break;
			case 10:
				stopDownload(url);
				break;
			}
		}
	}

	/**
	 * Thresholds are 2^10, 2^20 and 2^30 bytes, and "#.0" keeps one decimal with no leading zero:
	 * 0 gives ".0B", 512 gives "512.0B" and 1536 gives "1.5K". Negative input falls in the byte
	 * branch.
	 */
	public String FormetFileSize(long fileS) {
		DecimalFormat df = new DecimalFormat("#.0");
		String fileSizeString = "";
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}
	/**
	 * Same scale as FormetFileSize with per-second units; e.g. 2621440 gives "2.5MB/s" and 800
	 * gives "800.0B/s".
	 */
	public String FormetSpeed(long fileS) {
		DecimalFormat df = new DecimalFormat("#.0");
		String fileSizeString = "";
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B/s";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "KB/s";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "MB/s";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "GB/s";
		}
		return fileSizeString;
	}
	
}
