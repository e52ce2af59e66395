/*
 * Feeds a ListView with a class's exams, using the same row layout as the sign-in list and showing
 * each ClassScoreBean's title and start-to-end period. The two TextView fields belong to the
 * adapter and are re-pointed at the current row in every getView, so no per-row holder is kept.
 */
package com.pelnevo.ccfa.thematic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.thematic.bean.ClassScoreBean;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.List;

/**
 * List adapter for the exams of a class: the exam title and its period.
 * The row views are fields of the adapter, bound to the row being drawn on every getView.
 */
public class ClassScoreAdapter extends BaseAdapter {

    @BindView(R.id.sign_name)
    TextView sign_name;
    @BindView(R.id.sign_time)
    TextView sign_time;

    private List<ClassScoreBean> dataList;
    private Context context;

    public ClassScoreAdapter(List<ClassScoreBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Replaces the list without notifying; the caller calls notifyDataSetChanged.
     */
    public void setDataList(List<ClassScoreBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Position must lie within the current list; only a null list is guarded, and only in
        // getCount.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is offered; attachToRoot is false because the
            // ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_class_sign, parent, false);
        }
        ButterKnife.bind(this, convertView);
        ClassScoreBean bean = dataList.get(position);
        sign_name.setText(bean.getExamTitle());
        // Both ends are formatted by DateUtil to the minute and joined by " - ", which puts the
        // full period on one line.
        sign_time.setText(DateUtil.formatGMTUnixTime(bean.getStartTime(), "yyyy-MM-dd HH:mm") + " - "
                + DateUtil.formatGMTUnixTime(bean.getEndTime(), "yyyy-MM-dd HH:mm"));
        return convertView;
    }
}
