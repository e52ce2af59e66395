/*
 * Shows a list of note titles, one row per NoteModel. Tapping a row opens HtmlActivity1 with that
 * note's title, content and formatted time as extras. getView keeps a second, inflated row inside
 * the tag of a recycled convertView and reuses it. The adapter reads the list it was given on
 * every call, so changes to that list appear only after the host list view redraws.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.home.fragment.HtmlActivity1;
import com.pelnevo.ccfa.home.fragment.bean.NoteModel;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.List;

public class AdHomeUpDownAdapter extends BaseAdapter {

    private Context mContext;
    private List<NoteModel> list;
    public AdHomeUpDownAdapter(Context mContext, List<NoteModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        // A fresh row is returned without setting a tag; a recycled convertView supplies the view
        // stored in its tag, and one is inflated and stored there the first time the tag is empty.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.main_ad_layout, null);
        } else {
            view = (View) convertView.getTag();
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.main_ad_layout, null);
                convertView.setTag(view);
            }
        }
        TextView txt = (TextView) view.findViewById(R.id.ad_tv);
        txt.setText(list.get(position).getTitle());
        // A new listener is attached on every bind and captures this call's position, so the
        // extras come from whatever note sits at that index when the row is tapped; time goes
        // through Long.valueOf before DateUtil formats it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, HtmlActivity1.class);
                intent.putExtra("newTitle", list.get(position).getTitle().toString());
                intent.putExtra("content", list.get(position).getContent().toString());
                intent.putExtra("time", DateUtil.getDateToString(Long.valueOf(list.get(position).getTime())));
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder {
        TextView txt;
    }

}
