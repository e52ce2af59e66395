/*
 * Holds one exercise question. It has its type, content, ID, order and analysis, the answer
 * options in this package's QuestionAnswer form, and parsed answer keys as Gson JsonArray values.
 * It also carries counts of earlier attempts and flags for whether the question is correct and
 * whether the user answered it. Every member is a stored field with an accessor, and nothing is
 * derived.
 */
package com.pelnevo.mlearning.app.bean.exercisebean;

import com.google.gson.JsonArray;
import com.pelnevo.ccfa.course.download.model.BeanBase;

import java.util.List;

public class ExerciseItem extends BeanBase {
    private int QuestionType;
    private String QuestionContent;
    private int QuestionId;
    /**
     * An int flag. Its values are not defined here, and nothing checks it against the options' own
     * IsTrue values.
     */
    private int IsTrue;
    private int QuestionOrder;
    private String QuestionAnalysis;
    /**
     * The total, right and wrong counts are set separately. Nothing ensures that right plus wrong
     * equals the total.
     */
    private int AlreadyAnswerCount;
    private int AlreadyAnswerRightCount;
    private int AlreadyAnswerWrongCount;
    /**
     * An int flag kept apart from the counts above. Setting it does not change them.
     */
    private int IsUserAnswer;
    /**
     * The unqualified name resolves to com.pelnevo.mlearning.app.bean.exercisebean.QuestionAnswer
     * (option text, order number, ID, IsTrue), not to the exambean class with the same name.
     */
    private List<QuestionAnswer> QuestionAnswer;
    /**
     * Each element is a Gson JsonArray left unconverted, so callers must read its elements
     * themselves.
     */
    private List<JsonArray> ParsedAnswerKeys;

    public int getIsUserAnswer() {
        return IsUserAnswer;
    }

    public void setIsUserAnswer(int isUserAnswer) {
        IsUserAnswer = isUserAnswer;
    }

    public int getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(int QuestionType) {
        this.QuestionType = QuestionType;
    }

    public String getQuestionContent() {
        return QuestionContent;
    }

    public void setQuestionContent(String QuestionContent) {
        this.QuestionContent = QuestionContent;
    }

    public int getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(int QuestionId) {
        this.QuestionId = QuestionId;
    }

    public int getIsTrue() {
        return IsTrue;
    }

    public void setIsTrue(int IsTrue) {
        this.IsTrue = IsTrue;
    }

    public int getQuestionOrder() {
        return QuestionOrder;
    }

    public void setQuestionOrder(int QuestionOrder) {
        this.QuestionOrder = QuestionOrder;
    }

    public String getQuestionAnalysis() {
        return QuestionAnalysis;
    }

    public void setQuestionAnalysis(String QuestionAnalysis) {
        this.QuestionAnalysis = QuestionAnalysis;
    }

    public int getAlreadyAnswerCount() {
        return AlreadyAnswerCount;
    }

    public void setAlreadyAnswerCount(int AlreadyAnswerCount) {
        this.AlreadyAnswerCount = AlreadyAnswerCount;
    }

    public int getAlreadyAnswerRightCount() {
        return AlreadyAnswerRightCount;
    }

    public void setAlreadyAnswerRightCount(int AlreadyAnswerRightCount) {
        this.AlreadyAnswerRightCount = AlreadyAnswerRightCount;
    }

    public int getAlreadyAnswerWrongCount() {
        return AlreadyAnswerWrongCount;
    }

    public void setAlreadyAnswerWrongCount(int AlreadyAnswerWrongCount) {
        this.AlreadyAnswerWrongCount = AlreadyAnswerWrongCount;
    }

    public List<QuestionAnswer> getQuestionAnswer() {
        return QuestionAnswer;
    }

    public void setQuestionAnswer(List<QuestionAnswer> QuestionAnswer) {
        this.QuestionAnswer = QuestionAnswer;
    }

    public List<JsonArray> getParsedAnswerKeys() {
        return ParsedAnswerKeys;
    }

    public void setParsedAnswerKeys(List<JsonArray> parsedAnswerKeys) {
        this.ParsedAnswerKeys = parsedAnswerKeys;
    }
}
