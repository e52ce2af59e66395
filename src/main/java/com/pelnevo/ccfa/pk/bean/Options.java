/*
 * Holds one answer option of a question as a plain mutable record: its id, its text, its sort
 * position, whether it is a correct answer, and the id of the question it belongs to. The option
 * is tied to its question only through that integer id, and no method here checks or derives any
 * value.
 */
package com.pelnevo.ccfa.pk.bean;

/**
 * 题目选项类
 */
public class Options{
    /**选项ID*/
    private int optionId;

    /**选项内容*/
    private String optionContent;

    /**选项是否是正确答案*/
    private boolean isCorrectOption;

    /**选项排序*/
    private int optionSort;

    /**所属题目ID*/
    private int questionId;

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public int getOptionSort() {
        return optionSort;
    }

    public void setOptionSort(int optionSort) {
        this.optionSort = optionSort;
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public boolean isCorrectOption() {
        return isCorrectOption;
    }

    /**
     * The setter is named setCorrectOption to pair with isCorrectOption, while it writes the field
     * that keeps the is prefix.
     */
    public void setCorrectOption(boolean correctOption) {
        isCorrectOption = correctOption;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
