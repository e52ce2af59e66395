/*
 * Builds its whole content in code: a dark, padded vertical box with a spinner and a message line.
 * The window around the box is made transparent and centred. setMessage shows the message line, or
 * hides it when the message is empty.
 */
package com.pelnevo.mlearning.app.util.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal loading mask: a spinning progress bar with a message under it.
 */
public class LoadingProgressDialog extends Dialog {

    private TextView tvMessage;

    public LoadingProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16dp of padding converted to pixels, which is 24px at density 1.5.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        // 0xCC is the alpha byte, so the box is mostly opaque black.
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setGravity(Gravity.CENTER);
        // The message line stays hidden until setMessage is given a non-empty text.
        tvMessage.setVisibility(View.GONE);
        layout.addView(tvMessage);
        // The no-title feature is requested before setContentView, because Android refuses window
        // features once content has been added.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(layout);
        if (getWindow() != null) {
            // A transparent window background leaves only the dark box visible, instead of the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getAttributes().gravity = Gravity.CENTER;
        }
    }

    public static LoadingProgressDialog createDialog(Context context) {
        return new LoadingProgressDialog(context);
    }

    /**
     * Sets the text shown under the spinner; an empty message hides the text line.
     */
    public void setMessage(String message) {
        tvMessage.setText(message);
        // Both null and "" hide the line, so it takes no space under the spinner.
        tvMessage.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
