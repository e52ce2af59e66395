/*
 * Fills a ListView with attachment file names. getCount tells the list how many rows exist, and
 * getView builds or reuses a row view per position. The row's TextView is cached in a ViewHolder
 * stored as the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.pelnevo.ccfa.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.train.bean.AttachmentList;

import java.util.List;

/**
 * List adapter for the files attached to a training: one row per file showing its name. A null
 * list shows no rows.
 */
public class TrainAttachmentAdapter extends BaseAdapter {

    /**
     * Held by reference, and never copied.
     */
    private List<AttachmentList> dataList;
    private Context context;

    public TrainAttachmentAdapter(List<AttachmentList> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Reached only for positions below getCount, which is 0 for a null list.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list changes and are not stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder attached as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_train_attachment, parent, false);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_file_name);
            convertView.setTag(holder);
        } else {
            // Recycled rows always carry a ViewHolder tag, since every row was created in the
            // branch above.
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, so a recycled row never keeps the previous file's name.
        holder.tvName.setText(dataList.get(position).getFileName());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
    }
}
