/*
 * Builds grid cells from a list of CenterIconBean items given at construction, showing each item's
 * icon resource and name in a my_grid_item view. A recycled view carries its ViewHolderBottom in
 * the tag, so inflation and view lookups happen only for new views. The list can be swapped
 * through setCenterIconBeens.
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
import com.pelnevo.ccfa.center.bean.CenterIconBean;

import java.util.List;

public class MyGridAdapter2 extends BaseAdapter {

    Context mContext;

    public MyGridAdapter2(Context context,List<CenterIconBean> CenterIconBeens) {
        mContext = context;
        this.centerIconBeens=CenterIconBeens;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public List<CenterIconBean> getCenterIconBeens() {
        return centerIconBeens;
    }

    /**
     * Replacing the list does not notify the adapter, so the grid shows the new items only after
     * notifyDataSetChanged or another refresh.
     */
    public void setCenterIconBeens(List<CenterIconBean> centerIconBeens) {
        this.centerIconBeens = centerIconBeens;
    }

    private List<CenterIconBean> centerIconBeens;
    @Override
    public int getCount() {
        // The list must be non-null, because size() is called on it directly.
        return centerIconBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return centerIconBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each item's position also serves as its id.
        return position;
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
        // getIcon() is used as a drawable resource id for the cell image.
        holder_bottom.grid_icon.setImageResource(centerIconBeens.get(position).getIcon());
        holder_bottom.grid_tv.setVisibility(View.VISIBLE);
        holder_bottom.grid_tv.setText(centerIconBeens.get(position).getName());
        return convertView;
    }

    public class ViewHolderBottom {
        TextView grid_tv;
        ImageView grid_icon;
    }
}
