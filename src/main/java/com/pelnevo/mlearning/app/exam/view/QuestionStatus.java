/*
 * Lets a question view react to a change in question status.
 */
package com.pelnevo.mlearning.app.exam.view;

import com.pelnevo.mlearning.app.bean.exambean.QStatus;

/**
 * 接口：状态的改变
 */
public interface QuestionStatus {
    void statusChange(QStatus status);
}
