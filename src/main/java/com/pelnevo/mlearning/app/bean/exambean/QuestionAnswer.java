/*
 * Holds one answer option of an exam question, with its text, its attached media and its
 * correct-answer marks. It also keeps the user's selection and ordering, plus counts of how often
 * the option was chosen. It only stores and returns values. Nothing in it computes order,
 * correctness or percentages.
 */
package com.pelnevo.mlearning.app.bean.exambean;

import com.pelnevo.ccfa.course.download.model.BeanBase;

import java.util.List;

public class QuestionAnswer extends BeanBase {

    private String answerContent;
    /**
     * Kept as an int with 1 and 0 values rather than a boolean, and it is separate from isTrue, so
     * the two can disagree.
     */
    private int isCorrectOption;//是否处理题标记为正确答案标记：有“1”；无：0
    private int answerType;
    /**
     * order and oldOrder are set on their own. When options are reordered, oldOrder is the only
     * record of where an option first stood, so keep it when changing order.
     */
    private int order;//结合时，新的答案次序 排序
    private int oldOrder; // 多项选择时，原始次序
    private int optionId;
    /**
     * Two accessor pairs work on this one field: isTrue()/setTrue() and getIsTrue()/setIsTrue().
     * Writing through either pair changes what both getters return.
     */
    private boolean isTrue; //如果是最终传到后台展示正确答案的题对应选项的意思 固值 注意
    private boolean checked;
    /**
     * Starts as null until setAnswerList is called. The getter returns the stored list itself, so
     * changes a caller makes to it show up here.
     */
    private  List<MediaBase> AnswerList;
    /**
     * SelectCount and SelectPercent are independent fields. Nothing here derives the percent from
     * the count, so whoever sets them must keep them consistent.
     */
    private int SelectCount;
    private double SelectPercent;

    public int getIsCorrectOption() {
        return isCorrectOption;
    }

    public void setIsCorrectOption(int isCorrectOption) {
        this.isCorrectOption = isCorrectOption;
    }

    public boolean isTrue() {
        return isTrue;
    }

    public void setTrue(boolean aTrue) {
        isTrue = aTrue;
    }

    public int getSelectCount() {
        return SelectCount;
    }

    public void setSelectCount(int selectCount) {
        SelectCount = selectCount;
    }

    public double getSelectPercent() {
        return SelectPercent;
    }

    public void setSelectPercent(double selectPercent) {
        SelectPercent = selectPercent;
    }

    public List<MediaBase> getAnswerList() {
        return AnswerList;
    }

    public void setAnswerList(List<MediaBase> answerList) {
        AnswerList = answerList;
    }

    public boolean getIsTrue() {
        return this.isTrue;
    }

    public void setIsTrue(boolean isTrue) {
        this.isTrue = isTrue;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOldOrder() {
        return oldOrder;
    }

    public void setOldOrder(int oldOrder) {
        this.oldOrder = oldOrder;
    }

    @Override
    public String toString() {
        // Prints every field. AnswerList is printed through the list's own toString, and a null
        // list shows as "null".
        return "QuestionAnswer{" +
                "answerContent='" + answerContent + '\'' +
                ", isCorrectOption=" + isCorrectOption +
                ", answerType=" + answerType +
                ", order=" + order +
                ", oldOrder=" + oldOrder +
                ", optionId=" + optionId +
                ", isTrue=" + isTrue +
                ", checked=" + checked +
                ", AnswerList=" + AnswerList +
                ", SelectCount=" + SelectCount +
                ", SelectPercent=" + SelectPercent +
                '}';
    }
}
