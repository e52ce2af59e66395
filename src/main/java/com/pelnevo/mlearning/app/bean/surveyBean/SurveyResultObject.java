/*
 * Holds a survey's results: its number, title, exam-paper id and open flag. The questions come in
 * two forms, SurveyItem entries in Questions and SurveyResultItem entries in itemList.
 */
package com.pelnevo.mlearning.app.bean.surveyBean;

import com.pelnevo.ccfa.course.download.model.BeanBase;

import java.util.List;

/**
 * 问卷调研结果
 */
public class SurveyResultObject extends BeanBase {

	private List<SurveyItem> Questions; // 问题集合
	/**
	 * Filled independently of Questions; no code here matches entries between the two lists or
	 * checks that their sizes agree.
	 */
	private List<SurveyResultItem> itemList; // 问题集合（不是一个)

    public List<SurveyResultItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<SurveyResultItem> itemList) {
        this.itemList = itemList;
    }

    private int SurveyID; // 问卷编号
	private String SurveyTitle; // 问卷标题
	private int ExampaperID; // 试卷ID
	private int IsOpen; // 公开标志
	
	public int getIsOpen() {
		return IsOpen;
	}

	public void setIsOpen(int isOpen) {
		IsOpen = isOpen;
	}

	public List<SurveyItem> getQuestions() {
		return Questions;
	}

	/**
	 * Stores the given list reference as-is, so later changes to that list show through
	 * getQuestions.
	 */
	public void setQuestions(List<SurveyItem> mQuestions) {
		this.Questions = mQuestions;
	}

	public int getSurveyID() {
		return SurveyID;
	}

	public void setSurveyID(int surveyID) {
		SurveyID = surveyID;
	}

	public String getSurveyTitle() {
		return SurveyTitle;
	}

	public void setSurveyTitle(String surveyTitle) {
		SurveyTitle = surveyTitle;
	}

	public int getExampaperID() {
		return ExampaperID;
	}

	public void setExampaperID(int exampaperID) {
		ExampaperID = exampaperID;
	}

	
}
