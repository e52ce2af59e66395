/*
 * Concrete ExamViewBase that shows one given paper. Each constructor stores the paper before
 * next(), since next() reads it back through setData, and sets the flags first so the widgets are
 * built with them; survey mode turns answering off, and the first constructor leaves survey mode
 * false.
 */
package com.pelnevo.mlearning.app.exam.view;

import android.content.Context;

import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;

/**
 * 考试的继承体
 *
 */
public class ExamView extends ExamViewBase {
    private ExamPaper paper;

    public ExamView(Context context, ExamPaper paper) {
        super(context);
        this.paper = paper;
        setEnable(true);
        setShowFork(true);
        next();
    }

    public ExamView(Context context, ExamPaper paper, boolean surveryEnable) {
        super(context);
        this.paper = paper;
        mSurveryEnable = surveryEnable;
        setEnable(!surveryEnable);//如果是调查就不启用，否则启用
        setShowFork(true);//显示[对]或者[错]
        next();
    }

    @Override
    public ExamPaper setData() {
        return paper;
    }


}
