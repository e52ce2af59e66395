package com.pelnevo.mlearning.app.exam.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.bean.exambean.QStatus;
import com.pelnevo.mlearning.app.exam.ExamAnswerUtil;

import org.json.JSONException;

/**
 * 填空题
 */
public class Fill extends AnswerBase {
    private LinearLayout multi_choice_add;

    public Fill(Context context, ExamPaper examPaperList, boolean answerEnable) {
        super(context, examPaperList, answerEnable);
    }

    @Override
    public void setDataOnView() {

        // One EditText is built per blank; a count of zero leaves the container empty.
        int fillcount = examPaper.getFillBlankCount();
        // Clearing first lets setDataOnView run again without stacking duplicate fields.
        if (multi_choice_add != null) {
            multi_choice_add.removeAllViews();
        }
//            给每个空创建一个对应的EditText
        for (int i = 0; i < fillcount; i++) {
            final EditText lineEditText = new EditText(context, null);
            // The view id doubles as the blank index, so saveAnser writes to the matching slot of
            // both answer arrays.
            lineEditText.setId(i);
            lineEditText.setBackgroundResource(R.drawable.exam_edittext_back);
            try {
                // Entry 0 of the local answer holds every blank joined by "-,.-,.-", so
                // "a-,.-,.-b" refills blank 0 with "a" and blank 1 with "b".
                String[] result = String.valueOf(examPaper.getLocalUserAnswer().get(0)).split("-,.-,.-");
                // A stored answer with fewer parts than blanks leaves the extra fields empty.
                if (i < result.length) {
                    lineEditText.setText(result[i]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setTextViewColor(lineEditText);
            lineEditText.setTextSize(15.0F);
            lineEditText.setClickable(answerEnable);
            lineEditText.setEnabled(answerEnable);
            lineEditText.setLineSpacing(0, 1.3F);
            lineEditText.setLayoutParams(getLayoutParams(3));
            lineEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Every keystroke saves the trimmed text, so leading and trailing spaces never
                    // reach the stored answer.
                    saveAnser(lineEditText.getId(), s.toString().trim());

                }
            });
            multi_choice_add.addView(lineEditText);
        }
    }



    /**
     * EditText内容变化时保存用户答案
     *
     * @param id     EditText的id即位置
     * @param anwser EditText的内容
     */
    private void saveAnser(int id, String anwser) {
        try {
            // The scored answer and the raw local text are stored at the same index.
            examPaper.getYourAnswer().put(id, ExamAnswerUtil.getUtil().setExamPaper(examPaper).getFillanswer(id, anwser));
            examPaper.getLocalUserAnswer().put(id, anwser);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Status is recomputed after each save so the callback sees the current answered state.
        check();
    }

    private void check() {
        if (!ExamAnswerUtil.getUtil().setExamPaper(examPaper).isAnswer()) {
            statusChange(QStatus.NOT_ANSWER);
        } else {
            statusChange(QStatus.ANSWERD);
        }
    }

    @Override
    public void initView() {
        AnswerView = inflater.inflate(R.layout.exam_fill, null);
        // The container must be found before setDataOnView, which adds fields to it without a null
        // check.
        multi_choice_add = (LinearLayout) AnswerView.findViewById(R.id.multi_choice_add);
        setDataOnView();
    }

    @Override
    public void statusChange(QStatus status) {
        ExamAnswerUtil util = ExamAnswerUtil.getUtil();
        util.setExamPaper(examPaper);
        util.setStatus(status);
        callBack(status);
    }
}
