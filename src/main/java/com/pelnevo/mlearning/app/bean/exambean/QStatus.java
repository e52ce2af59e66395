/*
 * Lists the five states a question can be in. Each state pairs a numeric code (1 to 5, in the
 * order declared) with a string resource ID that the UI can show.
 */
package com.pelnevo.mlearning.app.bean.exambean;

import com.pelnevo.mlearning.app.R;

/**
 * 试题的状态
 */
public enum QStatus {
    ANSWERD(1, R.string.done),//已做
    RIGHT(2, R.string.right), //正确
    NOT_ANSWER(3, R.string.undone), //未做
    WRONG(4, R.string.wrong), //错误
    FORK(5, R.string.sign); //标记

    int value;  //返回值
    /**
     * Holds a resource ID from R.string, not the text itself, so it must be resolved through a
     * Context.
     */
    int namel;//改变的名称

    public int getValue() {
        return value;
    }

    public int getNamel() {
        return namel;
    }

    QStatus(int value, int namel) {
        this.value = value;
        this.namel = namel;
    }

    /**
     * Turns a stored numeric code back into a state by checking it case by case. For example,
     * getByItem(4) gives WRONG. Any code outside 1 to 5, such as 0, gives null, so callers must
     * check the result before using it.
     */
    public static QStatus getByItem(int status) {
        switch (status) {
            case 1:
                return ANSWERD;
            case 2:
                return RIGHT;
            case 3:
                return NOT_ANSWER;
            case 4:
                return WRONG;
            case 5:
                return FORK;
            default:
                return null;
        }
    }
}
