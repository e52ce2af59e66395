/*
 * Base for question-content views. The constructor keeps the context and paper, gets an inflater,
 * and asks the subclass for its layout id. Subclasses then inflate resLayout in initView and
 * assign questionView, which getQuestionContentView returns. That view stays null until initView
 * runs.
 */
package com.pelnevo.mlearning.app.exam.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;

/**
 * 分页布局基类
 *
 */
public abstract class QuestionBase<T extends ExamPaper> {

    public QuestionBase(Context context, T examPaper) {
        this.context = context;
        this.examPaper = examPaper;
        // The context must be non-null here, since the inflater is taken from it.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This runs before the subclass constructor body, so overrides must touch only base
        // fields.
        setResLayout();

    }

    /**
     * 试题内容
     */
    protected View questionView;
    /**
     * 绘制工具
     */
    protected LayoutInflater inflater;
    /**
     * 资源布局
     */
    protected int resLayout;

    protected Context context;


    protected T examPaper;

    protected boolean isGroup;

    /**
     * 获得题文的格式布局
     */
    public abstract void setResLayout();

    public abstract void initView();

    /**
     * 返回试题内容视图
     */
    public View getQuestionContentView() {
        return questionView;
    }
}
