/*
 * Shows a list of strings, one per row, in the platform's simple_list_item_1 layout. getView
 * inflates a row only when no recycled view is offered, then sets its text1 label, so no holder is
 * needed.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 我的培训列表：每行显示一条标题；传入 null 时列表为空。
 */
public class MyTrainingingAdapter extends BaseAdapter {

    private Context context;
    private List<String> dataList;

    public MyTrainingingAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // There is no null guard here, but getCount returns 0 for a null list, so the list view
        // never asks for an item.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view always comes from this same layout, so its text1 lookup is valid
        // either way.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(dataList.get(position));
        return convertView;
    }
}
