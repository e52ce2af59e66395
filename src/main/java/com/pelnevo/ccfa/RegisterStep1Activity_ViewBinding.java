/*
 * Assigns the activity's five bound views by id during construction: the back icon, next button,
 * phone and code inputs, and send label. Each lookup fails if its view is missing or has the wrong
 * type. unbind sets those fields back to null and clears target.
 */
package com.pelnevo.ccfa;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class RegisterStep1Activity_ViewBinding<T extends RegisterStep1Activity> implements Unbinder {
  protected T target;

  public RegisterStep1Activity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.btn_next = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.et_userName = finder.findRequiredViewAsType(source, R.id.et_userName, "field 'et_userName'", EditText.class);
    target.et_checkCode = finder.findRequiredViewAsType(source, R.id.et_checkCode, "field 'et_checkCode'", EditText.class);
    target.tv_send = finder.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.btn_next = null;
    target.et_userName = null;
    target.et_checkCode = null;
    target.tv_send = null;

    this.target = null;
  }
}
