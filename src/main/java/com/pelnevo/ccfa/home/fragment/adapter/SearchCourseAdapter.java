/*
 * Supplies rows for an AdapterView from a list of CourseSearchBean. getView either inflates a row
 * and builds a ViewHolder, or reuses the holder stored in a recycled view's tag, and then fills
 * the title, rating, learner count, date and image for the position. The thumbnail size is
 * computed once in the constructor from the screen width. Each new ViewHolder applies that size to
 * its image.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.ornolfr.ratingview.RatingView;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.course.bean.CourseSearchBean;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DensityUtil;

import java.util.List;

public class SearchCourseAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<CourseSearchBean> data;
	private Context context;

	private int width;
	private int height;

	public SearchCourseAdapter(Context ctx, List<CourseSearchBean> data) {
		this.mInflater = LayoutInflater.from(ctx);
		this.context = ctx;
		this.data = data;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The thumbnail takes a third of the screen width at a 16:9 ratio. On a 1080-pixel
		// display, width is 360 and height is 360*9/16 = 202 after integer division.
		width = wm.getDefaultDisplay().getWidth() / 3;
		height = width * 9 / 16;
	}

	public List<CourseSearchBean> getData() {
		return data;
	}

	public void setData(List<CourseSearchBean> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// data must not be null, since its size is read directly, and a list set through setData
		// is read on the next call.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_course, null);
			holder = new ViewHolder(convertView);
			// Keeping the holder in the tag lets a recycled row skip the view lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CourseSearchBean bean = data.get(position);
		holder.txtTitle.setText(bean.getCourseName());
		holder.rating.setRating((float) bean.getCourseCommentScore());
		// The same score drives both the star rating and the number shown beside it.
		holder.txtStartNumber.setText(bean.getCourseCommentScore() + "");
		holder.txtLearning.setText(bean.getLearnUserCount() + context.getResources().getString(R.string.people_learn));
		holder.txtTime.setText(DateUtil.getDateToString(bean.getCreateTime()) + "");
		
		// The bean's image path is appended to the configured photo base URL, and the placeholder
		// shows until Glide finishes loading.
		Glide.with(context).load(MyConfig.photoUrl + bean.getFrontImg()).crossFade()
                .placeholder(R.mipmap.course_default)
				.into(holder.img);
		return convertView;
	}

	class ViewHolder {
		@BindView(R.id.img)
		ImageView img;
		@BindView(R.id.txt_title)
		TextView txtTitle;
		@BindView(R.id.txt_info)
		TextView txtInfo;
		@BindView(R.id.txt_time)
		TextView txtTime;
		@BindView(R.id.rating)
		RatingView rating;
		@BindView(R.id.txt_learning)
		TextView txtLearning;
		@BindView(R.id.txt_start_number)
		TextView txtStartNumber;

		/**
		 * Runs only for newly inflated rows, so the fixed image size and the 10 dp top and left
		 * margins are set once per row view and kept when it is reused.
		 */
		ViewHolder(View itemView) {
			ButterKnife.bind(this, itemView);

			// 通过解析度和占比 设置宽高
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
			lp.gravity = Gravity.TOP;
			int p = DensityUtil.dp2px(context, 10f);
			lp.topMargin = p;
			lp.leftMargin = p;
			img.setLayoutParams(lp);
		}
	}
}
