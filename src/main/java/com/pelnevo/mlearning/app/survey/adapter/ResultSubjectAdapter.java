/*
 * Shows a list of plain answer strings, one numbered TextView row each, for an AdapterView.
 * Recycled rows keep their TextView directly in the view tag, so no separate holder class is
 * needed.
 */
package com.pelnevo.mlearning.app.survey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a written survey question: the answers people wrote, one per row.
 */
public class ResultSubjectAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;

    public ResultSubjectAdapter(Context context, List<String> list) {
        this.context = context;
        // A null list is replaced by an empty one, so the adapter shows no rows instead of failing
        // in getCount.
        this.list = list == null ? new ArrayList<String>() : list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        // The tag holds the TextView itself. A recycled row only needs its text replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.survey_result_subject_item, parent, false);
            text = (TextView) convertView.findViewById(R.id.survey_result_answer);
            convertView.setTag(text);
        } else {
            text = (TextView) convertView.getTag();
        }
        // Numbering starts at 1 and follows the row position. For example, position 0 holding
        // "Good" shows "1. Good".
        text.setText((position + 1) + ". " + list.get(position));
        return convertView;
    }
}
