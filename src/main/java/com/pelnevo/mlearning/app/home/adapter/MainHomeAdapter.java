/*
 * Shows a list of courses as rows whose size is derived from the screen width passed to the
 * constructor. getView inflates and sizes a row only when no recycled view is given, and stores
 * that row's views in a holder tag. Every call then rebinds the badge, name, cover image, outline,
 * counts and age text from the course at that position. updateCourses replaces the list that
 * getCount, getItem and getView read.
 */
package com.pelnevo.mlearning.app.home.adapter;

import android.content.Context;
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

public class MainHomeAdapter extends BaseAdapter {

    Context mContext;
    private List<CourseItem> courses;
    private int screenwith,screenheight,course_img_with;

    public void updateCourses(List<CourseItem> courses) {
        this.courses = courses;
    }

    public MainHomeAdapter(Context c, List<CourseItem> courses,int screenwith) {
        mContext = c;
        this.courses = courses;
        this.screenwith = screenwith;
        // Integer division truncates: for a width of 1080 the row height is 1080*21/75 = 302, and
        // the cover width below is 302*19/14 = 409.
        screenheight = (screenwith*21)/75;
        course_img_with = screenheight*19/14;
    }
    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int i) {
        return courses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        ViewHolderBottom holder_bottom;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.course_item, viewGroup,false);
            holder_bottom = new ViewHolderBottom();
            holder_bottom.course_name= (TextView) convertView.findViewById(R.id.course_name);
            holder_bottom.course_content= (TextView) convertView.findViewById(R.id.course_content);
            holder_bottom.course_creat_time= (TextView) convertView.findViewById(R.id.course_creat_time);
            holder_bottom.couse_item_cover= (ImageView) convertView.findViewById(R.id.couse_item_cover);
            holder_bottom.couse_item_type= (ImageView) convertView.findViewById(R.id.couse_item_type);
            holder_bottom.course_watch_count= (TextView) convertView.findViewById(R.id.course_watch_count);
            holder_bottom.course_zan_count= (TextView) convertView.findViewById(R.id.course_zan_count);
            holder_bottom.course_checkbx= (ImageView) convertView.findViewById(R.id.course_checkbx);

            holder_bottom.course_item_ll= (LinearLayout) convertView.findViewById(R.id.course_item_ll);
            // The size is applied only on inflation and recycled rows keep it, which holds because
            // the width is fixed for each adapter.
            holder_bottom.course_item_ll.setLayoutParams(new AbsListView.LayoutParams(screenwith, screenheight));

            holder_bottom.course_cover_fl= (RelativeLayout) convertView.findViewById(R.id.course_cover_fl);
            // The cover box takes the derived width and the row's full height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(course_img_with,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            holder_bottom.course_cover_fl.setLayoutParams(lp);
            convertView.setTag(holder_bottom);
        } else {
            holder_bottom = (ViewHolderBottom) convertView.getTag();
        }

        // A value of 1 picks one badge drawable and any other value picks the other, so every
        // recycled row gets its badge reset.
        if(courses.get(i).getUserIsMust()==1){
            holder_bottom.couse_item_type.setBackgroundResource(R.drawable.home_course_bixiu);
        }else {
            holder_bottom.couse_item_type.setBackgroundResource(R.drawable.home_course_xuanxiu);
        }
        holder_bottom.course_name.setText(courses.get(i).getCourseName());
        // Glide shows the placeholder until the image loads, then fades it in; loading into a
        // recycled ImageView replaces the request it held for an earlier row.
        Glide.with(mContext).load(courses.get(i).getFrontImg()).placeholder(R.drawable.course_img).crossFade().into(holder_bottom. couse_item_cover);
        holder_bottom.course_content.setText(courses.get(i).getOutline());
        // Appending "" turns the number into a string, so setText shows it as text instead of
        // treating an int as a string resource id.
        holder_bottom.course_watch_count.setText(courses.get(i).getLearnUserCount()+"");
        holder_bottom.course_zan_count.setText(courses.get(i).getPraiseCount()+"");
        holder_bottom.course_creat_time.setText(courses.get(i).getCreateTimeDiff());

        return convertView;
    }
    public class ViewHolderBottom {
        TextView course_name,course_content,course_creat_time,course_watch_count,course_zan_count;
        ImageView couse_item_cover,couse_item_type,course_checkbx;
        RelativeLayout course_cover_fl;
        LinearLayout course_item_ll;
    }
}
