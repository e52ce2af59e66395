/*
 * One selectable option row of a PK question: its text and a checked flag that starts false and
 * changes only through setChecked.
 */
package com.pelnevo.ccfa.pk.bean;

/**
 * 在线PK--答题选项行（选项内容和是否选中）
 */
public class PKProblemBean {
    /**选项内容*/
    private String content;

    /**是否选中*/
    private boolean checked;

    public PKProblemBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
