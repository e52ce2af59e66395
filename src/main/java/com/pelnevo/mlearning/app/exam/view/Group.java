/*
 * Inflates the group question layout and looks up its container. Data binding and status changes
 * do nothing here, so the view only shows the layout. The framework around it calls the
 * constructor, initView, and then statusChange.
 */
package com.pelnevo.mlearning.app.exam.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.bean.exambean.QStatus;

public class Group extends AnswerBase {

    private LinearLayout group;

    public Group(Context context, ExamPaper examPaperList, boolean answerEnable) {
        super(context, examPaperList, answerEnable);
    }

    /**
     * 捆绑数据
     */
    @Override
    public void setDataOnView() {
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        // The layout is inflated without a parent, so the caller that shows AnswerView attaches
        // it.
        AnswerView = inflater.inflate(R.layout.exam_group, null);
        group = (LinearLayout) AnswerView.findViewById(R.id.exam_group);

        setDataOnView();
    }

    @Override
    public void statusChange(QStatus status) {
    }
}
