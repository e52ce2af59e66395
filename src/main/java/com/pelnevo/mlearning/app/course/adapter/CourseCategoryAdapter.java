/*
 * Lists top-level course categories, each row showing a colored marker, the category name and a
 * two-column grid of its child categories. Each bind builds a fresh CourseGridAdapter for that
 * row's children, padding them to an even count. It also wires two click paths: the row header
 * reports the parent category and a grid cell reports the child, both through the activity's getID
 * with an id and a label. The activity is held directly as mContext for those callbacks and for
 * inflating views.
 */
package com.pelnevo.mlearning.app.course.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.course.Bean.CourseCategoryItem;
import com.pelnevo.mlearning.app.course.activity.CourseCategoryActivity;
import com.pelnevo.mlearning.app.util.ui.MyGridView;

import java.lang.ref.WeakReference;
import java.util.List;

public class CourseCategoryAdapter extends BaseAdapter {
	CourseCategoryActivity mContext;
	WeakReference<Activity> weak;
	private List<CourseCategoryItem> coursescates;

	public void updateCourses(List<CourseCategoryItem> coursescates) {
		this.coursescates = coursescates;
	}

	public CourseCategoryAdapter(CourseCategoryActivity context,
			List<CourseCategoryItem> coursescates) {
		this.mContext = context;
		this.coursescates = coursescates;
		weak = new WeakReference<Activity>(context);
	}

	@Override
	public int getCount() {
		return coursescates != null ? coursescates.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list instead of indexing it; for a non-empty list the
		// position must be in range.
		return coursescates != null && coursescates.size()>0? coursescates.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public class ViewHolderBottom {
		ImageView cate_img;
		TextView cate_main_tv;
		MyGridView course_cate_gridview;
		LinearLayout course_main_cate_ll;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		getItemViewType(position);
		ViewHolderBottom holder_bottom = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.course_category_item, parent, false);
			holder_bottom = new ViewHolderBottom();
			holder_bottom.cate_img = (ImageView) convertView
					.findViewById(R.id.cate_img);
			holder_bottom.cate_main_tv = (TextView) convertView
					.findViewById(R.id.cate_main_tv);
			holder_bottom.course_cate_gridview = (MyGridView) convertView
					.findViewById(R.id.course_cate_gridview);
			holder_bottom.course_main_cate_ll = (LinearLayout) convertView
					.findViewById(R.id.course_main_cate_ll);
			convertView.setTag(holder_bottom);
		} else {
			holder_bottom = (ViewHolderBottom) convertView.getTag();
		}
		holder_bottom.cate_main_tv.setText(coursescates.get(position)
				.getText());
		// The filler below is added to this same list object as returned by getChildren.
		final List<CourseCategoryItem> courseCategoryItems = coursescates.get(
				position).getChildren();
		// pad odd child lists with an empty cell so the two-column grid stays even
		if (coursescates.get(position).getChildren().size() % 2 == 1) {
			// The filler carries id "-999" and empty text, so three children become four cells,
			// the last one blank. The test runs on every bind, and a list that is already even,
			// including one padded earlier, gets nothing more.
			CourseCategoryItem courseCategoryItem = new CourseCategoryItem();
			courseCategoryItem.setId("-999");
			courseCategoryItem.setText("");
			courseCategoryItems.add(courseCategoryItem);
		}
		// A new grid adapter is made on each bind, so a recycled row never shows the previous
		// category's children.
		CourseGridAdapter gridAdapter = new CourseGridAdapter(mContext,
				courseCategoryItems);
		holder_bottom.course_cate_gridview.setAdapter(gridAdapter);
		holder_bottom.course_cate_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					// Here position is the grid cell's index and shadows the row's position. The
					// blank filler cell is clickable too and passes "-999" with empty text.
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						mContext.getID(courseCategoryItems.get(position)
								.getId(), courseCategoryItems.get(position)
								.getText());
					}
				});
		holder_bottom.course_main_cate_ll
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Uses the captured row position to report the parent category itself.
						mContext.getID(coursescates.get(position).getId(),
								coursescates.get(position).getText());
					}
				});
		// Marker colors cycle every five rows: row 7 gives 7 % 5 = 2, yellow. Adapter positions
		// are not negative, so the default branch does nothing.
		switch (position%5) {
		case 0:
			holder_bottom.cate_img
			.setBackgroundResource(R.drawable.class_green);
			break;
		case 1:
			holder_bottom.cate_img
			.setBackgroundResource(R.drawable.class_blue);
			break;
		case 2:
			holder_bottom.cate_img
			.setBackgroundResource(R.drawable.class_yellow);
			break;
		case 3:
			holder_bottom.cate_img
			.setBackgroundResource(R.drawable.class_red);
			break;
		case 4:
			holder_bottom.cate_img
			.setBackgroundResource(R.drawable.class_purple);
			break;
		default:
			break;
		}
		
		return convertView;
	}

	/**
	 * Fills one row's child grid with plain text cells, reusing cell views through its own holder.
	 */
	private class CourseGridAdapter extends BaseAdapter {

		private List<CourseCategoryItem> coursescates;

		public void updateCourses(List<CourseCategoryItem> coursescates) {
			this.coursescates = coursescates;
		}

		private CourseCategoryActivity mContext;

		public CourseGridAdapter(CourseCategoryActivity context,
				List<CourseCategoryItem> coursescates) {
			this.mContext = context;
			this.coursescates = coursescates;
		}

		@Override
		public int getCount() {
			return coursescates != null ? coursescates.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return coursescates != null && coursescates.size()>0? coursescates.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			getItemViewType(position);
			ViewHolderBottom holder_bottom = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.course_gategory_grid_item, parent, false);
				holder_bottom = new ViewHolderBottom();
				holder_bottom.course_category_child_tv = (TextView) convertView
						.findViewById(R.id.course_category_child_tv);
				convertView.setTag(holder_bottom);
			} else {
				holder_bottom = (ViewHolderBottom) convertView.getTag();
			}
			holder_bottom.course_category_child_tv.setText(coursescates.get(
					position).getText());
			return convertView;
		}

		/**
		 * Inside CourseGridAdapter this name resolves to this inner holder, not to the outer row
		 * holder of the same name.
		 */
		public class ViewHolderBottom {
			TextView course_category_child_tv;
		}

	}

}
