/*
 * Wraps a Result with one SurveyResultObject holding the survey payload, read and written through
 * getSurvey and setSurvey.
 */
package com.pelnevo.mlearning.app.bean.surveyBean;

import com.pelnevo.mlearning.app.bean.exambean.Result;

/**
 * 调研数据Json数据类
 * 
 */
public class SurveyJson extends Result {
	private SurveyResultObject Survey;

	public SurveyResultObject getSurvey() {
		return Survey;
	}

	public void setSurvey(SurveyResultObject survey) {
		Survey = survey;
	}

}
