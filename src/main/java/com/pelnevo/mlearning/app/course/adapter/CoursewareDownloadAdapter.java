/*
 * Shows one course's download list in a ListView, one download_item row per CourseDownloadModel,
 * with checkbox, learn percentage, type label and download progress. Each bind takes the row's
 * state from the model status: 0 shows the local marker, 1 shows byte progress and speed, 2 and 3
 * show a pausing progress bar, and any other value hides progress and leaves the checkbox
 * selectable. Selection is not changed here. Tapping the checkbox of a selectable row posts a
 * message to the Handler given at construction, with what 1 when the item is checked, 2 when not,
 * and the position in obj, leaving the toggle to whoever receives it.
 */
package com.pelnevo.mlearning.app.course.adapter;

import android.content.Context;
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

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.course.Bean.CourseDownloadModel;
import com.pelnevo.mlearning.app.course.Bean.CourseItem;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;
import com.pelnevo.mlearning.app.utils.DensityUtils;

import java.text.DecimalFormat;
import java.util.List;

public class CoursewareDownloadAdapter extends BaseAdapter {

	Context mContext;
	private List<CourseDownloadModel> coursewares;

	/**
	 * When true, every row's checkbox is made visible; the status branch below can still make it
	 * visible when this is false.
	 */
	private boolean isShowCheck;
    
    private Handler handler;
    
    /**
     * The progress bar is sized from this value at four tenths of it.
     */
    private int mScreenwith;
    
    CourseItem  courseItem;
    
    private String uid;
    
    int mCourseId;

	public List<CourseDownloadModel> getCoursewares() {
		return coursewares;
	}

	/**
	 * Replaces the list reference only, like updateCourses; the caller must refresh the adapter.
	 */
	public void setCoursewares(List<CourseDownloadModel> coursewares) {
		this.coursewares = coursewares;
	}

	public CoursewareDownloadAdapter(Context context, List<CourseDownloadModel> coursewares,
                                     boolean isShowCheck, Handler handler, int screenwith, CourseItem courseItem, int mCourseId) {
		mContext = context;
		this.coursewares = coursewares;
		this.isShowCheck = isShowCheck;
	    this.handler=handler;
	    this.mScreenwith=screenwith;
	    this.courseItem=courseItem;
	    uid = PreferenceUtils.getPrefString(context, "uid", "");
	    this.mCourseId=mCourseId;
	}

