/*
 * Extends CourseResult with exercise-only data: the analysis text, parsed answer keys, a
 * correctness flag and attempt counts. It also adds view-state flags that tell a screen whether to
 * show the right answer, the analysis and a confirm button, and whether answering and confirming
 * are enabled. An optional CallBack is stored with it. Fields are declared next to their
 * accessors, not all at the top.
 */
package com.pelnevo.mlearning.app.bean.exercisebean;

import com.google.gson.JsonArray;
import com.pelnevo.mlearning.app.bean.exambean.CourseResult;
import com.pelnevo.mlearning.app.exercise.interf.CallBack;

import java.util.List;

public class ExerciseOfExam extends CourseResult {
    private String QuestionAnalysis;
    private List<JsonArray> ParsedAnswerKeys;
    private int IsTrue;
    private int AlreadyAnswerCount;
    private int AlreadyAnswerRightCount;
    private int AlreadyAnswerWrongCount;
    /**
     * These three show flags start as false. The two enable flags below start as true, so a new
     * item can be answered but reveals nothing.
     */
    private boolean showRight, showAnalysis, showSure;


    public boolean isAnswerEnable() {
        return answerEnable;
    }

    private int IsUserAnswer;

    public int getIsUserAnswer() {
        return IsUserAnswer;
    }

    public void setIsUserAnswer(int isUserAnswer) {
        IsUserAnswer = isUserAnswer;
    }

    public void setAnswerEnable(boolean answerEnable) {
        this.answerEnable = answerEnable;
    }

    /**
     * Defaults to true. A screen has to set it to false to lock answering, for example after
     * submitting.
     */
    private boolean answerEnable = true;

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Only stored here and never called by this class. It is null unless setCallBack is used, so
     * any code that calls it must check for null first.
     */
    private CallBack callBack;



    public boolean isSureEnable() {
        return sureEnable;
    }

    public void setSureEnable(boolean sureEnable) {
        this.sureEnable = sureEnable;
    }

    private boolean sureEnable = true;



    public boolean isShowSure() {
        return showSure;
    }

    public void setShowSure(boolean showSure) {
        this.showSure = showSure;
    }


    public boolean isShowAnalysis() {
        return showAnalysis;
    }

    public void setShowAnalysis(boolean showAnalysis) {
        this.showAnalysis = showAnalysis;
    }

    public boolean isShowRight() {
        return showRight;
    }

    public void setShowRight(boolean showRight) {
        this.showRight = showRight;
    }

    public List<JsonArray> getParsedAnswerKeys() {
        return ParsedAnswerKeys;
    }

    public void setParsedAnswerKeys(List<JsonArray> parsedAnswerKeys) {
        ParsedAnswerKeys = parsedAnswerKeys;
    }

    public int getIsTrue() {
        return IsTrue;
    }

    public void setIsTrue(int isTrue) {
        IsTrue = isTrue;
    }

    /**
     * Overrides the CourseResult accessors, so the getter and setter use this class's own
     * QuestionAnswer field. Calls made through a CourseResult reference read and write the same
     * field.
     */
    @Override
    public String getQuestionAnalysis() {
        return QuestionAnalysis;
    }

    @Override
    public void setQuestionAnalysis(String questionAnalysis) {
        QuestionAnalysis = questionAnalysis;
    }

    public int getAlreadyAnswerCount() {
        return AlreadyAnswerCount;
    }

    public void setAlreadyAnswerCount(int alreadyAnswerCount) {
        AlreadyAnswerCount = alreadyAnswerCount;
    }

    public int getAlreadyAnswerRightCount() {
        return AlreadyAnswerRightCount;
    }

    public void setAlreadyAnswerRightCount(int alreadyAnswerRightCount) {
        AlreadyAnswerRightCount = alreadyAnswerRightCount;
    }

    public int getAlreadyAnswerWrongCount() {
        return AlreadyAnswerWrongCount;
    }

    public void setAlreadyAnswerWrongCount(int alreadyAnswerWrongCount) {
        AlreadyAnswerWrongCount = alreadyAnswerWrongCount;
    }
}
