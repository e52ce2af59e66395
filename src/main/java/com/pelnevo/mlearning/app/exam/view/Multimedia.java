/*
 * Inflates the multimedia question layout and looks up its container. Binding and status changes
 * do nothing, so the view shows only what the layout itself defines. The framework still calls
 * initView and may call statusChange.
 */
package com.pelnevo.mlearning.app.exam.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.bean.exambean.QStatus;

public class Multimedia extends AnswerBase {

    private LinearLayout multiVideo;

    public Multimedia(Context context, ExamPaper examPaperList, boolean answerEnable) {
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
        // The layout is inflated without a parent; the caller attaches AnswerView.
        AnswerView = inflater.inflate(R.layout.exam_mulit_video, null);
        multiVideo = (LinearLayout) AnswerView.findViewById(R.id.multi_video);

        setDataOnView();
    }


    @Override
    public void statusChange(QStatus status) {

    }
}
