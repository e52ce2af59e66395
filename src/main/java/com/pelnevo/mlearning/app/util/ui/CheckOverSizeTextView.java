/*
 * Switches between a folded and a full display. The folded line limit is kept in showLines so
 * isOverSize can measure against it. Callers fold with hide, then ask isOverSize whether to offer
 * expansion, and call displayAll to expand.
 */
package com.pelnevo.mlearning.app.util.ui;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that can be folded to a number of lines and tells whether its text is longer than what
 * it currently shows, so a "show all" switch can be offered.
 */
public class CheckOverSizeTextView extends TextView {

    /** Lines shown while folded; Integer.MAX_VALUE while the whole text is shown. */
    private int showLines = Integer.MAX_VALUE;

    public CheckOverSizeTextView(Context context) {
        super(context);
    }

    public CheckOverSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckOverSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the whole text.
     */
    public void displayAll() {
        // Integer.MAX_VALUE doubles as the "not folded" marker that isOverSize checks first.
        showLines = Integer.MAX_VALUE;
        setMaxLines(Integer.MAX_VALUE);
        setEllipsize(null);
    }

    /**
     * Folds the text to the given number of lines, ending with "...".
     */
    public void hide(int lines) {
        showLines = lines;
        // The line limit and the end ellipsis are set together, so the cut text ends in "...".
        setMaxLines(lines);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Whether the text needs more lines than are shown now. Before the view is laid out the
     * lines are counted for the screen width less the padding.
     */
    public boolean isOverSize() {
        // An unfolded view can never be over size, so no layout is measured in that case.
        if (showLines == Integer.MAX_VALUE || getText() == null) {
            return false;
        }
        // The text is wrapped in the same inner width the view draws into, so the line count
        // matches what is shown.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first layout the width is still 0. The screen width is used as an estimate,
        // which assumes the view spans the whole screen.
        if (getWidth() <= 0) {
            width = getResources().getDisplayMetrics().widthPixels - getPaddingLeft() - getPaddingRight();
        }
        // Padding larger than the width leaves nothing to wrap into, and the answer is then false.
        if (width <= 0) {
            return false;
        }
        // Builds a StaticLayout with the view's own paint and line spacing, so the wrapping
        // matches the real text. includepad is false here.
        StaticLayout layout = new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplierCompat(), getLineSpacingExtraCompat(), false);
        // For example, a text that wraps into 5 lines while hide(3) is active gives true.
        return layout.getLineCount() > showLines;
    }

    private float getLineSpacingMultiplierCompat() {
        // The spacing getters are called only on API 16 and up. Older versions fall back to the
        // TextView defaults, a multiplier of 1 and no extra.
        return Build.VERSION.SDK_INT >= 16 ? getLineSpacingMultiplier() : 1.0f;
    }

    private float getLineSpacingExtraCompat() {
        return Build.VERSION.SDK_INT >= 16 ? getLineSpacingExtra() : 0f;
    }
}
