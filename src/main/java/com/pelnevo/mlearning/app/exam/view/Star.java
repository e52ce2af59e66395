/*
 * Shows a star rating seeded from the first local answer. Each new rate is written at index 0 of
 * both the local and the submitted answer arrays, and then the shared ExamAnswerUtil decides
 * whether the question counts as answered. Status changes set the paper and status on that util
 * before calling the base callback.
 */
package com.pelnevo.mlearning.app.exam.view;

import android.content.Context;
import android.util.Log;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.bean.exambean.QStatus;
import com.pelnevo.mlearning.app.exam.ExamAnswerUtil;

import org.json.JSONException;

public class Star extends AnswerBase implements QuestionStatus {

	private StarRatingView bar;

	public Star(Context context, ExamPaper examPaperList, boolean answerEnable) {
		super(context, examPaperList, answerEnable);
	}
	
	@Override
	public void initView() {
		AnswerView = inflater.inflate(R.layout.star_layout, null);
		bar = (StarRatingView) AnswerView.findViewById(R.id.ratingBar);
		try {
			// The stored value goes through its string form to a double and then an int, so "3.0"
			// and 3 both give 3.
			bar.setRate(Double.valueOf(examPaper.getLocalUserAnswer().get(0)+"").intValue());
			// The bar is enabled only when the stored value is negative; 0 or above locks it.
			if(Double.valueOf(examPaper.getLocalUserAnswer().get(0)+"").intValue()<0){
				bar.setEnable(true);
			}else{
				bar.setEnable(false);	
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bar.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {

			@Override
			public void onRateChange(int rate) {
				try {
					examPaper.getLocalUserAnswer().put(0, rate);
					examPaper.getYourAnswer().put(0, rate);
					Log.e("@@@", "rate:"+rate);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The result of isAnswer for this paper chooses between ANSWERD and NOT_ANSWER.
				if (ExamAnswerUtil.getUtil().setExamPaper(
						examPaper).isAnswer()) {
					statusChange(QStatus.ANSWERD);
				} else {
					statusChange(QStatus.NOT_ANSWER);
				}

			}
		});
		bar.setEnabled(answerEnable);
	}
	
	/**
	 * Left empty because initView does all the binding.
	 */
	@Override
	public void setDataOnView() {
	}

	@Override
	public void statusChange(QStatus status) {
		ExamAnswerUtil util = ExamAnswerUtil.getUtil();
		util.setExamPaper(examPaper);
		util.setStatus(status);
		callBack(status);
	}

}
