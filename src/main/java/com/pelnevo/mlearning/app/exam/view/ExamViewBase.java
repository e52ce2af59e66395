/*
 * Builds the screen for one exam question inside a scrollable container. The constructor inflates
 * exam_view_layout; a subclass then sets the answer and fork flags and calls next(), which takes
 * the paper from setData, clears the container, and adds the question content followed by an
 * answer widget. Both steps ask getType for the question's ExamType, so the paper must be set
 * before either runs; multimedia questions get text content and an answer chosen by the type for
 * addCount 1. updata later re-applies the enable flag to the stored answer widget and redraws it.
 */
package com.pelnevo.mlearning.app.exam.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.libray.UI.ScrollViewWithListener;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.bean.exambean.ExamType;
import com.pelnevo.mlearning.app.exam.ExamAnswerUtil;

public abstract class ExamViewBase<T extends ExamPaper> {


    /**
     * Receives the question content and then the answer widget, in that order.
     */
    protected LinearLayout ExamView;
    /**
     * 全局上下文
     **/
    protected Context context;
    //内容滑动
    protected ScrollViewWithListener scrollView;
    //根视图
    protected FrameLayout contentView;
    //每道数据都是对应着 paper的
    protected T examPaperItem;
    //填充器
    protected LayoutInflater inflater;
    /**
     * 是否开启调查
     **/
    protected boolean mSurveryEnable;
    //是否启用作答
    private boolean enable;
    //是否显示（对）和（错）
    private boolean showFork;
    NormalQContent qContent;
    /**
     * Holds whichever AnswerBase widget was built last, not only a Subjective one; star questions
     * leave it unchanged.
     */
    AnswerBase base;

    public ExamViewBase(Context context) {
        this.context = context;
        initliaze();
    }

    public abstract T setData();

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isShowFork() {
        return showFork;
    }

    public void setShowFork(boolean showFork) {
        this.showFork = showFork;
    }

    public void next() {
        examPaperItem = setData();
        /* 获取paper */
        getPaper();
    }

    /**
     * Returns the root FrameLayout, the view callers place on screen, not a Context.
     */
    public View getContext() {
        return contentView;
    }

    /**
     * 获取T里面的 数据并显示相应的内容
     */
    private void getPaper() {

        /*显示题目 */
        setExamView();
    }

    /**
     * 最基本的设置
     */
    protected void initliaze() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //初始化视图
        contentView = (FrameLayout) inflater.inflate(R.layout.exam_view_layout, null);
        //ExamView 是题目视图
        ExamView = (LinearLayout) contentView.findViewById(R.id.exam_content_view);
        scrollView = (ScrollViewWithListener) contentView.findViewById(R.id.exam_content_scroll_view);
    }


    /**
     * Clearing first lets next() run again for another paper without stacking the old question's
     * views.
     */
    protected void setExamView() {
        //考试视图数据
        ExamView.removeAllViews();
        /* int addCount 默认为0 */
        examQuestionType(0);
        /** 答案 **/
        examAnswerType(0);
    }

    /**
     * 添加题目
     *
     * @param addCount
     */
    protected void examQuestionType(int addCount) {

        ExamType type = getType(addCount);

        if (type != null && type != null) {
            switch (type) {
                case SUBJECTIVE: // 0
                case SINGLE_CHOOSE:// 1
                case MULTI_CHOOSE://2
                case JUDGE://3
                case STAR://5
                case FILL://4  ,如果是这几类 ，添加一个 quetsion


                    QuestionContentString();
                    break;
                case MULTIMEDIA: // 6

                    QuestionContentMultiMedia();
                    break;
            }
        }
    }

    /**
     * 答案显示类型 根据数据得出 addCount 是根据多媒体使用的 ，默认为0
     *
     * @return
     */
    public ExamType getType(int addCount) {
        // The int qType is mapped to an ExamType, which ExamAnswerUtil may then replace depending
        // on addCount; a null result makes both callers add nothing.
        int type = examPaperItem.getqType();
        ExamType type1 = ExamType.getType(type);

        return ExamAnswerUtil.getUtil().setExamPaper(examPaperItem)
                .getType(addCount, type1);
    }

    /**
     * 再添加答案
     *
     * @param addCount 对多媒体而言， 0，为第一次添加题目 ，1 为其他. 多媒体的 1
     */
    protected void examAnswerType(int addCount) {
        ExamType type = getType(addCount);
        // Each answer widget is built with enable, so setEnable must come before next(); only
        // single and multiple choice also have a survey variant.
        if (type != null) {
            switch (type) {
                case SUBJECTIVE: // 0
                    subjective();
                    break;
                case SINGLE_CHOOSE:// 1
                    singleChoose();
                    break;
                case MULTI_CHOOSE://2
                    multiChoose();
                    break;
                case JUDGE://3
                    judge();
                    break;
                case STAR://5
                    star();
                    break;
                case FILL://4
                    fill();
                    break;
                case MULTIMEDIA: // 6
                    multimedia();
                    break;
            }
        }
    }

    private void star() {
        // Star is built but not stored in base, so updata does not reach it.
        Star star = new Star(context, examPaperItem, enable);
        ExamView.addView(star.getView());
    }


    /**
     * 添加题目内容 ，用过这个方法查看返回的题目
     */
    private void QuestionContentString() {
        // showFork is read only here at construction, so it must be set before next().
        qContent = new NormalQContent(context, examPaperItem, showFork);
        ExamView.addView(qContent.getQuestionContentView());

    }

    private void get() {
        qContent.getPostion();
    }

    private void QuestionContentMultiMedia() {
        QuestionContentString();
    }

    private void subjective() {
        base = new Subjective(context, examPaperItem, enable);
        ExamView.addView(base.getView());

    }

    /**
     * Reruns setDataOnView on the stored widget with the current enable; before any answer is
     * built base is null and nothing happens.
     */
    private void updataSubjective() {
        if (base != null) {
            base.setAnswerEnable(enable);
            base.setDataOnView();
        }

    }

    private void singleChoose() {
        // Survey mode adds a trailing true argument; otherwise the three-argument constructor is
        // used.
        if (mSurveryEnable) {
            base = new SingleChoose(context, examPaperItem, enable, true);
        } else
            base = new SingleChoose(context, examPaperItem, enable);

        ExamView.addView(base.getView());
    }

    //多选
    private void multiChoose() {
        if (mSurveryEnable) {
            base = new MultiChoose(context, examPaperItem, enable, true);
        } else
            base = new MultiChoose(context, examPaperItem, enable);
        ExamView.addView(base.getView());
    }

    //判断
    private void judge() {
        base = new Judge(context, examPaperItem, enable);
        ExamView.addView(base.getView());
    }

    //填空
    private void fill() {
        base = new Fill(context, examPaperItem, enable);
        ExamView.addView(base.getView());
    }

    public void updata() {
        updataSubjective();
    }

    /**
     * 多媒体这个是多媒体视图
     */
    private void multimedia() {
        // Re-enters examAnswerType with addCount 1, so the widget is picked from the type
        // ExamAnswerUtil gives for that count.
        examAnswerType(1);

    }

    /**
     * 设置View Margin
     *
     * @param view
     * @param l
     * @param t
     * @param r
     * @param b
     */
    public void setMargin(View view, int l, int t, int r, int b) {
        // The view must already carry MarginLayoutParams or the cast fails; the existing params
        // object is edited in place, with pixel values.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view
                .getLayoutParams();
        layoutParams.setMargins(l, t, r, b);
    }
}
