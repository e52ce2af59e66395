/*
 * Edits a free-text answer. The field is prefilled from the first local answer, and after each
 * edit the trimmed text is stored at index 0 of both the local and the submitted answer arrays.
 * The answered status is then recomputed and passed through the shared ExamAnswerUtil to the base
 * callback.
 */
package com.pelnevo.mlearning.app.exam.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.bean.exambean.QStatus;
import com.pelnevo.mlearning.app.exam.ExamAnswerUtil;

import org.json.JSONException;

public class Subjective extends AnswerBase implements QuestionStatus {

	EditText text;

	public Subjective(Context context, ExamPaper examPaperList,
			boolean answerEnable) {
		super(context, examPaperList, answerEnable);
	}

	@Override
	public void setDataOnView() {
		text.setEnabled(answerEnable);
		setTextViewColor(text);
		// The watcher is attached after initView has set the text, so prefilling does not trigger
		// a save.
		text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// Saved trimmed, so " abc " is stored as "abc" and whitespace-only input as an
					// empty string.
					examPaper.getLocalUserAnswer().put(0, s.toString().trim());
					examPaper.getYourAnswer().put(0, s.toString().trim());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (ExamAnswerUtil.getUtil().setExamPaper(
						examPaper).isAnswer()) {
					statusChange(QStatus.ANSWERD);
				} else {
					statusChange(QStatus.NOT_ANSWER);
				}
			}
		});

	}

	@Override
	public void initView() {
		AnswerView = inflater.inflate(R.layout.exam_answer, null);
		text = (EditText) AnswerView.findViewById(R.id.edt_fillin);
		try {
			// Only a JSONException is caught; the stored value is cast directly to String.
			text.setText((String) examPaper.getLocalUserAnswer().get(0));
		} catch (JSONException e) {
			e.printStackTrace();
		}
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
