/*
 * Callback that reports a question's answer status together with its exam type.
 */
package com.pelnevo.mlearning.app.exam.view;

import com.pelnevo.mlearning.app.bean.exambean.ExamType;
import com.pelnevo.mlearning.app.bean.exambean.QStatus;

public interface answer {

	public void answerStatus(QStatus status, ExamType type);
}
