/*
 * Shared base for parts of a question screen: it keeps the paper and context and obtains the
 * LayoutInflater in its constructor, so subclasses can inflate their layout in initView.
 */
package com.pelnevo.mlearning.app.exam.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;

/**
 * 获取答案 ，并且显示剩下的答案
 * T 继承 ExamPaper。
 *
 */
public abstract class ExamAnswer<T extends ExamPaper> {

    /**
     * 答案的视图
     **/
    protected View AnswerView;
    /**
     * 当前的题目
     **/
    protected T examPaper;

    protected Context context;
    /**
     * 填充器
     **/
    protected LayoutInflater inflater;

    public ExamAnswer(T examPaper, Context context) {
        this.examPaper = examPaper;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public abstract void initView();

    public abstract void setDataOnView();

    /**
     * Null until a subclass's initView assigns AnswerView.
     */
    public View getView() {
        return AnswerView;
    }
}
