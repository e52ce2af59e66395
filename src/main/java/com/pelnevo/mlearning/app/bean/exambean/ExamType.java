/*
 * Maps question-type numbers 1 to 8 to enum constants, each paired with an Android string resource
 * id for its display name.
 */
package com.pelnevo.mlearning.app.bean.exambean;

import com.pelnevo.mlearning.app.R;

public enum ExamType {
    SUBJECTIVE(1, R.string.subject), SINGLE_CHOOSE(2, R.string.single_q), MULTI_CHOOSE(3, R.string.multi_q),
    JUDGE(4, R.string.jungle_q), FILL(5, R.string.fill_q), GROUP(6, R.string.group_q), MULTIMEDIA(7, R.string.multi_media_q),
    STAR(8, R.string.rateting_q);

    private int type;
    private int name;

    private ExamType(int type, int name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Looks a constant up by number with a switch on literals. A value outside 1 to 8, such as 0,
     * returns null, and the switch does not read each constant's type field.
     */
    public static ExamType getType(int type) {
        ExamType examType = null;
        switch (type) {
            case 1:
                examType = SUBJECTIVE;
                break;
            case 2:
                examType = SINGLE_CHOOSE;
                break;
            case 3:
                examType = MULTI_CHOOSE;
                break;
            case 4:
                examType = JUDGE;
                break;
            case 5:
                examType = FILL;
                break;
            case 6:
                examType = GROUP;
                break;
            case 7:
                examType = MULTIMEDIA;
                break;
            case 8:
                examType = STAR;
                break;
        }
        return examType;
    }

    public int getType() {
        return type;
    }

    /**
     * The setters change the constant itself, which is one shared instance for the whole process,
     * so a change is seen everywhere that constant is used.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }
}
