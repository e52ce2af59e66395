/*
 * Pairs a category name with its integer id and a checked flag, so a list of categories can mark
 * which ones are selected.
 */
package com.pelnevo.ccfa.pk.bean;

public class PKCateBean {
    private String name;
    private int cateId;
    private boolean checked;

    /**
     * The constructor leaves checked unset, so each new instance starts unchecked (false).
     */
    public PKCateBean(String name, int cateId) {
        this.name = name;
        this.cateId = cateId;
    }

    public String getName() {
        return name;
    }

    public int getCateId() {
        return cateId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