	public void updateCourses(List<CourseDownloadModel> coursewares) {
		this.coursewares = coursewares;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		return coursewares != null ? coursewares.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return coursewares.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderBottom holder_bottom;
		// BaseAdapter's default getItemViewType returns 0 here, and both branches inflate and wire
		// the same holder.
		switch (getItemViewType(position)) {
		case 0:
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
				holder_bottom.course_checkbx = (ImageView) convertView
						.findViewById(R.id.course_checkbx);
				holder_bottom.download_progressbar =(ProgressBar) convertView.findViewById(R.id.download_progressbar);
				holder_bottom.download_courseware_rl = (LinearLayout) convertView.findViewById(R.id.download_courseware_rl);
				holder_bottom.download_progress_tv = (TextView) convertView.findViewById(R.id.download_progress_tv);
				holder_bottom.my_download_local_tv = (TextView) convertView.findViewById(R.id.my_download_local_tv);
				// The width is four tenths of mScreenwith in integer math, so 1080 gives 432, and
				// the height is 12 dp converted to pixels. It is set only on first inflate, so
				// recycled rows keep it.
				holder_bottom.download_progressbar.setLayoutParams(new LinearLayout.LayoutParams(mScreenwith*4 / 10, DensityUtils.dip2px(mContext, 12)));
				holder_bottom.download_speed_tv = (TextView) convertView.findViewById(R.id.download_speed_tv);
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
				holder_bottom.course_checkbx = (ImageView) convertView
						.findViewById(R.id.course_checkbx);
				holder_bottom.download_progressbar =(ProgressBar) convertView.findViewById(R.id.download_progressbar);
				holder_bottom.download_courseware_rl = (LinearLayout) convertView.findViewById(R.id.download_courseware_rl);
				holder_bottom.download_progress_tv = (TextView) convertView.findViewById(R.id.download_progress_tv);
				holder_bottom.my_download_local_tv = (TextView) convertView.findViewById(R.id.my_download_local_tv);
				holder_bottom.download_progressbar.setLayoutParams(new LinearLayout.LayoutParams(mScreenwith*4 / 10, DensityUtils.dip2px(mContext, 12)));
				holder_bottom.download_speed_tv = (TextView) convertView.findViewById(R.id.download_speed_tv);
				convertView.setTag(holder_bottom);
			} else {
				holder_bottom = (ViewHolderBottom) convertView.getTag();
			}
			break;
		}
		if(isShowCheck){
			holder_bottom.course_checkbx.setVisibility(View.VISIBLE);
			
		}else{
			holder_bottom.course_checkbx.setVisibility(View.GONE);
		}
		holder_bottom.courseware_learn_progress.setText(mContext.getResources().getString(R.string.finish)
				+ coursewares.get(position).getLearnProgress()+"%");
		// Declared final so the listeners below can read it; they see the status as of this bind,
		// not as of the click.
		final int status=coursewares.get(position).getStatus();
		// The checked or unchecked drawable is set first; statuses 0 to 3 then overwrite it with
		// the half drawable, so only rows with another status show their check state.
		if(coursewares.get(position).isCheck()){
			holder_bottom.course_checkbx.setBackgroundResource(R.drawable.icon_choose);
		}else{
			holder_bottom.course_checkbx.setBackgroundResource(R.drawable.icon_not_choose);
		}
		if(status==0){
			holder_bottom.course_checkbx.setBackgroundResource(R.drawable.icon_choose_half);
			holder_bottom.my_download_local_tv.setVisibility(View.VISIBLE);
			holder_bottom.download_courseware_rl.setVisibility(View.GONE);
		}else if(status==1){
			holder_bottom.course_checkbx.setBackgroundResource(R.drawable.icon_choose_half);
			holder_bottom.download_courseware_rl.setVisibility(View.VISIBLE);
			// Shows downloaded over total bytes; for example 1536 of 1048576 bytes reads
			// 1.5K/1.0M.
			holder_bottom.download_progress_tv.setText(FormetFileSize(coursewares.get(position).getCurrent())+"/"+FormetFileSize(coursewares.get(position).getTotal()));
			holder_bottom.download_progressbar.setVisibility(View.VISIBLE);
			holder_bottom.download_progressbar.setProgress(coursewares.get(position).getProgress());
			holder_bottom.my_download_local_tv.setVisibility(View.GONE);
			holder_bottom.download_speed_tv.setText(FormetSpeed(coursewares.get(position).getSpeed()));
		}else if(status==3||status==2){
			holder_bottom.course_checkbx.setBackgroundResource(R.drawable.icon_choose_half);
			holder_bottom.download_courseware_rl.setVisibility(View.VISIBLE);
			// Statuses 2 and 3 both show the pausing text in place of byte counts and leave the
			// speed text untouched.
			holder_bottom.download_progress_tv.setText(R.string.pausing);
			holder_bottom.download_progressbar.setVisibility(View.VISIBLE);
			holder_bottom.download_progressbar.setProgress(coursewares.get(position).getProgress());
			holder_bottom.my_download_local_tv.setVisibility(View.GONE);
		}else{
			// This branch makes the checkbox visible even when isShowCheck is false.
			holder_bottom.download_courseware_rl.setVisibility(View.GONE);
			holder_bottom.course_checkbx.setVisibility(View.VISIBLE);
			holder_bottom.download_progressbar.setVisibility(View.GONE);
			holder_bottom.my_download_local_tv.setVisibility(View.GONE);
		}
		// Every row uses orange. Only ware types 0 and 2 set a label, so any other type keeps the
		// text of a recycled row.
		holder_bottom.courseware_type_tv.setTextColor(mContext
				.getResources().getColor(R.color.orange));
		if (coursewares.get(position).getWareType()==0) {
			holder_bottom.courseware_type_tv.setText(R.string.standard_couseware);
		}else if (coursewares.get(position).getWareType()==2) {
			holder_bottom.courseware_type_tv.setText(R.string.video_courseware);
		}
		
		holder_bottom.download_courseware_name.setText(coursewares.get(position)
				.getName());
		// The listener captures this bind's position and status, and it is replaced on every bind,
		// so a recycled row never acts on an old item.
		holder_bottom.course_checkbx.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// only items that are not downloaded or downloading can be toggled
				if(status!=1&&status!=2
						&&status!=3&&status!=0){
					// Message what 1 is sent for a currently checked item and 2 for an unchecked
					// one; obj carries the position as an Integer.
					if(coursewares.get(position).isCheck()){
						Message msg = Message.obtain();
						msg.what=1;
						msg.obj=position;
						handler.sendMessage(msg);
					}else{
						Message msg = Message.obtain();
						msg.what=2;
						msg.obj=position;
						handler.sendMessage(msg);
					}
				}
			}
		});
		// A row tap only logs the status bound to the row.
		convertView.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
                Log.e("@@@", "status:"+status);
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's child views; getView fills all fields except download_courseware_isnew and
	 * my_download_img.
	 */
	public class ViewHolderBottom {
		ImageView download_courseware_isnew;
		TextView download_courseware_name;
		ImageView my_download_img;
		ProgressBar download_progressbar;
		LinearLayout download_courseware_rl;
		TextView download_progress_tv;
		TextView courseware_type_tv;
		TextView courseware_learn_progress;
		ImageView course_checkbx;
		TextView download_speed_tv;
		TextView  my_download_local_tv;
	}
	//格式化单位，KB、MB
	public String FormetFileSize(long fileS) {
	     // Picks the largest unit the size reaches, divides by 1024, 1024² or 1024³ and adds B, K,
	     // M or G; for example, 1536 gives 1.5K. The #.0 pattern keeps one decimal and drops a
	     // leading zero, so 0 bytes gives .0B.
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
	//格式化速度
	public String FormetSpeed(long fileS) {
	     // Uses the same thresholds as FormetFileSize with rate suffixes; for example, 2048 bytes
	     // per second gives 2.0KB/s and 500 gives 500.0B/s.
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
