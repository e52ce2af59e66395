/*
 * One answer option of an exercise question: its text, order number, ID and an int correctness
 * flag. It only stores values.
 */
package com.pelnevo.mlearning.app.bean.exercisebean;

import com.pelnevo.ccfa.course.download.model.BeanBase;

public class QuestionAnswer extends BeanBase {
    private String OptionContent;
    /**
     * OrderNum is a display order set from outside. Nothing here checks that it is unique or
     * continuous.
     */
    private int OrderNum;
    private int OptionId;
    /**
     * An int, unlike the boolean isTrue in the exambean QuestionAnswer. Do not mix the two
     * classes.
     */
    private int IsTrue;

    public String getOptionContent() {
        return OptionContent;
    }

    public void setOptionContent(String OptionContent) {
        this.OptionContent = OptionContent;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int OrderNum) {
        this.OrderNum = OrderNum;
    }

    public int getOptionId() {
        return OptionId;
    }

    public void setOptionId(int OptionId) {
        this.OptionId = OptionId;
    }

    public int getIsTrue() {
        return IsTrue;
    }

    public void setIsTrue(int isTrue) {
        IsTrue = isTrue;
    }
}
