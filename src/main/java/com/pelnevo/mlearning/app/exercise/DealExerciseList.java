/*
 * Tallies right and wrong counts over the exercise questions held by the ExamSubmitUtils base.
 */
package com.pelnevo.mlearning.app.exercise;

import com.pelnevo.mlearning.app.bean.exambean.QStatus;
import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseOfExam;
import com.pelnevo.mlearning.app.exam.ExamSubmitUtils;

import java.util.List;

public class DealExerciseList extends ExamSubmitUtils<ExerciseOfExam> {

	private float wrong;
	private float right;

	public float getWrong() {
		return wrong;
	}

	public void setWrong(float wrong) {
		this.wrong = wrong;
	}

	public float getRight() {
		return right;
	}

	public void setRight(float right) {
		this.right = right;
	}

	public DealExerciseList(List<ExerciseOfExam> exams) {
		super(exams);
	}

	/**
	 * Resets and recounts only when the list is non-null. WRONG and NOT_ANSWER count as wrong,
	 * ANSWERD as right, and other statuses count as neither; for example ANSWERD, WRONG,
	 * NOT_ANSWER gives right 1 and wrong 2. A null list leaves earlier values in place.
	 */
	public void dealWrongAndRight() {
		if (examPapers != null) {
			right = 0;
			wrong = 0;
			for (ExerciseOfExam exam : examPapers) {
				if (exam.getStatus().getStatus().equals(QStatus.WRONG) || exam.getStatus().getStatus().equals(QStatus.NOT_ANSWER)) {
					wrong ++;
				}
				else if(exam.getStatus().getStatus().equals(QStatus.ANSWERD)){
					right ++;
				}
			}
		}
	}
}
