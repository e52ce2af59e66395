/*
 * Wires a KeyboardView found in the given activity to one EditText. The constructor loads the key
 * layout if the view has none and registers listener, and onKey then edits the text at the cursor,
 * toggles shift or hides the view. getInstance builds a new object on every call, and each new
 * object replaces the view's action listener, so keys go to the EditText of the most recently
 * created instance.
 */
package com.pelnevo.ccfa.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.pelnevo.ccfa.R;

/**
 * 密码输入用的应用内键盘：页面布局中的 KeyboardView（R.id.keyboard_view）按 R.xml.keyboard_password
 * 显示数字和字母键，按键直接写入指定的输入框，不经过系统输入法。布局中没有该键盘时各方法不做任何事。
 */
public class KeyboardUtil {

    private EditText editText;
    private KeyboardView keyboardView;

    private KeyboardUtil(Activity activity, Context context, EditText editText) {
        this.editText = editText;
        this.keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
        if (keyboardView != null) {
            if (keyboardView.getKeyboard() == null) {
                // Loaded only when the view has no keyboard yet, so a keyboard set earlier keeps
                // its shift state.
                keyboardView.setKeyboard(new Keyboard(context, R.xml.keyboard_password));
                keyboardView.setPreviewEnabled(false);
            }
            keyboardView.setOnKeyboardActionListener(listener);
        }
    }

    public static KeyboardUtil getInstance(Activity activity, Context context, EditText editText) {
        return new KeyboardUtil(activity, context, editText);
    }

    public void showKeyboard() {
        if (keyboardView != null) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    public void disKeyboard() {
        if (keyboardView != null) {
            keyboardView.setVisibility(View.GONE);
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();
            // getSelectionStart can be -1 when there is no selection, so it is clamped to 0 and
            // edits then happen at the start of the text.
            int start = Math.max(0, editText.getSelectionStart());
            if (primaryCode == Keyboard.KEYCODE_DONE) {
                disKeyboard();
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                if (editable != null && start > 0) {
                    // Deletes the character before the cursor; at position 0 nothing happens.
                    editable.delete(start - 1, start);
                }
            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                Keyboard keyboard = keyboardView.getKeyboard();
                keyboard.setShifted(!keyboard.isShifted());
                // Redraws all keys so their labels follow the new shift state.
                keyboardView.invalidateAllKeys();
            } else {
                // Any other key code is taken as the character to type, upper-cased while shifted,
                // and inserted at the cursor without replacing a selection.
                String text = Character.toString((char) primaryCode);
                if (keyboardView.getKeyboard().isShifted()) {
                    text = text.toUpperCase();
                }
                editable.insert(start, text);
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };
}
