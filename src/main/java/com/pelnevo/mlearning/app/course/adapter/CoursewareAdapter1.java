/*
 * Feeds a RecyclerView with a mixed course list in which each CourseCommonModel picks its own row
 * kind through getItemType: 0 for a courseware row, 1 for an exercise row and 2 for a section
 * header. onCreateViewHolder inflates the matching layout and holder class, and onBindViewHolder
 * dispatches on the holder class to fill it. Courseware rows show name, type label and learn
 * percentage, plus a local-download marker found by querying CourseDownloadHelper with the cached
 * user id and the course id. A listener set through setOnItemClickListener is attached to
 * courseware and exercise rows when they are bound; header rows never get one.
 */
package com.pelnevo.mlearning.app.course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.course.Bean.CourseCommonModel;
import com.pelnevo.mlearning.app.course.db.CourseDownloadHelper;
import com.pelnevo.ccfa.course.download.DownloadInfo;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.List;

public class CoursewareAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	Context mContext;
	
	private List<CourseCommonModel> coursewares;

	private boolean isShowCheck;

	private String uid;
	
	private String courseId;
	
	/**
	 * Stays null until setOnItemClickListener is called; rows bound while it is null get no click
	 * handlers.
	 */
	private OnItemClickListener onItemClickListener;

	/**
	 * These match the values the model's getItemType returns, and onCreateViewHolder maps each one
	 * to a layout.
	 */
	private static final int TYPE_COURSE = 0;
	private static final int TYPE_EXERCISE = 1;
	private static final int TYPE_HEAD = 2;


	public CoursewareAdapter1(Context context, List<CourseCommonModel> coursewares,
			String courseId) {
		mContext = context;
		this.coursewares = coursewares;
		this.courseId = courseId;
		uid = PreferenceUtils.getPrefString(context, "uid", "");
	}

	/**
	 * Only the reference is replaced, so callers must notify the adapter afterwards. getItemCount
	 * does not check for null, so the list must be non-null.
	 */
	public void updateCourses(List<CourseCommonModel> coursewares) {
		this.coursewares = coursewares;
	}
	/**
	 * 需要重写getItemViewType方法，用于判断当前的item是属于哪个Type。
	 */
	@Override
	public int getItemViewType(int position) {
		// The view type comes from the model rather than from the position, so header and exercise
		// entries can sit anywhere in the list.
		return coursewares.get(position).getItemType();
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View view ;
		// A view type other than the three constants leaves holder null, so models must only
		// report 0, 1 or 2 as their item type.
		RecyclerView.ViewHolder holder = null;
		if (viewType ==TYPE_COURSE) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.download_item, parent, false);
			holder = new MyViewHolder(view);
		}else if (viewType==TYPE_EXERCISE) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.course_detail_exam_item, parent, false);
			holder = new MyViewExamHolder(view);
		}else if (viewType==TYPE_HEAD) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.courseware_header, parent, false);
			holder = new MyViewHeadHolder(view);
		}		
		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		// Dispatches on the holder class created in onCreateViewHolder, so the branch always
		// matches the layout the view was inflated from.
		if (holder instanceof MyViewHolder) {
			// Type 0 is a green standard label and types 1 and 2 are orange; any other type keeps
			// whatever label a recycled holder last showed.
			switch (coursewares.get(position).getType()) {
			case 0:
				((MyViewHolder) holder).courseware_type_tv.setTextColor(mContext
						.getResources().getColor(R.color.green));
				((MyViewHolder) holder).courseware_type_tv.setText(R.string.standard_couseware);

				break;
			case 1:
				((MyViewHolder) holder).courseware_type_tv.setTextColor(mContext
						.getResources().getColor(R.color.orange));
				((MyViewHolder) holder).courseware_type_tv.setText(R.string.common_courseware);
				break;
			case 2:
				((MyViewHolder) holder).courseware_type_tv.setTextColor(mContext
						.getResources().getColor(R.color.orange));
				((MyViewHolder) holder).courseware_type_tv.setText(R.string.video_courseware);
				break;
			default:
				break;
			}
			((MyViewHolder) holder).download_courseware_name.setText(coursewares.get(position)
					.getWareName());
			((MyViewHolder) holder).courseware_learn_progress.setText(mContext.getResources().getString(R.string.finish)
					+ coursewares.get(position).getLearnProcess()+"%");
			// Video items (type 2) are looked up by the converted file URL of their first detail
			// entry, which therefore must exist. Standard items (type 0) are looked up by their
			// download URL. Every other type hides the marker without a lookup.
			if (coursewares.get(position).getType()==2) {
				DownloadInfo downloadInfo = CourseDownloadHelper.findByDownLoadCourse(mContext,coursewares.get(position).getCoursewareItemDetailObject().getDataList().get(0)
						.getConvertfileurl(),uid, courseId);
				if(downloadInfo != null){
					// Status 0 is the only status that shows the local marker; every branch sets
					// visibility so recycled holders are reset.
					if(downloadInfo.getStatus() == 0){
						((MyViewHolder) holder).my_download_local_tv.setVisibility(View.VISIBLE);
					}else{
						((MyViewHolder) holder).my_download_local_tv.setVisibility(View.GONE);
					}
				}else{
					((MyViewHolder) holder).my_download_local_tv.setVisibility(View.GONE);
				}
			}else if(coursewares.get(position).getType()==0) {
				DownloadInfo downloadInfo = CourseDownloadHelper.findByDownLoadCourse(mContext,coursewares.get(position).getDownloadUrl(),uid, courseId);
				if(downloadInfo != null){
					if(downloadInfo.getStatus() == 0){
						((MyViewHolder) holder).my_download_local_tv.setVisibility(View.VISIBLE);
					}else{
						((MyViewHolder) holder).my_download_local_tv.setVisibility(View.GONE);
					}
				}else{
					((MyViewHolder) holder).my_download_local_tv.setVisibility(View.GONE);
				}
			}else{
				((MyViewHolder) holder).my_download_local_tv.setVisibility(View.GONE);
			}

			// The listener must be set before rows are bound; rows already on screen get handlers
			// only when they are rebound.
			if (onItemClickListener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read from the holder at click time rather than from the
						// bind argument, so it reflects where the row is when tapped.
						int position = holder.getLayoutPosition();
						onItemClickListener.onItemClick(holder.itemView, position);
					}
				});
				holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						int position = holder.getLayoutPosition();
						onItemClickListener
								.onItemLongClick(holder.itemView, position);
						// Returning false leaves the long click unconsumed.
						return false;
					}
				});
			}
		}else if(holder instanceof MyViewExamHolder){
			// 绑定数据								
			((MyViewExamHolder) holder).course_detail_exam_name.setText(coursewares.get(position).getTestTitle());
			if (onItemClickListener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int position = holder.getLayoutPosition();
						onItemClickListener.onItemClick(holder.itemView, position);
					}
				});
				holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						int position = holder.getLayoutPosition();
						onItemClickListener
								.onItemLongClick(holder.itemView, position);
						return false;
					}
				});
			}	
			
		}else{
			
			  ((MyViewHeadHolder)holder).course_head_title.setText(coursewares.get(position).getWareName());

		}


	}

	@Override
	public int getItemCount() {
		// No null guard here, unlike the ListView adapters.
		return coursewares.size();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * The host implements this interface to receive the clicked row's view and its layout position
	 * for both tap and long press.
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);
	}

	/**
	 * Holds views of the download_item layout, each looked up once when the holder is created.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView download_courseware_name;
		TextView courseware_type_tv;
		TextView courseware_learn_progress;
		TextView  my_download_local_tv;
		public MyViewHolder(View view) {
			super(view);
		     download_courseware_name = (TextView) view
					.findViewById(R.id.download_courseware_name);
			
			 courseware_type_tv = (TextView) view
					.findViewById(R.id.courseware_type_tv);
	
			courseware_learn_progress = (TextView) view
					.findViewById(R.id.courseware_learn_progress);
	        my_download_local_tv = (TextView) view.findViewById(R.id.my_download_local_tv);
			
		}
	}

	/**
	 * Holder for course_detail_exam_item rows; only the exam title view is bound.
	 */
	class MyViewExamHolder extends RecyclerView.ViewHolder{
		TextView course_detail_exam_name;
		public MyViewExamHolder(View view) {
			super(view);
			course_detail_exam_name = (TextView) view.findViewById(R.id.course_detail_exam_name);	
		}
	}
	/**
	 * Holder for courseware_header rows; its title is filled from the model's ware name.
	 */
	class MyViewHeadHolder extends RecyclerView.ViewHolder{
		TextView course_head_title;
		public MyViewHeadHolder(View view) {
			super(view);
			course_head_title = (TextView) view.findViewById(R.id.course_head_title);	
		}
	}
}
