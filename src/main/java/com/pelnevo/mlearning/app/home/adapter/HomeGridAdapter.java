/*
 * Feeds a grid of fixed shortcut tiles, each made of a drawable and a string resource taken from
 * two parallel arrays at the same position. getView inflates a tile layout only when no recycled
 * view is given and caches its icon and label in a tag holder. It then rebinds both on every call.
 */
package com.pelnevo.mlearning.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;

public class HomeGridAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Holds string resource ids matched by index with imgs; both hold eight entries, so any
     * reorder must move the pair together.
     */
    private  int[] titles = {R.string.must_courses,R.string.choice_courses,R.string.exam,R.string.exercise,R.string.diaoyan,R.string.wrongs,R.string.study_score,R.string.find};
    private  int[] imgs = {R.drawable.home_quick_bixiu,R.drawable.home_quick_xuanxiu,R.drawable.home_quick_kaoshi,R.drawable.home_quick_lianxi,R.drawable.home_quick_diaoyan,R.drawable.home_quick_cuotiji,R.drawable.home_quick_xuefen,R.drawable.home_quick_faxian};
    public HomeGridAdapter(Context c){
        mContext = c;
    }

    @Override
    public int getCount() {
        // The count comes from imgs, so titles must be at least as long or getView would index
        // past its end.
        return imgs.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the drawable resource id as a boxed Integer, not the title.
        return imgs[i];
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolderBottom holder_bottom;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_grid_item, viewGroup,false);
            holder_bottom = new ViewHolderBottom();
            holder_bottom.grid_tv = (TextView) convertView.findViewById(R.id.grid_tv);
            holder_bottom.grid_icon= (ImageView) convertView.findViewById(R.id.grid_icon);
            convertView.setTag(holder_bottom);
        } else {
            holder_bottom = (ViewHolderBottom) convertView.getTag();
        }
        holder_bottom.grid_icon.setImageResource(imgs[i]);
        holder_bottom.grid_tv.setText(titles[i]);
        return convertView;
    }
    public class ViewHolderBottom {
        ImageView grid_icon;
        TextView grid_tv;
    }
}
