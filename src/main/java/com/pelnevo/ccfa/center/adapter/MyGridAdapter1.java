/*
 * Supplies a fixed grid of ten entries, each an icon and a title string taken from two arrays at
 * the same index. getView inflates my_grid_item only when no recycled view is given. It keeps the
 * looked-up views in a ViewHolderBottom stored as the view's tag, so later calls skip
 * findViewById.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevo.ccfa.R;
import com.pelnevo.mlearning.app.course.Bean.CourseItem;

import java.util.List;

public class MyGridAdapter1 extends BaseAdapter {

    Context mContext;

    public MyGridAdapter1(Context context) {
        mContext = context;
    }

    private List<CourseItem> courses;
    /**
     * Index 3 is the topic entry, which pairs my_topic with the mipmap icon_me_topic; the research
     * entry follows at index 4, and index 9 is the last of the ten.
     */
    private int[] titles={R.string.icon_me_mycourse,R.string.icon_me_myexam,R.string.icon_me_mytraining, R.string.my_topic, R.string.icon_me_myresearch,
            R.string.icon_me_mygroup,R.string.icon_me_myqa,R.string.icon_me_mypk,R.string.icon_me_myclct,R.string.icon_me_mydnld};
    private int[] imgs={R.drawable.btn_mycourse,R.drawable.btn_myexam,R.drawable.btn_mytraning,R.mipmap.icon_me_topic,R.drawable.btn_myresearch,R.drawable.btn_mygroup,
            R.drawable.btn_myqa,R.drawable.btn_mypk,R.drawable.btn_myclct,R.drawable.btn_mydnld};
    @Override
    public int getCount() {
        // The count comes from imgs, so titles must have at least as many entries, or getView
        // would index past its end.
        return imgs.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the icon resource id for the position, boxed as an Integer.
        return imgs[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderBottom holder_bottom = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_grid_item, parent, false);

            holder_bottom = new ViewHolderBottom();
            holder_bottom.grid_tv = (TextView) convertView.findViewById(R.id.grid_tv);
            holder_bottom.grid_icon= (ImageView) convertView.findViewById(R.id.grid_icon);

            convertView.setTag(holder_bottom);
        } else {
            holder_bottom = (ViewHolderBottom) convertView.getTag();
        }
        holder_bottom.grid_icon.setImageResource(imgs[position]);
        // Visibility is set again on every call because the view may be a recycled one.
        holder_bottom.grid_tv.setVisibility(View.VISIBLE);
        holder_bottom.grid_tv.setText(titles[position]);
        return convertView;
    }

    public class ViewHolderBottom {
        TextView grid_tv;
        ImageView grid_icon;
    }
}
