/*
 * Shows the user's score for a course result. The constructor inflates the layout right away and
 * writes the score followed by the localized score word.
 */
package com.pelnevo.mlearning.app.exam.view;

import android.content.Context;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.CourseResult;

public class ScoreView<T extends CourseResult> extends ExamAnswer<T> {
    TextView score;

    public ScoreView(T examPaper, Context context) {
        super(examPaper, context);
        initView();
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        AnswerView = inflater.inflate(R.layout.score_view_layout, null);
        score = (TextView) AnswerView.findViewById(R.id.user_score);
        setDataOnView();
    }

    /**
     * 捆绑数据
     */
    @Override
    public void setDataOnView() {
        // The number and the resource string are joined directly. A score of 85 shows as "85"
        // followed by the score string, with no space added.
        score.setText(examPaper.getUserAnswerScore() + context.getString(R.string.score));
    }
}
