/*
 * Shows the content of a duel question as a list of parts, where each part is a text, an image or
 * a video. The parts arrive through setList, which replaces the list and redraws. getView hides
 * all three views of a row and then shows only the one for the part's type. Images load through
 * Glide, and a video part opens ExamVideoPlayer with its URL when tapped.
 */
package com.pelnevo.ccfa.pk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.pk.bean.PKQuestionBean;
import com.pelnevo.mlearning.app.bean.exambean.MediaBase;
import com.pelnevo.mlearning.app.exam.view.ExamVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * PK题目内容adapter：每一项是一段文本、一张图片或一个视频
 */
public class PkQContentAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private PKQuestionBean questionBean;
    /**
     * Starts empty, so getCount is 0 until setList supplies parts.
     */
    private List<MediaBase> list = new ArrayList<MediaBase>();

    public PkQContentAdapter(Context context, PKQuestionBean questionBean) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.questionBean = questionBean;
    }

    /**
     * A null list is ignored and the current one is kept.
     */
    public void setList(List<MediaBase> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MediaBase getItem(int position) {
        // Positions come from the current list, so they change when setList replaces it.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first time a row is built its three views are looked up and kept in the tag;
        // recycled rows reuse them.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_pk_q_content, null);
            holder = new ViewHolder();
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.videoContent = (ViewGroup) convertView.findViewById(R.id.video_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MediaBase base = getItem(position);
        // All three views are hidden first, so a recycled row never keeps a view left visible for
        // a part of another type.
        holder.content.setVisibility(View.GONE);
        holder.image.setVisibility(View.GONE);
        holder.videoContent.setVisibility(View.GONE);
        // Exactly one view is made visible per part, chosen by its type.
        switch (base.getType()) {
            case TEXT:
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(base.getContent());
                break;
            case IMAGE:
                holder.image.setVisibility(View.VISIBLE);
                // Glide replaces any image load still pending on this recycled view.
                Glide.with(context).load(base.getUrl()).into(holder.image);
                break;
            case VIDEO:
                holder.videoContent.setVisibility(View.VISIBLE);
                // The listener is set again on every bind, so a tap opens the URL of the part now
                // in this row, not one it showed before.
                holder.videoContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // startActivity is called on the context given to the constructor, so that
                        // context must be one that can start an activity without extra intent
                        // flags, such as an Activity.
                        Intent intent = new Intent(context, ExamVideoPlayer.class);
                        intent.putExtra("url", base.getUrl());
                        context.startActivity(intent);
                    }
                });
                break;
            // A part of any other type leaves the row with all three views hidden.
            default:
                break;
        }
        return convertView;
    }

    /**
     * Holds the text, image and video views so each row looks them up only once.
     */
    static class ViewHolder {
        TextView content;
        ImageView image;
        ViewGroup videoContent;
    }
}
