/*
 * Binds a list of CourseItem records into fixed-size rows of an AbsListView, one inflated
 * course_item layout per row, with row and cover sizes worked out once from the screen width given
 * to the constructor. Rows are recycled through a ViewHolderBottom stored as the view tag, so
 * every bind resets visibility, images and text. Tapping a row's check icon does not change the
 * item: it posts a Message to the supplied Handler, and the adapter itself never flips isCheck.
 */
package com.pelnevo.mlearning.app.course.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.course.Bean.CourseItem;

import java.util.List;

public class CourseAdapter extends BaseAdapter {
	Context mContext;
	private List<CourseItem> courses;
	boolean isShowCheck;
	private Handler handler;
	/**
	 * Swaps the backing list reference only; nothing here refreshes the view, so the new data
	 * appears on the next getView pass.
	 */
	public void updateCourses(List<CourseItem> courses){
		this.courses = courses;
	}
	/**
	 * Applies to each row only as it is next bound.
	 */
	public void updateShowCheck(boolean isShowCheck){
		this.isShowCheck=isShowCheck;
	}
	private int screenwith;
	private int screenheight;
	private int course_img_with;
	public CourseAdapter(Context context,List<CourseItem> courses,int screenwith,boolean isShowCheck,Handler handler){
		this.mContext = context;
		this.courses = courses;
		this.screenwith = screenwith;
		// Row height is 21/75 of the width and the cover width is 19/14 of that height, both in
		// truncating integer math: a 1080 px width gives 1080*21/75 = 302 high and 302*19/14 = 409
		// wide.
		this.screenheight = screenwith*21/75;
		this.course_img_with = screenheight*19/14;
		this.isShowCheck=isShowCheck;
		this.handler = handler;
	}
	@Override
	public int getCount() {
		// A null list counts as empty.
		return courses != null ? courses.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return courses.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	/**
	 * Caches the child views of one inflated row so recycled rows skip findViewById.
	 */
	public class ViewHolderBottom {
		TextView course_name;
		TextView course_content;
		TextView course_creat_time;
		ImageView couse_item_cover;
		ImageView couse_item_type;
		TextView course_watch_count;
		TextView course_zan_count;
		LinearLayout course_item_ll;
		RelativeLayout course_cover_fl;
		ImageView course_checkbx;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderBottom holder_bottom = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.course_item, parent, false);
			holder_bottom = new ViewHolderBottom();
			holder_bottom.course_name = (TextView) convertView.findViewById(R.id.course_name);
			holder_bottom.course_content = (TextView) convertView.findViewById(R.id.course_content);
			holder_bottom.course_creat_time = (TextView) convertView.findViewById(R.id.course_creat_time);
			holder_bottom.couse_item_cover = (ImageView) convertView.findViewById(R.id.couse_item_cover);
			holder_bottom.couse_item_type = (ImageView) convertView.findViewById(R.id.couse_item_type);
			holder_bottom.course_watch_count = (TextView) convertView.findViewById(R.id.course_watch_count);
			holder_bottom.course_zan_count = (TextView) convertView.findViewById(R.id.course_zan_count);
			holder_bottom.course_item_ll = (LinearLayout) convertView.findViewById(R.id.course_item_ll);
			// The sizes stay fixed for the adapter's lifetime, so they are applied only when a row
			// is first inflated, and recycled rows keep them.
			holder_bottom.course_item_ll.setLayoutParams(new AbsListView.LayoutParams(screenwith,screenheight));
			holder_bottom.course_cover_fl = (RelativeLayout) convertView.findViewById(R.id.course_cover_fl);
			holder_bottom.course_cover_fl.setLayoutParams(new LinearLayout.LayoutParams(course_img_with, LinearLayout.LayoutParams.FILL_PARENT));
			holder_bottom.course_checkbx=(ImageView)convertView.findViewById(R.id.course_checkbx);
			convertView.setTag(holder_bottom);
		} else {
			holder_bottom = (ViewHolderBottom) convertView.getTag();
		}
		// Visibility and the check image are set on every bind because a recycled row still shows
		// the state of whichever item it last displayed.
		if(isShowCheck){
			holder_bottom.course_checkbx.setVisibility(View.VISIBLE);
		}else{
			holder_bottom.course_checkbx.setVisibility(View.GONE);
		}
		if(courses.get(position).isCheck()){
			holder_bottom.course_checkbx.setBackgroundResource(R.drawable.icon_choose);
		}else{
			holder_bottom.course_checkbx.setBackgroundResource(R.drawable.icon_not_choose);
		}
		holder_bottom.course_name.setText(courses.get(position).getCourseName());
		Glide.with(mContext).load(courses.get(position).getFrontImg()).placeholder(R.drawable.course_img).crossFade().into(holder_bottom.couse_item_cover);
		// A value of 1 picks one type badge; any other value, 0 included, picks the other.
		if(courses.get(position).getUserIsMust()==1){
			holder_bottom.couse_item_type.setBackgroundResource(R.drawable.home_course_bixiu);
		}else{
			holder_bottom.couse_item_type.setBackgroundResource(R.drawable.home_course_xuanxiu);
		}
		holder_bottom.course_content.setText(courses.get(position).getOutline());
		holder_bottom.course_creat_time.setText(courses.get(position).getCreateTimeDiff());
		// Appending an empty string turns the count into text, since a bare int passed to setText
		// is read as a string resource id.
		holder_bottom.course_watch_count.setText(courses.get(position).getLearnUserCount() + "");
		holder_bottom.course_zan_count.setText(courses.get(position).getPraiseCount() + "");
		// A new listener replaces the one left from the row's previous item, and it captures this
		// bind's final position.
		holder_bottom.course_checkbx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the item's state at click time and sends what=1 when it is checked or
				// what=2 when it is not, with the row position boxed in obj.
				if(courses.get(position).isCheck()){
					Message msg = Message.obtain();
					msg.obj = position;
					msg.what = 1;
					handler.sendMessage(msg);
				}else{
					Message msg = Message.obtain();
					msg.obj = position;
					msg.what = 2;
					handler.sendMessage(msg);
				}
			}
		});
		return convertView;
	}
	
}
