package com.pelnevo.mlearning.app.util.ui;

import android.view.View;

/**
 * Called by SmoothCheckBox after a tap by the user has changed its checked state.
 */
public interface OnClickBack {
    /**
     * @param v the SmoothCheckBox that was tapped; it already holds the new state
     */
    void onClick(View v);
}
