/*
 * Fills in the right answer on each CourseResult in a list, asking ErrorAnswerUtil for the answer
 * of each result and storing it with setAnswerRight.
 */
package com.pelnevo.mlearning.app.course;

import android.content.Context;

import com.pelnevo.mlearning.app.bean.exambean.CourseResult;
import com.pelnevo.mlearning.app.error.ErrorAnswerUtil;
import com.pelnevo.mlearning.app.exercise.DealExamObjectBase;

import java.util.List;

public class DealCourseResult extends DealExamObjectBase {
	private List<CourseResult> list;
	private Context context;

	public DealCourseResult(List<CourseResult> examPaper, Context context) {
		// Keeps the caller's list reference, so dealAll changes the caller's objects in place.
		list = examPaper;
		this.context = context;
	}

	public void dealAll() {
		// A null list is skipped silently; an empty one leaves nothing to do.
		if (list != null) {
			for (CourseResult courseResult : list) {
				dealItem(courseResult, context);
			}
		}
	}

	/**
	 * 处理一个题目
	 * 
	 * @param examQuestion
	 */
	private void dealItem(CourseResult examQuestion, Context context) {
		examQuestion.setAnswerRight(getRightAnser(examQuestion, context));
	}

	/**
	 * 获取题目正确答案
	 */
	private String getRightAnser(CourseResult result, Context context) {
		String rightAnswer = ErrorAnswerUtil.getUtil(context).setExamPaper(result).getAnswer(context);

		return rightAnswer;
	}

}
