/*
 * Shows course categories as a list in which each row has a coloured icon, the category name and a
 * nested grid of that category's child entries. Taps on the row header or on a grid cell both go
 * to one CallBackI with the tapped entry's name and id. The outer getView builds a new
 * CourseGridAdapter on each bind, so the grid always reflects the current list entry.
 * updateCourses only swaps the list reference, so the list redraws only after notifyDataSetChanged
 * is called separately.
 */
package com.pelnevo.ccfa.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.course.bean.CourseCategoryBean;
import com.pelnevo.mlearning.app.util.ui.MyGridView;

import java.util.List;

public class CourseCategoryAdapter extends BaseAdapter {
    Context mContext;
    /**
     * May be null, in which case getCount reports 0 and getView is never asked for a row.
     */
    private List<CourseCategoryBean.Data> coursescates;
    /**
     * Not null-checked before use, so it must be non-null by the time any row or grid cell can be
     * tapped.
     */
    private CallBackI mCallBackI;

    public interface CallBackI {
        public void content(String name, int id);
    }

    public CourseCategoryAdapter(Context c, List<CourseCategoryBean.Data> coursescates, CallBackI callBackI) {
        this.mContext = c;
        this.coursescates = coursescates;
        this.mCallBackI = callBackI;
    }

    /**
     * Replaces the reference without notifying observers, so visible rows keep their old content
     * until notifyDataSetChanged runs.
     */
    public void updateCourses(List<CourseCategoryBean.Data> coursescates) {
        this.coursescates = coursescates;
    }

    @Override
    public int getCount() {
        return coursescates != null ? coursescates.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise an out-of-range position throws from
        // List.get.
        return coursescates != null && coursescates.size() > 0 ? coursescates.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        ViewHolderBottom holder_bottom;
        // Views are looked up once at inflation and cached in the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.course_category_item, parent, false);
            holder_bottom = new ViewHolderBottom();
            holder_bottom.cate_img = (ImageView) convertView.findViewById(R.id.cate_img);
            holder_bottom.cate_main_tv = (TextView) convertView.findViewById(R.id.cate_main_tv);
            holder_bottom.course_cate_gridview = (MyGridView) convertView.findViewById(R.id.course_cate_gridview);
            holder_bottom.course_main_cate_ll = (LinearLayout) convertView.findViewById(R.id.course_main_cate_ll);
            convertView.setTag(holder_bottom);
        } else {
            holder_bottom = (ViewHolderBottom) convertView.getTag();
        }
        holder_bottom.cate_main_tv.setText(coursescates.get(position).getCategoryName());
        // Held in a final local so the click listener set below can reach it; if null, the grid
        // adapter's getCount yields 0 and the grid is empty.
        final List<CourseCategoryBean.Items> courseCategoryItems = coursescates.get(position).getItems();
        if (coursescates.get(position).getItems() != null && coursescates.get(position).getItems().size() > 0) {
        }
        // A fresh adapter per bind means a recycled row's grid never shows another position's
        // children.
        holder_bottom.course_cate_gridview.setAdapter(new CourseGridAdapter(mContext, courseCategoryItems));
        holder_bottom.course_cate_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position is the grid cell index, which shadows the outer row position.
                mCallBackI.content(courseCategoryItems.get(position).getCategoryName(), courseCategoryItems.get(position).getCategoryId());
            }
        });
        holder_bottom.course_main_cate_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the row position captured at this bind; the listener is replaced on every
                // rebind, so a recycled row reports its current category.
                mCallBackI.content(coursescates.get(position).getCategoryName(), coursescates.get(position).getCategoryId());
            }
        });
        // Icon colour cycles every five rows, e.g. position 7 gives 7 % 5 = 2 and the yellow
        // drawable; every case sets a background, so a recycled view never keeps a stale colour.
        switch (position % 5) {
            case 0:
                holder_bottom.cate_img.setBackgroundResource(R.drawable.class_green);
                break;
            case 1:
                holder_bottom.cate_img.setBackgroundResource(R.drawable.class_blue);
                break;
            case 2:
                holder_bottom.cate_img.setBackgroundResource(R.drawable.class_yellow);
                break;
            case 3:
                holder_bottom.cate_img.setBackgroundResource(R.drawable.class_red);
                break;
            case 4:
                holder_bottom.cate_img.setBackgroundResource(R.drawable.class_purple);
                break;
        }

        return convertView;
    }

    /**
     * Grid of one category's children; it has no click handling of its own because the outer
     * getView attaches it to the grid.
     */
    private class CourseGridAdapter extends BaseAdapter {
        private Context mContext;
        private List<CourseCategoryBean.Items> coursescates;

        public CourseGridAdapter(Context context, List<CourseCategoryBean.Items> coursescates) {
            this.mContext = context;
            this.coursescates = coursescates;
        }

        public void updateCourses(List<CourseCategoryBean.Items> coursescates) {
            this.coursescates = coursescates;
        }

        @Override
        public int getCount() {
            return coursescates != null ? coursescates.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return coursescates != null && coursescates.size() > 0 ? coursescates.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            getItemViewType(position);
            ViewHolderBottom holder_bottom;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.course_gategory_grid_item, parent, false);
                holder_bottom = new ViewHolderBottom();
                holder_bottom.course_category_child_tv = (TextView) convertView.findViewById(R.id.course_category_child_tv);
                convertView.setTag(holder_bottom);
            } else {
                holder_bottom = (ViewHolderBottom) convertView.getTag();
            }
            // Only reached when getCount is above 0, so the list is non-null here.
            holder_bottom.course_category_child_tv.setText(coursescates.get(position).getCategoryName());

            return convertView;
        }

        public class ViewHolderBottom {
            TextView course_category_child_tv;
        }
    }

    public class ViewHolderBottom {
        ImageView cate_img;
        TextView cate_main_tv;
        MyGridView course_cate_gridview;
        LinearLayout course_main_cate_ll;
    }
}
