/*
 * Binds a list of CourseDownloadModel entries to rows of the download_item layout, each showing a
 * name, a type label, a learned percentage and a status-dependent checkbox and progress area.
 * getView inflates a row only when no recycled view is passed, caching its child views in a
 * ViewHolderBottom kept as the view's tag, then sets the checkbox, labels and progress views from
 * the entry's current fields. Checkbox taps are not applied here: they are posted to the caller's
 * Handler with the row position, leaving the change to the handler's owner. Tapping a status 0 row
 * of type 3 or 2 starts a video or PDF activity for the saved file.
 */
package com.pelnevo.ccfa.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.course.activity.PdfDocumentActivity;
import com.pelnevo.ccfa.course.activity.TestVideoPlayer;
import com.pelnevo.ccfa.course.bean.CourseDownloadModel;
import com.pelnevo.ccfa.course.bean.CourseItem;
import com.pelnevo.ccfa.vote.JZVideoPlayerActivity;
import com.pelnevo.mlearning.app.utils.DensityUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class CoursewareDownloadAdapter extends BaseAdapter{
	/**
	 * Used to inflate rows, read string and color resources and start the viewer activities.
	 */
	Context mContext;
	/**
	 * Backing list, held by reference; a null list gives a count of zero, but getItem and getView
	 * index it without a null check, so they need a list that holds the position.
	 */
	private List<CourseDownloadModel> coursewares;
	/**
	 * When true each row's checkbox is shown and when false it is hidden, except that rows whose
	 * status is not 0, 1, 2, 3 or 10 show it either way.
	 */
	private boolean isShowCheck;
	/**
	 * Receives checkbox taps as messages whose what is 1 or 2 and whose obj is the boxed row
	 * position; it must be non-null once a row outside statuses 0 to 3 is tapped.
	 */
	private Handler handler;
	private String uid;
	/**
	 * Screen width in pixels; the progress bar is sized to four tenths of it, e.g. 1080 gives
	 * 1080*4/10 = 432 px wide, with a height of 12 dp.
	 */
	private int mScreenwith;
	/**
	 * Supplies the recordId and courseId extras passed to the viewers, so it must be non-null
	 * before a status 0 row of type 2 or 3 is tapped.
	 */
	CourseItem.CourseEntity courseItem;
	int mCourseId;
	

	public List<CourseDownloadModel> getCoursewares() {
		return coursewares;
	}
	
	public void setCoursewares(List<CourseDownloadModel> coursewares) {
		this.coursewares = coursewares;
	}
	
	/**
	 * Stores the given list and handler by reference rather than copying them, so changes the
	 * caller makes to the list show on the next refresh.
	 */
	public CoursewareDownloadAdapter(Context context,
			List<CourseDownloadModel> coursewares, boolean isShowCheck,
			Handler mHandler, int screenWidth,CourseItem.CourseEntity model,int courseId) {
		this.mContext = context;
		this.coursewares = coursewares;
		this.isShowCheck = isShowCheck;
		this.handler = mHandler;
		this.mScreenwith = screenWidth;
		this.courseItem = model;
	}

	/**
	 * Swaps in a new list exactly as setCoursewares does; nothing is redrawn until the caller
	 * calls notifyDataSetChanged.
	 */
	public void updateCourses(List<CourseDownloadModel> courses) {
		this.coursewares = courses;
	}
	
	@Override
	public int getCount() {
		// Null-safe, so an adapter built before data arrives shows an empty list.
		return coursewares != null ? coursewares.size() :0;
	}

	@Override
	public Object getItem(int position) {
		return coursewares.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	
	/**
	 * Status is read once and captured by both click listeners, so a tap acts on the status seen
	 * at the last bind even if the entry has changed since; the entry itself is re-read from the
	 * list at tap time.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		ViewHolderBottom holder_bottom;
		getItemViewType(position);
		// A new row is inflated and its child views looked up once; a recycled row reuses the
		// holder stored in its tag, avoiding repeated findViewById calls.
		if (convertView == null) {
			convertView =  LayoutInflater.from(mContext).inflate(R.layout.download_item, parent, false);
			holder_bottom = new ViewHolderBottom();
			holder_bottom.download_courseware_name = (TextView) convertView
					.findViewById(R.id.download_courseware_name);
			holder_bottom.courseware_type_tv = (TextView) convertView
					.findViewById(R.id.courseware_type_tv);
			holder_bottom.courseware_learn_progress = (TextView) convertView
					.findViewById(R.id.courseware_learn_progress);
			holder_bottom.course_checkbx = (ImageView) convertView.
				findViewById(R.id.course_checkbx);
			holder_bottom.download_progressbar = (ProgressBar) convertView.
					findViewById(R.id.download_progressbar);
			holder_bottom.download_courseware_rl = (LinearLayout) convertView.
					findViewById(R.id.download_courseware_rl);
		
			holder_bottom.download_progress_tv = (TextView) convertView.
					findViewById(R.id.download_progress_tv);
			
			holder_bottom.my_download_local_tv = (TextView) convertView.
					findViewById(R.id.my_download_local_tv);
			//定义进度条的显示长度
			holder_bottom.download_progressbar.setLayoutParams(new android.widget.LinearLayout.LayoutParams(mScreenwith*4/10, DensityUtils.dip2px(mContext, 12)));
			holder_bottom.download_speed_tv = (TextView) convertView.
					findViewById(R.id.download_speed_tv);
			convertView.setTag(holder_bottom);
		} else {
			holder_bottom = (ViewHolderBottom) convertView.getTag();
		}

		// Visibility is set on both branches because a recycled view keeps whatever an earlier row
		// left on it.
		if(isShowCheck){
			holder_bottom.course_checkbx.setVisibility(View.VISIBLE);
		}else{
			holder_bottom.course_checkbx.setVisibility(View.GONE);
		}
		holder_bottom.courseware_learn_progress.setText(mContext.getResources().getString(R.string.course_finish)+coursewares.get(position).getLearnProgress()+"%");
		
		final int status = coursewares.get(position).getStatus();
		// The icon set here is only a default: statuses 0 to 3 replace it with the half icon and
		// status 10 with the not-chosen icon, so only other statuses show the isCheck state.
		if(coursewares.get(position).isCheck()){
			holder_bottom.course_checkbx.setBackgroundResource(R.drawable.icon_choose);
		}else{
			holder_bottom.course_checkbx.setBackgroundResource(R.drawable.icon_not_choose);
		}
		// Status 0 shows the local label and hides the progress area.
		if(status==0){
			holder_bottom.course_checkbx.setBackgroundResource(R.drawable.icon_choose_half);
			holder_bottom.my_download_local_tv.setVisibility(View.VISIBLE);
			holder_bottom.download_courseware_rl.setVisibility(View.GONE);
		}else if(status==1){
			holder_bottom.course_checkbx.setBackgroundResource(R.drawable.icon_choose_half);
			holder_bottom.download_courseware_rl.setVisibility(View.VISIBLE);
			holder_bottom.download_progress_tv.setText(FormetFileSize(coursewares.get(position).getCurrent())+"/"+FormetFileSize(coursewares.get(position).getTotal()));
			holder_bottom.download_progressbar.setVisibility(View.VISIBLE);
			holder_bottom.download_progressbar.setProgress(coursewares.get(position).getProgress());
			holder_bottom.my_download_local_tv.setVisibility(View.GONE);
			holder_bottom.download_speed_tv.setText(FormetSpeed(coursewares.get(position).getSpeed()));
		}else if(status==2||status==3){
			holder_bottom.course_checkbx.setBackgroundResource(R.drawable.icon_choose_half);
			holder_bottom.download_courseware_rl.setVisibility(View.VISIBLE);
			holder_bottom.download_progress_tv.setText(R.string.pausing);
			holder_bottom.download_progressbar.setVisibility(View.VISIBLE);
			holder_bottom.download_progressbar.setProgress(coursewares.get(position).getProgress());
			holder_bottom.my_download_local_tv.setVisibility(View.GONE);
		}else if(status==10){
			  holder_bottom.course_checkbx.setBackgroundResource(R.drawable.icon_not_choose);
			  holder_bottom.download_courseware_rl.setVisibility(View.GONE);
			  holder_bottom.my_download_local_tv.setVisibility(View.GONE);
		}else{
			holder_bottom.download_courseware_rl.setVisibility(View.GONE);
			holder_bottom.course_checkbx.setVisibility(View.VISIBLE);
			holder_bottom.download_progressbar.setVisibility(View.GONE);
			holder_bottom.my_download_local_tv.setVisibility(View.GONE);
		}

		holder_bottom.courseware_type_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
		
		// Types 2, 3 and 5 map to their string resources; other type values set no text.
		if(coursewares.get(position).getWareType()==2){
			holder_bottom.courseware_type_tv.setText(R.string.common_courseware);
		}else if(coursewares.get(position).getWareType()==3){
			holder_bottom.courseware_type_tv.setText(R.string.video_courseware);
		}else if(coursewares.get(position).getWareType()==5){
			holder_bottom.courseware_type_tv.setText(R.string.db_courseware);
		}
		
		holder_bottom.download_courseware_name.setText(coursewares.get(position).getName());
		
		// A new listener is attached on each bind, so a recycled view never keeps the position of
		// the row it showed before.
		holder_bottom.course_checkbx.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			
					// Rows in status 0 to 3 ignore checkbox taps; for the rest, the message what
					// is 1 when the entry is currently checked and 2 when it is not, and the
					// adapter itself leaves isCheck and the icon unchanged.
					if (status == 1 || status == 2 || status == 3 || status == 0) {

					} else {

						if(coursewares.get(position).isCheck()){
							Message msg = Message.obtain();
							msg.what = 1;
							msg.obj = position;
							handler.sendMessage(msg);
						}else{
							Message msg = Message.obtain();
							msg.what = 2;
							msg.obj = position;
							handler.sendMessage(msg);
						}
					}
				
			}
			
		});
		
		
		// Row taps act only when status is 0; in any other status, or for type 5, the tap does
		// nothing.
		convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Log.e("@@@", "status:"+status);
				CourseDownloadModel courseDownloadModel = coursewares.get(position);
				Log.e("@@@", "url:"+courseDownloadModel.getSavePath());
				if(status==0){
					if(courseDownloadModel.getWareType()==3){
						String url = courseDownloadModel.getSavePath();
						Intent intentVideo = new Intent();
						intentVideo.setClass(mContext, TestVideoPlayer.class);
						intentVideo.putExtra("progress", courseDownloadModel.getWareprogress());
						intentVideo.putExtra("recordId", courseItem.getRecordId());
						intentVideo.putExtra("name", courseDownloadModel.getName());
						intentVideo.putExtra("WareType", courseDownloadModel.getWareType());
						intentVideo.putExtra("wareId", courseDownloadModel.getId());
						intentVideo.putExtra("url", url);
						intentVideo.putExtra("courseId", ""+courseItem.getCourseId());
						// The cast needs the list's runtime class to be Serializable, as ArrayList
						// is; the whole list travels in the intent.
						intentVideo.putExtra("courseDownloadModels", (Serializable) coursewares);
						intentVideo.putExtra("isOffline", false);
						intentVideo.putExtra("screenWay", courseDownloadModel.isScreenWay());
						// This second setClass replaces the TestVideoPlayer target, so
						// JZVideoPlayerActivity is started; extras put before it remain in the
						// intent.
						intentVideo.setClass(mContext, JZVideoPlayerActivity.class);
						intentVideo.putExtra("isOffline", false);
						intentVideo.putExtra("fileUrl", url);
						intentVideo.putExtra("name", courseDownloadModel.getName());
						mContext.startActivity(intentVideo);
					}else if(courseDownloadModel.getWareType()==2){
						String url = courseDownloadModel.getSavePath();
						Intent intentVideo = new Intent();
						intentVideo.setClass(mContext, PdfDocumentActivity.class);
						intentVideo.putExtra("url", url);
						intentVideo.putExtra("isOffline", true);
						intentVideo.putExtra("filename", courseDownloadModel.getName());
						// Unlike the video branch, the PDF viewer gets getLearnProgress as
						// progress and isOffline true.
						intentVideo.putExtra("progress", courseDownloadModel.getLearnProgress());
						intentVideo.putExtra("WareType", courseDownloadModel.getWareType());
						intentVideo.putExtra("wareId", courseDownloadModel.getId());
						intentVideo.putExtra("courseId", ""+courseItem.getCourseId());
						intentVideo.putExtra("recordId", courseItem.getRecordId());
						mContext.startActivity(intentVideo);
					}else if(courseDownloadModel.getWareType()==5){
					}
				
			}

		}
				
	});
		return convertView;
	}
	
	
	/**
	 * Per-row cache of child views, created once per inflated view and stored as its tag.
	 */
	public class ViewHolderBottom{
		TextView download_courseware_name;
		TextView courseware_type_tv;
		TextView courseware_learn_progress;
		ImageView course_checkbx,download_courseware_isnew,my_download_img;
		ProgressBar download_progressbar;
		LinearLayout download_courseware_rl;
		TextView download_progress_tv;
		TextView my_download_local_tv;
		TextView download_speed_tv;
	}
	
	/**
	 * Picks the largest unit the value reaches in 1024-based steps and formats with "#.0", which
	 * keeps one decimal and drops a zero integer part: 1536 gives "1.5K", 512 gives "512.0B", 0
	 * gives ".0B"; negative input falls into the byte branch.
	 */
	public String FormetFileSize(long fileS) {// 转换文件大小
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
	 * Same 1024-based steps and "#.0" format as FormetFileSize with a per-second suffix, e.g. 2048
	 * gives "2.0KB/s" and 5242880 gives "5.0MB/s".
	 */
	public String FormetSpeed(long fileS) {// 转换下载速度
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
