/*
 * Binds a list of QuestionAnswer items to survey_result_item rows for an AdapterView. Each row is
 * filled from the answer at the same position. A Holder kept in the row's tag lets recycled rows
 * skip the findViewById lookups.
 */
package com.pelnevo.mlearning.app.survey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.libray.Utils.Utils;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.QuestionAnswer;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of a choice question in a survey: per option its letter and text, how many picked it and
 * the share in percent.
 */
public class ResultAdapter extends BaseAdapter {

    private Context context;
    private List<QuestionAnswer> list;
    private NumberFormat numberFormat;

    public ResultAdapter(Context context, List<QuestionAnswer> list) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 and no other method has to check
        // for null.
        this.list = list == null ? new ArrayList<QuestionAnswer>() : list;
        // Uses the default locale's number format, capped at two fraction digits. For example,
        // 33.3333 prints as "33.33" and 50.0 as "50".
        numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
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
        Holder holder;
        // Only a new row is inflated and has its views looked up. A recycled row brings its Holder
        // back through the tag set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.survey_result_item, parent, false);
            holder = new Holder();
            holder.option = (TextView) convertView.findViewById(R.id.survey_result_option);
            holder.count = (TextView) convertView.findViewById(R.id.survey_result_count);
            holder.percent = (ProgressBar) convertView.findViewById(R.id.survey_result_percent);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        QuestionAnswer answer = list.get(position);
        // The letter comes from the position, not from the answer. Positions past the end of
        // Utils.alpahabets get no prefix instead of an index error.
        String letter = position < Utils.alpahabets.length ? Utils.alpahabets[position] + "、" : "";
        holder.option.setText(letter + answer.getAnswerContent());
        // Two spaces separate the raw count from the formatted share. For example, 12 picks at
        // 33.3333 shows "12  33.33%".
        holder.count.setText(answer.getSelectCount() + "  " + numberFormat.format(answer.getSelectPercent()) + "%");
        // The bar is reset to 100 on every bind, so the percent is read on a 0..100 scale. A share
        // of 66.67 rounds to a progress of 67.
        holder.percent.setMax(100);
        holder.percent.setProgress((int) Math.round(answer.getSelectPercent()));
        return convertView;
    }

    class Holder {
        TextView option;
        TextView count;
        ProgressBar percent;
    }
}
