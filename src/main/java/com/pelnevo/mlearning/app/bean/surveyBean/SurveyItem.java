/*
 * Describes one survey question and its aggregated answers. It holds the question's identity,
 * text, type, order and flags, its list of Option choices, an average score, free-text answers for
 * the other choice and a single user answer string. Each accessor reads or writes one field
 * directly.
 */
package com.pelnevo.mlearning.app.bean.surveyBean;

import com.pelnevo.ccfa.course.download.model.BeanBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 调研属性类
 * 
 */
public class SurveyItem extends BeanBase {

	/**
	 * This list is not sorted here; each Option carries its own ShowOrder for display.
	 */
	private List<Option> Options; // 调研选项
	
	private int QuestionID; // 问题编号
	private String QuestionContent; // 问题内容
	private int QuestionType; // 问题类型
	private String QuestionTypeDesc; // 问题类型说明
	private int QuestionOrder; // 问题顺序
	/**
	 * Held as an int flag; no value range is enforced here.
	 */
	private int IsMust; // 必答标志
	
	private int IsOpen; // 公开标志
	private double AverageScore; // 平均得分
	/**
	 * Declared as ArrayList rather than List, so the setter needs that concrete type. The getter
	 * returns the stored list itself, so callers can change it in place.
	 */
	private ArrayList<String> OtherAnsers;//其他，返回字符串数组
	private String UserAnswer; //后台用来传递用户答案的（目前用在问答题上面），返回字符串

	public String getUserAnswer() {
		return UserAnswer;
	}

	public void setUserAnswer(String userAnswer) {
		UserAnswer = userAnswer;
	}

	public ArrayList<String> getOtherAnsers() {
		return OtherAnsers;
	}

	public void setOtherAnsers(ArrayList<String> otherAnsers) {
		OtherAnsers = otherAnsers;
	}

	public double getAverageScore() {
		return AverageScore;
	}

	public void setAverageScore(double averageScore) {
		AverageScore = averageScore;
	}

	public int getIsOpen() {
		return IsOpen;
	}

	public void setIsOpen(int isOpen) {
		IsOpen = isOpen;
	}

	public List<Option> getOptions() {
		return Options;
	}

	public void setOptions(List<Option> options) {
		this.Options = options;
	}

	public int getQuestionID() {
		return QuestionID;
	}

	public void setQuestionID(int questionID) {
		QuestionID = questionID;
	}

	public String getQuestionContent() {
		return QuestionContent;
	}

	public void setQuestionContent(String questionContent) {
		QuestionContent = questionContent;
	}

	public int getQuestionType() {
		return QuestionType;
	}

	public void setQuestionType(int questionType) {
		QuestionType = questionType;
	}

	public String getQuestionTypeDesc() {
		return QuestionTypeDesc;
	}

	public void setQuestionTypeDesc(String questionTypeDesc) {
		QuestionTypeDesc = questionTypeDesc;
	}

	public int getQuestionOrder() {
		return QuestionOrder;
	}

	public void setQuestionOrder(int questionOrder) {
		QuestionOrder = questionOrder;
	}

	public int getIsMust() {
		return IsMust;
	}

	public void setIsMust(int isMust) {
		IsMust = isMust;
	}

}
