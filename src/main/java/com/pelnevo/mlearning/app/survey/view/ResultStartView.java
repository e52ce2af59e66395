/*
 * Shows a survey item's average score as one line of text: the average_score string followed by
 * the item's average, formatted with at most two decimal places. The text is set once, from
 * initView, and status changes are ignored.
 */
package com.pelnevo.mlearning.app.survey.view;

import android.content.Context;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.QStatus;
import com.pelnevo.mlearning.app.bean.surveyBean.SurveyResultItem;
import com.pelnevo.mlearning.app.exam.view.AnswerBase;

import java.text.NumberFormat;

public class ResultStartView<T extends SurveyResultItem> extends
        AnswerBase<T> {
    private TextView textView;
    private NumberFormat numberFormat;

    public ResultStartView(Context context, T examPaperList,
                           boolean answerEnable) {
        super(context, examPaperList, answerEnable);
        // Runs after the super constructor, which receives examPaperList; initView uses examPaper,
        // inflater and context, none of which are declared in this class.
        initView();
    }

    @Override
    public void initView() {
        AnswerView = inflater.inflate(R.layout.resutl_start_view, null);
        textView = (TextView) AnswerView.findViewById(R.id.rating_question);
        // Uses the default-locale format with no trailing zeros, so 4.5 shows as "4.5" and 3.456
        // as "3.46".
        numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        setDataOnView();
    }

    private String getText() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(context.getString(R.string.average_score));
        strBuilder.append(numberFormat.format(examPaper.getAverageScore()));
        return strBuilder.toString();
    }

    @Override
    public void setDataOnView() {
        textView.setText(getText());
    }

    @Override
    public void statusChange(QStatus status) {

    }
}
