/*
 * Fills one exam row and picks which texts show from the type given at construction. Type 1 shows
 * a begin-time line, type 2 a score line plus an end-time line, and types 4 and 5 only the score
 * line. The score line shows either a not-released message or the score, depending on the item's
 * open-score flag.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.bean.ExamListBean;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.List;

public class MyExamListAdapter extends TemplateAdapter<ExamListBean.DataListBean> {
    @BindView(R.id.exem_title)
    TextView exemTitle;

    @BindView(R.id.exam_content)
    TextView examContent;

    @BindView(R.id.exam_number)
    TextView examNumber;

    @BindView(R.id.exam_time)
    TextView exam_time;

    int type;

    public MyExamListAdapter(Context context, int layoutId, List<ExamListBean.DataListBean> dataList,int type) {
        super(context, layoutId, dataList);
        this.type=type;
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, int position) {
        exemTitle.setText(dataList.get(position).getExamTitle());
        // The score becomes a String before use, so setText shows the digits rather than treating
        // the number as a resource id.
        String integer= String.valueOf(dataList.get(position).getGetScore());
        // Content is made visible first so that only type 1 hides it; rows are reused, so each
        // case must set every view it depends on.
        examContent.setVisibility(View.VISIBLE);
        // Any type value not listed leaves the switch without touching the time or number views.
        switch (type){
            case 1:
                exam_time.setVisibility(View.VISIBLE);
                // The begin time and the item's getTime() value go to DateUtil.compareToday, and
                // its result is appended to the begin-time label.
                exam_time.setText(context.getString(R.string.exam_list_begin_time)+DateUtil.compareToday(context,dataList.get(position).getExamBegintime(),dataList.get(position).getTime()));
                examContent.setVisibility(View.GONE);
                break;
            case 2:
                // When scores are not open, the number view is hidden and only the not-released
                // text shows.
                if (dataList.get(position).isOpenScore()==false){
                    examContent.setText(R.string.exam_score_not_release);
                    examNumber.setVisibility(View.GONE);
                }
                else {
                    examContent.setText(R.string.exam_score);
                    examNumber.setVisibility(View.VISIBLE);
                    examNumber.setText(integer);
                }
                exam_time.setVisibility(View.VISIBLE);
                exam_time.setText(context.getString(R.string.exam_list_end_time)+DateUtil.compareToday(context,dataList.get(position).getExamEndTime(),dataList.get(position).getTime()));
                break;
            // Types 4 and 5 share this branch, which hides the time line.
            case 4:
            case 5:
                if (dataList.get(position).isOpenScore()==false){
                    examContent.setText(R.string.exam_score_not_release);
                    examNumber.setVisibility(View.GONE);
                }
                else {
                    examContent.setText(R.string.exam_score);
                    examNumber.setVisibility(View.VISIBLE);
                    examNumber.setText(integer);
                }
                exam_time.setVisibility(View.GONE);
                break;
        }

    }
}
