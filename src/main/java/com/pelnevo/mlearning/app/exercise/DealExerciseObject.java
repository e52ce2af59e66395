/*
 * Builds an ExerciseOfExam for each question item of an ExerciseObject and stores the resulting
 * list back on that object. Numbering, option conversion, confirm-button flags and right-answer
 * text all come from the base class.
 */
package com.pelnevo.mlearning.app.exercise;

import android.content.Context;

import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseItem;
import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseObject;
import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseOfExam;

import java.util.ArrayList;
import java.util.List;

public class DealExerciseObject<T extends ExerciseOfExam> extends DealExamObjectBase {

	private ExerciseObject object;
	private List<ExerciseOfExam> list;
	private Context context;

	public DealExerciseObject(ExerciseObject object, Context context) {
		this.object = object;
		this.context = context;
	}

	public void deal() {
		// The list is created once and kept, so a second deal() call appends another full set of
		// questions to it.
		if (list == null) {
			list = new ArrayList<ExerciseOfExam>();
		}
		for (ExerciseItem item : object.getQuestionList()) {
			dealItem(item);
			list.add(dealItem(item));
		}
		object.setExerciseOfExams(list);
	}

	private ExerciseOfExam dealItem(ExerciseItem item) {

		// Copies the item's fields, sets the score to 0 and hides the analysis and right-answer
		// flags; the right answer is computed after all other fields are set, because it is
		// derived from this paper.
		ExerciseOfExam paper = new ExerciseOfExam();

		paper.setQuestionContent(item.getQuestionContent());
		paper.setQuestionOrder(getQuestionOrder(item.getQuestionOrder()));
		paper.setqType(item.getQuestionType());
		paper.setQuestionId(item.getQuestionId());

		paper.setScore(0);
		paper.setQuestionAnswer(getQuestionAnswer(item.getQuestionAnswer()));

		// The fill-blank count equals the number of parsed answer-key arrays, or 0 when there are
		// none.
		paper.setFillBlankCount(getCount(item.getParsedAnswerKeys()));

		paper.setParsedAnswerKeys(item.getParsedAnswerKeys());

		paper.setIsTrue(item.getIsTrue());
		paper.setQuestionAnalysis(item.getQuestionAnalysis());
		paper.setAlreadyAnswerCount(item.getAlreadyAnswerCount());
		paper.setAlreadyAnswerRightCount(item.getAlreadyAnswerRightCount());
		paper.setAlreadyAnswerWrongCount(item.getAlreadyAnswerWrongCount());

		paper.setShowAnalysis(false);

		paper.setShowRight(false);
		paper.setShowSure(getShowSure(item.getQuestionType()));
		paper.setColor(getWrongColor());
		paper.setIsUserAnswer(item.getIsUserAnswer());
		paper.setAnswerRight(getRightAnser(paper,context));
		return paper;
	}


}
