/*
 * Holds one answer choice of a survey question as plain get/set pairs: its text, identifier,
 * display position, and the tally of how often it was picked.
 */
package com.pelnevo.mlearning.app.bean.surveyBean;

import com.pelnevo.ccfa.course.download.model.BeanBase;

/**
 * 调研问题的选项 Option是SurveyItem中的另外一个类
 *
 */

public class Option extends BeanBase {

	private String AnswerContent; // 答案内容
	private int ShowOrder; // 显示顺序
	public int getSelectCount() {
		return SelectCount;
	}

	public void setSelectCount(int selectCount) {
		SelectCount = selectCount;
	}

	/**
	 * Returns whatever setSelectPercent stored; nothing here derives it from SelectCount.
	 */
	public double getSelectPercent() {
		return SelectPercent;
	}

	public void setSelectPercent(double selectPercent) {
		SelectPercent = selectPercent;
	}

	private int SelectCount; // 选择次数
	private double SelectPercent; // 选择百分比
	private int AnswerId; // 答案编号
	public int getAnswerId() {
		return AnswerId;
	}

	public void setAnswerId(int answerId) {
		AnswerId = answerId;
	}

	public String getAnswerContent() {
		return AnswerContent;
	}

	public void setAnswerContent(String answerContent) {
		AnswerContent = answerContent;
	}

	public int getShowOrder() {
		return ShowOrder;
	}

	public void setShowOrder(int showOrder) {
		ShowOrder = showOrder;
	}


	
	
	
}
