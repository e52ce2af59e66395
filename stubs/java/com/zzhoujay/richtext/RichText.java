/*
 * Stand-in for zzhoujay's RichText (com.zzhoujay.richtext), which no registry serves: the HTML
 * is shown through android.text.Html instead of the library's own renderer.
 */
package com.zzhoujay.richtext;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Shows an HTML text in a TextView, with clickable links; null shows as empty.
 */
public class RichText {

    private final String source;

    private RichText(String source) {
        this.source = source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(source == null ? "" : source));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
