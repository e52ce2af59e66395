/*
 * Static helpers that build and show MaterialDialog popups: plain alerts, OK/Cancel confirmations
 * and text-input prompts. Each method first returns silently when checkContext rejects the
 * context. It then turns the message and title arguments into text: a String is used as it is, an
 * Integer is looked up as a string resource, and any other type, or null, gives empty text.
 * Results reach the caller only through the callback it passes in. Only the two-argument showAlert
 * keeps its dialog in the static field.
 */
package com.pelnevo.ccfa.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputType;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.callback.InputCallback;

public class DialogUtil {
    /**
     * Replaced on every call to the two-argument showAlert and read only right after it is built
     * there; no other method touches it.
     */
    private static MaterialDialog materialDialog;

    /**
     * Cancelable alert with the shared info title and an OK button, and no callback. A Long or any
     * other non-String, non-Integer message shows an empty body.
     */
    public static void showAlert(Context context, Object msg) {
        if (checkContext(context)) return;
        String message = "";
        if (msg instanceof String) message = msg.toString();
        // An Integer passes through toString and parseInt unchanged, for example 2131689500
        // becomes "2131689500" and then 2131689500 again, so getString receives the same resource
        // id that was passed in.
        if (msg instanceof Integer) message = context.getResources().getString(Integer.parseInt(msg.toString()));
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .limitIconToDefaultSize()
                .title(R.string.info_title)
                .titleColor(context.getResources().getColor(R.color.colorPrimary))
                .content(message)
                .positiveText(R.string.button_ok)
                .positiveColor(context.getResources().getColor(R.color.colorPrimary));
        materialDialog = builder.build();
        // A dialog that has just been built is not showing yet, so this check passes. Any
        // exception thrown by show is printed and the dialog simply does not appear.
        if (materialDialog != null && !materialDialog.isShowing()) {
            try {
                materialDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same alert, but cancelable(false) means back or an outside tap cannot close it, so the OK
     * button and its callback are the only exit. The dialog is shown directly and not stored in
     * the static field.
     */
    public static void showAlert(Context context, Object msg, MaterialDialog.SingleButtonCallback singleButtonCallback) {
        if (checkContext(context)) return;
        String message = "";
        if (msg instanceof String) message = msg.toString();
        if (msg instanceof Integer) message = context.getResources().getString(Integer.parseInt(msg.toString()));
        new MaterialDialog.Builder(context)
                .limitIconToDefaultSize()
                .cancelable(false)
                .title(R.string.info_title)
                .titleColor(context.getResources().getColor(R.color.colorPrimary))
                .content(message)
                .positiveText(R.string.button_ok)
                .positiveColor(context.getResources().getColor(R.color.colorPrimary))
                .onPositive(singleButtonCallback)
                .show();
    }

    /**
     * The title follows the same String/Integer rule as the message. This version stays cancelable
     * and takes no callback.
     */
    public static void showAlert(Context context, Object title, Object msg) {
        if (checkContext(context)) return;
        String message = "";
        String mTitle = "";
        if (msg instanceof String) message = msg.toString();
        if (msg instanceof Integer) message = context.getResources().getString(Integer.parseInt(msg.toString()));
        if (title instanceof String) mTitle = title.toString();
        if (title instanceof Integer) mTitle = context.getResources().getString(Integer.parseInt(title.toString()));
        new MaterialDialog.Builder(context)
                .limitIconToDefaultSize()
                .title(mTitle)
                .titleColor(context.getResources().getColor(R.color.colorPrimary))
                .content(message)
                .positiveText(R.string.button_ok)
                .positiveColor(context.getResources().getColor(R.color.colorPrimary))
                .show();
    }

    /**
     * OK/Cancel confirmation that cannot be cancelled from outside, so the user must choose a
     * button. Only OK reaches the caller's callback; Cancel just dismisses. ADAPTIVE stacking
     * places the buttons vertically when they do not fit side by side.
     */
    public static void showConfirm(Context context, Object msg, MaterialDialog.SingleButtonCallback singleButtonCallback) {
        if (checkContext(context)) return;
        String message = "";
        if (msg instanceof String) message = msg.toString();
        if (msg instanceof Integer) message = context.getResources().getString(Integer.parseInt(msg.toString()));
        new MaterialDialog.Builder(context)
                .limitIconToDefaultSize()
                .cancelable(false)
                .title(R.string.info_title)
                .titleColor(context.getResources().getColor(R.color.colorPrimary))
                .content(message)
                .positiveText(R.string.button_ok)
                .positiveColor(context.getResources().getColor(R.color.colorPrimary))
                .negativeText(R.string.button_cancel)
                .negativeColor(context.getResources().getColor(R.color.colorPrimary))
                .stackingBehavior(StackingBehavior.ADAPTIVE)
                .onPositive(singleButtonCallback)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Same confirmation with a caller-chosen title. It sets no title or button colors, so these
     * fall back to the theme defaults instead of colorPrimary.
     */
    public static void showConfirm(Context context, Object title, Object msg, MaterialDialog.SingleButtonCallback singleButtonCallback) {
        if (checkContext(context)) return;
        String message = "";
        String mTitle = "";
        if (msg instanceof String) message = msg.toString();
        if (msg instanceof Integer) message = context.getResources().getString(Integer.parseInt(msg.toString()));
        if (title instanceof String) mTitle = title.toString();
        if (title instanceof Integer) mTitle = context.getResources().getString(Integer.parseInt(title.toString()));
        new MaterialDialog.Builder(context)
                .limitIconToDefaultSize()
                .cancelable(false)
                .title(mTitle)
                .content(message)
                .positiveText(R.string.button_ok)
                .negativeText(R.string.button_cancel)
                .stackingBehavior(StackingBehavior.ADAPTIVE)
                .onPositive(singleButtonCallback)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Single-line text prompt with a capitalised person-name keyboard. Zero hint and prefill
     * resource ids leave the field blank, and allowEmpty false keeps OK disabled while the field
     * is empty. alwaysCallInputCallback makes the caller's callback fire on every text change, not
     * only on OK.
     */
    public static void showInput(Context context, Object msg, MaterialDialog.InputCallback inputCallback){
        if (checkContext(context)) return;
        String message = "";
        if (msg instanceof String) message = msg.toString();
        if (msg instanceof Integer) message = context.getResources().getString(Integer.parseInt(msg.toString()));
        new MaterialDialog.Builder(context)
                .title(R.string.info_title)
                .content(message)
                .inputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PERSON_NAME |
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .positiveText(R.string.button_ok)
                .alwaysCallInputCallback()
                .input(0, 0, false, inputCallback)
                .show();
    }

    /**
     * Edit prompt that starts filled with input_prefill and hands the final text to the app's own
     * InputCallback only when OK is pressed; Cancel dismisses without calling it.
     */
    public static void showInputUpdate(final Context context, Object msg, CharSequence input_prefill, InputCallback inputCallback){
        if (checkContext(context)) return;
        String message = "";
        // A one-element array lets the anonymous callbacks below update text that was captured
        // from a final local. It starts as the prefill, or as "" when the prefill is null.
        final String[] dialogStr = {input_prefill == null ? "" : input_prefill.toString()};
        if (msg instanceof String) message = msg.toString();
        if (msg instanceof Integer) message = context.getResources().getString(Integer.parseInt(msg.toString()));
        new MaterialDialog.Builder(context)
                .title(R.string.info_title)
                .titleColor(context.getResources().getColor(R.color.colorPrimary))
                .content(message)
                .inputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PERSON_NAME |
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .positiveText(R.string.button_ok)
                .positiveColor(context.getResources().getColor(R.color.colorPrimary))
                .negativeText(R.string.button_cancel)
                .negativeColor(context.getResources().getColor(R.color.colorPrimary))
                .alwaysCallInputCallback()
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Passes whatever was last typed, which stays the prefill text if the
                        // field was never edited.
                        inputCallback.onInput(dialogStr[0]);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .input(null, input_prefill, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Runs on each edit because of alwaysCallInputCallback. It reads the field
                        // directly, so dialogStr always holds the current text, including "" after
                        // the user clears it.
                        dialogStr[0] = dialog.getInputEditText().getText().toString();
                    }
                })
                .show();
    }

    /**
     * Title-plus-message form of the first showInput, with the same keyboard, the same allowEmpty
     * rule and per-keystroke callbacks.
     */
    public static void showInput(Context context, Object title, Object msg, MaterialDialog.InputCallback inputCallback){
        if (checkContext(context)) return;
        String message = "";
        String mTitle = "";
        if (msg instanceof String) message = msg.toString();
        if (msg instanceof Integer) message = context.getResources().getString(Integer.parseInt(msg.toString()));
        if (title instanceof String) mTitle = title.toString();
        if (title instanceof Integer) mTitle = context.getResources().getString(Integer.parseInt(title.toString()));
        new MaterialDialog.Builder(context)
                .title(mTitle)
                .content(message)
                .inputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PERSON_NAME |
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .positiveText(R.string.button_ok)
                .alwaysCallInputCallback()
                .input(0, 0, false, inputCallback)
                .show();
    }

    /**
     * Returns true when showing must be skipped. Because && binds tighter than ||, a null context
     * short-circuits before the Activity cast, and a Context that is not an Activity is always
     * accepted.
     */
    private static boolean checkContext(Context context) {
        return context == null || context instanceof Activity && ((Activity) context).isFinishing();
    }

}
