/*
 * Read-only page for one marked question. The constructor turns off input and the fork mark,
 * writes a right or wrong status and a colour onto the paper, and calls next() last. setExamView
 * then adds the score and, when allowed, the right answer and the analysis below the question.
 * setData gives the base class the paper that was passed in.
 */
package com.pelnevo.mlearning.app.course.view;

import android.content.Context;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.CourseResult;
import com.pelnevo.mlearning.app.bean.exambean.ExamBase;
import com.pelnevo.mlearning.app.bean.exambean.QStatus;
import com.pelnevo.mlearning.app.bean.exambean.QuestionStatus;
import com.pelnevo.mlearning.app.exam.view.ExamAnalysis;
import com.pelnevo.mlearning.app.exam.view.ExamViewBase;
import com.pelnevo.mlearning.app.exam.view.ScoreView;

/**
 * One marked question of a result: the question with the user's answer (read only, a wrong pick
 * in red), the points got, the right answer when the exam opens it, and the analysis.
 */
public class CourseResultView<T extends CourseResult> extends ExamViewBase<T> {

    private T paper;
    private ExamBase base;

    public CourseResultView(Context context, T paper, ExamBase base) {
        super(context);
        this.paper = paper;
        this.base = base;
        // Both flags are set before the status and before next(), so nothing built afterwards can
        // take input.
        setEnable(false);
        setShowFork(false);
        markStatus();
        next();
    }

    @Override
    public T setData() {
        return paper;
    }

    /**
     * Right or wrong from the marking; a wrong question is drawn in red.
     */
    private void markStatus() {
        // A paper that arrives without a status gets a new one carrying its question order, so
        // that later readers find a non-null status.
        QuestionStatus status = paper.getStatus();
        if (status == null) {
            status = new QuestionStatus();
            status.setQuestionOrder(paper.getQuestionOrder());
            paper.setStatus(status);
        }
        // Only isCorrect 1 counts as right; 0 or any other value is marked wrong and drawn in red.
        if (paper.getIsCorrect() == 1) {
            status.setStatus(QStatus.RIGHT);
        } else {
            status.setStatus(QStatus.WRONG);
            paper.setColor(R.color.red);
        }
    }

    @Override
    protected void setExamView() {
        super.setExamView();
        // The score block is always added, whatever the open-answer setting.
        ExamView.addView(new ScoreView<T>(paper, context).getView());
        // A null base is treated as open, so the right answer and the analysis are shown when the
        // exam settings are missing.
        if (base == null || base.getIsOpenRightAnswer() == 1) {
            TextView rightAnswer = (TextView) inflater.inflate(R.layout.course_result_right_answer, ExamView, false);
            // A missing right answer shows only the label, with nothing after it.
            String answer = paper.getAnswerRight() == null ? "" : paper.getAnswerRight();
            rightAnswer.setText(context.getString(R.string.exam_right_answer) + answer);
            ExamView.addView(rightAnswer);
            ExamView.addView(new ExamAnalysis<T>(paper, context).getView());
        }
    }
}
