/*
 * Fills each score-detail row with the person's name, their department after the belong_dept
 * label, and either their score or a no-score text. Rows come from the dataList passed to the
 * constructor, indexed by position.
 */
package com.pelnevo.ccfa.thematic.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.thematic.bean.ClassScoreDetailBean;

import java.util.List;

/**
 *  * 类说明 ：成绩详情列表适配器
 */

public class ClassScoreDetailAdapter extends TemplateAdapter<ClassScoreDetailBean> {

    @BindView(R.id.class_score_name)
    TextView class_score_name;
    @BindView(R.id.class_score_dept)
    TextView class_score_dept;
    @BindView(R.id.class_score_tv)
    TextView class_score_tv;
    private int width;
    public ClassScoreDetailAdapter(Context context, int layoutId, List<ClassScoreDetailBean> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, final int position) {
        class_score_name.setText(dataList.get(position).getRealName());
        class_score_dept.setText(context.getResources().getString(R.string.belong_dept)+dataList.get(position).getDepName());
        // Only 1 means a result exists; the score is then shown as a string, so 85 becomes "85",
        // and any other value shows score_null.
        if(dataList.get(position).getIsHaveResult()==1){
            class_score_tv.setText(""+dataList.get(position).getGetScore());
        }else{
            class_score_tv.setText(R.string.score_null);
        }

    }


}
