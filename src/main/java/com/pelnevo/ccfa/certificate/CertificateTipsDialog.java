/*
 * Builds tip dialogs in two steps. The Builder constructor creates the dialog with R.style.Dialog
 * and inflates dialog_certificate_tips once, and the setters only store texts and listeners. One
 * of the two create methods then writes them into that layout, hides the buttons its variant
 * doesn't use and returns the dialog. The Builder owns a single dialog and layout, so calling a
 * create method again returns the same dialog object.
 */
package com.pelnevo.ccfa.certificate;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevo.ccfa.R;

/**
 * Tip dialog of the certificate screens: a message with either two buttons (confirm and cancel)
 * or a single button.
 */
public class CertificateTipsDialog extends Dialog {

    public CertificateTipsDialog(@NonNull Context context) {
        super(context);
    }

    public CertificateTipsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * The message and the buttons must be set before one of the create methods, which is where
     * they are put into the layout.
     */
    public static class Builder {

        private View layout;

        private CertificateTipsDialog dialog;

        private String message;

        private String positiveText, negativeText, singleText;

        private View.OnClickListener positiveListener, negativeListener, singleListener;

        public Builder(Context context) {
            dialog = new CertificateTipsDialog(context, R.style.Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent and attached through addContentView at once. create later
            // sets this same view as the content again.
            layout = inflater.inflate(R.layout.dialog_certificate_tips, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Text and listener are only stored here, and nothing touches the views until
         * createTwoButtonDialog. Calling this after create therefore has no visible effect.
         */
        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Only read by createSingleButtonDialog; the two-button variant ignores it.
         */
        public Builder setSingleButton(String text, View.OnClickListener listener) {
            this.singleText = text;
            this.singleListener = listener;
            return this;
        }

        /**
         * The dialog with the confirm and cancel buttons.
         */
        public CertificateTipsDialog createTwoButtonDialog() {
            TextView positive = (TextView) layout.findViewById(R.id.tips_positive);
            TextView negative = (TextView) layout.findViewById(R.id.tips_negative);
            // If setPositiveButton was never called, both values are null, so the button shows no
            // text and nothing happens on click.
            positive.setText(positiveText);
            positive.setOnClickListener(positiveListener);
            negative.setText(negativeText);
            negative.setOnClickListener(negativeListener);
            // GONE rather than INVISIBLE, so the single button takes no space in the layout.
            layout.findViewById(R.id.tips_single).setVisibility(View.GONE);
            return create();
        }

        /**
         * The dialog with one button.
         */
        public CertificateTipsDialog createSingleButtonDialog() {
            TextView single = (TextView) layout.findViewById(R.id.tips_single);
            single.setText(singleText);
            single.setOnClickListener(singleListener);
            // Both confirm and cancel are hidden, so tips_single is the only action left.
            layout.findViewById(R.id.tips_positive).setVisibility(View.GONE);
            layout.findViewById(R.id.tips_negative).setVisibility(View.GONE);
            return create();
        }

        private CertificateTipsDialog create() {
            ((TextView) layout.findViewById(R.id.tips_message)).setText(message);
            dialog.setContentView(layout);
            // The back key closes the dialog, but a touch outside it does not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
