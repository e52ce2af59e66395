package com.pelnevo.mlearning.app.util.ui;

public interface CheckBoxAnimateFinish {
    /**
     * Called when a checkbox animation has finished.
     */
    public void finish(SmoothCheckBox smoothCheckBox, boolean isChecked,
                       boolean isLast);
}
