/*
 * Fills each survey-detail row with the person's name, their department after the belong_dept
 * label, and whether they have completed the questionnaire. Rows come from the dataList passed to
 * the constructor, indexed by position.
 */
package com.pelnevo.ccfa.thematic.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.thematic.bean.ClassQuestionaireDetailBean;

import java.util.List;

/**
 *  * 类说明 ：问卷详情列表适配器
 */

public class ClassQuestionaireDetailAdapter extends TemplateAdapter<ClassQuestionaireDetailBean> {

    @BindView(R.id.class_score_name)
    TextView class_score_name;
    @BindView(R.id.class_score_dept)
    TextView class_score_dept;
    @BindView(R.id.class_score_tv)
    TextView class_score_tv;
    private int width;
    public ClassQuestionaireDetailAdapter(Context context, int layoutId, List<ClassQuestionaireDetailBean> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, final int position) {
        class_score_name.setText(dataList.get(position).getRealName());
        class_score_dept.setText(context.getResources().getString(R.string.belong_dept)+dataList.get(position).getDepName());
        // Only status 3 counts as done; every other value shows the undone text.
        if(dataList.get(position).getSurveyStatus()==3){
            class_score_tv.setText(R.string.questionaire_done);
        }else{
            class_score_tv.setText(R.string.questionaire_undone);
        }

    }


}
