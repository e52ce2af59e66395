/*
 * Shows question pictures given as path strings, loading each one with Glide from
 * MyConfig.photoUrl followed by the path. Rows are recycled through a tagged ViewHolder whose
 * ImageView is found by id. Glide shows a placeholder until the image arrives, then center-crops
 * it into that view.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;

import java.util.List;

public class WenwenDetailPicturesAdapter extends BaseAdapter {

    @BindView(R.id.pictures)
    ImageView pictures;
    private List<String> picturesList;
    private LayoutInflater mInflater;
    private Context mContext;

    private Bitmap bitmap;
    private boolean isShowDelete;

    /**
     * This constructor leaves picturesList null, and getCount and getView read it directly, so a
     * list must exist before the adapter is attached.
     */
    public WenwenDetailPicturesAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public WenwenDetailPicturesAdapter(List<String> picturesList, Context context) {
        this.picturesList = picturesList;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }


    @Override
    public int getCount() {
        return picturesList.size();
    }

    @Override
    public String getItem(int position) {
        return picturesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_wenwen_pictures, null);
            holder = new ViewHolder(convertView);
            // The holder's field is filled here by id lookup, and that reference is the target
            // Glide loads into.
            holder.pictures = convertView.findViewById(R.id.pictures);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Log.e("@@@", "pic:" + MyConfig.photoUrl + picturesList.get(position));
        // The request uses the parent's context; the URL is plain concatenation, so a path "a.jpg"
        // loads photoUrl + "a.jpg" with no separator added.
        Glide.with(parent.getContext())
                .load(MyConfig.photoUrl + picturesList.get(position))
                .placeholder(R.mipmap.course_default)// 图片加载出来前，显示的图片
                .centerCrop()
                .into(holder.pictures);
        return convertView;
    }


    static class ViewHolder {
        private ImageView pictures;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
