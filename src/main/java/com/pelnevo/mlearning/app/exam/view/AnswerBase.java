/*
 * Base for answer widgets belonging to one exam question. The constructor stores the paper and
 * context through ExamAnswer, records whether answering is allowed, builds an ExamAnswerUtil on
 * the paper, and only then calls the subclass's initView, so initView already sees answerEnable.
 * Subclasses size rows with getLayoutParams, color option text with setTextViewColor and report
 * answer changes through callBack.
 */
package com.pelnevo.mlearning.app.exam.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.bean.exambean.ExamType;
import com.pelnevo.mlearning.app.bean.exambean.QStatus;
import com.pelnevo.mlearning.app.exam.ExamAnswerUtil;
import com.pelnevo.mlearning.app.utils.DensityUtils;

/**
 * 所有的子答案的父类
 *
 */
public abstract class AnswerBase<T extends ExamPaper> extends ExamAnswer<T> implements QuestionStatus {

    protected boolean answerEnable;

    public AnswerBase(Context context, T examPaperList, boolean answerEnable) {
        super(examPaperList, context);
        this.answerEnable = answerEnable;
        // This still runs inside the superclass constructor, so a subclass's own field
        // initializers have not run yet when its initView is called here.
        changeUserAnswer();
        initView();


    }

    public boolean isAnswerEnable() {
        return answerEnable;
    }

    public void setAnswerEnable(boolean answerEnable) {
        this.answerEnable = answerEnable;
    }

    private void changeUserAnswer() {
        //得到最开始传入的值
        new ExamAnswerUtil<T>(examPaper);

    }

    protected void answerEnable(boolean enable) {
        answerEnable = enable;
    }

    private LinearLayout.LayoutParams setParams(int top, int right,
                                                int bottom, int height, int left) {
        // Width always matches the parent; a height of 0 means wrap content, otherwise it goes
        // through dip2px. Top always goes through dip2px and left does unless 0, while right and
        // bottom are used unchanged, which makes no difference for the 0 every caller passes.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT
                        : DensityUtils.
                        dip2px(context,
                                height));
        params.setMargins(left == 0 ? 0 : DensityUtils.dip2px(context, left),
                DensityUtils.dip2px(context, top), right, bottom);
        return params;
    }

    /**
     * 单选的设置题目内容的距离 ，和相隔单选的距离
     * type : 1 : 设置选项距离
     * type : 2 : 设置选项content 距离
     * type : 3 : 多选距离
     * type : 4 : 多选选项content 距离
     *
     * @return 对应的布局参数，未知类型为 null
     */
    protected LinearLayout.LayoutParams getLayoutParams(int type) {
        LinearLayout.LayoutParams params = null;

        // Example: type 2 gives a row dip2px(1) high with dip2px(15) top and dip2px(40) left
        // margins; types 3 and 4 use 12 on top, and 4 indents by 45.
        switch (type) {
            case 1:
                params = setParams(15, 0, 0, 0, 0);
                break;
            case 2:
                params = setParams(15, 0, 0, 1, 40);//40 为选项左边的距离
                break;
            case 3:
                params = setParams(12, 0, 0, 0, 0);
                break;
            case 4:
                params = setParams(12, 0, 0, 1, 45);
                break;
        }
        return params;
    }

    /**
     * 数据都是自动更新的
     *
     * @param status
     */
    public void callBack(QStatus status) {
        // Without a listener nothing is reported; the type sent is resolved from the paper's qType
        // with addCount 0, the same count ExamViewBase uses for the first answer.
        if (examPaper.getAnswerCallBack() != null) {
            examPaper.getAnswerCallBack()
                    .answerStatus(status,
                            ExamAnswerUtil.getUtil().setExamPaper(examPaper)
                                    .getType(0, ExamType.getType(examPaper.getqType())));
        }
    }

    /**
     * 设置 对错的颜色
     *
     * @param view
     */
    public void setTextViewColor(TextView view) {
        // Only a WRONG status with a nonzero color resource gets the wrong style; a color of 0
        // takes the default branch, so getColor is never asked for resource 0.
        if (examPaper.getStatus().getStatus().equals(QStatus.WRONG)
                && examPaper.getColor() != 0) {//如果是有错误的等级的话。
            view.setTextColor(context.getResources()
                    .getColor(examPaper.getColor()));
            if (view instanceof RadioButton)
                ((RadioButton) view).setButtonDrawable(R.drawable.box_big_wrong);
        } else {
            view.setTextColor(context.getResources()
                    .getColor(R.color.color_time));
            if (view instanceof RadioButton)
                ((RadioButton) view)
                        .setButtonDrawable(R.drawable.custom_radio_selector);
        }
    }
}
