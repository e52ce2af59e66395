/*
 * Holds one answer to a question: the answer and user ids, the answerer's real name, the answer
 * time and content as text, a photo URL and the IsGood int. Setters store values directly, with no
 * checks.
 */
package com.pelnevo.mlearning.app.person.bean;

import com.example.libray.BaseObject;

public class MyQuestionAnswerModel extends BaseObject {
    private int AnswerId;
    private int UserId;
    private String AnswerUserRealname;
    /**
     * The time stays a String and is never parsed or compared here.
     */
    private String AnswerTime;
    private String PhotoUrl;
    private String AnswerContent;

	public int getAnswerId() {
		return AnswerId;
	}

	public void setAnswerId(int answerId) {
		AnswerId = answerId;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String getAnswerUserRealname() {
		return AnswerUserRealname;
	}

	public void setAnswerUserRealname(String answerUserRealname) {
		AnswerUserRealname = answerUserRealname;
	}

	public String getAnswerTime() {
		return AnswerTime;
	}

	public void setAnswerTime(String answerTime) {
		AnswerTime = answerTime;
	}

	public String getPhotoUrl() {
		return PhotoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		PhotoUrl = photoUrl;
	}

	public String getAnswerContent() {
		return AnswerContent;
	}

	public void setAnswerContent(String answerContent) {
		AnswerContent = answerContent;
	}

	/**
	 * IsGood is declared at the end of the class; Java allows the accessors above to use it.
	 */
	public int getIsGood() {
		return IsGood;
	}

	public void setIsGood(int isGood) {
		IsGood = isGood;
	}

	private int IsGood;
}
