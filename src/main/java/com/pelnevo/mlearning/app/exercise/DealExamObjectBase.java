/*
 * Converts raw exercise and survey question records into exam-style question objects. It numbers
 * them, maps survey types to exam types, copies options into QuestionAnswer beans, flags which
 * types show a confirm button and gets right-answer text from ExerciseAnswerUtil. The only state
 * is the numbering offset, so the numbers depend on the order in which one instance processes its
 * items.
 */
package com.pelnevo.mlearning.app.exercise;

import android.content.Context;

import com.google.gson.JsonArray;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamType;
import com.pelnevo.mlearning.app.bean.exambean.QuestionAnswer;
import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseOfExam;
import com.pelnevo.mlearning.app.bean.surveyBean.Option;
import com.pelnevo.mlearning.app.bean.surveyBean.SurveyItem;
import com.pelnevo.mlearning.app.bean.surveyBean.SurveyOfExam;

import java.util.ArrayList;
import java.util.List;

public class DealExamObjectBase {

	
	protected String splte = ",";
	/**
	 * Offset added to every order number; it starts at 0 and becomes 1, permanently, once a zero
	 * order is seen.
	 */
	private int add = 0;
	
	/**
	 * Orders 0, 1, 2 give 1, 2, 3; orders 1, 2 with no zero give 1, 2; an order 5 seen before a
	 * zero stays 5, while later orders shift by one.
	 */
	public int getQuestionOrder(int order) {
		if (order == 0) {
			add = 1;
		}
		order = add + order;
		return order;
	}

	/**
	 * True only for multi-choose, fill and subjective; an unknown type code, where getType returns
	 * null, gives false.
	 */
	public boolean getShowSure(int qtype) {
		boolean isShowSure = false;
		ExamType type = ExamType.getType(qtype);
		if (type != null) {
			switch (type) {
			case MULTI_CHOOSE:
				isShowSure = true;
				break;
			case FILL:
				isShowSure = true;
				break;
			case SUBJECTIVE:
				isShowSure = true;
				break;
			default:
				break;
			}
		}

		return isShowSure;
	}

	/**
	 * Uses the shared singleton util, setting the paper and then reading the answer from it.
	 */
	public String getRightAnser(ExerciseOfExam paper, Context context) {
		String s = null;
		ExerciseAnswerUtil util = ExerciseAnswerUtil.getUtil();
		util.setExamPaper(paper);
		s = util.getRightAnswer(context);
		return s;
	}

	public int getWrongColor() {
		return R.color.red;
	}
	
	public void setItem(SurveyItem item,SurveyOfExam exam){
		exam.setQuestionContent(item.getQuestionContent());
		exam.setQuestionId(item.getQuestionID());
		exam.setqType(getQType(item.getQuestionType()));
		exam.setQuestionOrder(getQuestionOrder(item.getQuestionOrder()));
		exam.setIsMust(item.getIsMust());
		exam.setQuestionAnswer(setQuestionAnswer(item.getOptions()));
	}
	
	// Maps a survey question type to the matching exam type.
	private int getQType(int questionType) {
		// Any survey type outside 0 to 3 gives qType 0.
		int qType = 0;
		switch (questionType) {
		case 0:
			qType = ExamType.SINGLE_CHOOSE.getType();
			break;
		case 1:
			qType = ExamType.MULTI_CHOOSE.getType();
			break;
		case 2:
			qType = ExamType.SUBJECTIVE.getType();
			break;
		case 3:
			qType = ExamType.STAR.getType();
			break;
		}
		return qType;
	}
	
	/**
	 * Returns null rather than an empty list when there are no options.
	 */
	private List<QuestionAnswer> setQuestionAnswer(List<Option> options){
		List<QuestionAnswer> questionAnswers = null;
		if (options != null && !options.isEmpty()) {
			questionAnswers = new ArrayList<QuestionAnswer>();
			for (Option option : options) {
				QuestionAnswer questionAnswer = new QuestionAnswer();
				setAnswerItem(option, questionAnswer);
				questionAnswers.add(questionAnswer);
			}
		}
		return questionAnswers;
	}
	
	public void setAnswerItem(Option option, QuestionAnswer questionAnswer) {
		questionAnswer.setAnswerContent(option.getAnswerContent());
		questionAnswer.setOptionId(option.getAnswerId());
		questionAnswer.setOrder(option.getShowOrder());
	}

	/**
	 * Returns 0 for a null or empty list, otherwise its size.
	 */
	public int getCount(List<JsonArray> parsedAnswerKeys) {

		return (parsedAnswerKeys != null && !parsedAnswerKeys.isEmpty()) ? parsedAnswerKeys
				.size() : 0;
	}

	/**
	 * Returns null for a null or empty input; each entry is converted by dealQuestionAnswer.
	 */
	public List<QuestionAnswer> getQuestionAnswer(
			List<com.pelnevo.mlearning.app.bean.exercisebean.QuestionAnswer> questionAnswer) {
		List<QuestionAnswer> questionAnswers = null;
		if (questionAnswer != null && !questionAnswer.isEmpty()) {
			questionAnswers = new ArrayList<QuestionAnswer>();
			for (com.pelnevo.mlearning.app.bean.exercisebean.QuestionAnswer answer : questionAnswer) {
				questionAnswers.add(dealQuestionAnswer(answer));
			}
		}

		return questionAnswers;
	}

	public QuestionAnswer dealQuestionAnswer(
			com.pelnevo.mlearning.app.bean.exercisebean.QuestionAnswer answer) {
		QuestionAnswer questionAnswer = null;
		if (answer != null) {
			questionAnswer = new QuestionAnswer();
			questionAnswer.setAnswerContent(answer.getOptionContent());
			questionAnswer.setOptionId(answer.getOptionId());
			questionAnswer.setOrder(answer.getOrderNum());
			// Only an isTrue value of 1 counts as true, and a null source answer gives a null
			// entry.
			questionAnswer.setIsTrue(answer.getIsTrue() == 1 ? true : false);
		}
		return questionAnswer;
	}

}
