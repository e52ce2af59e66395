/*
 * Finds btn_goto and logo_ll in the source and assigns them to the activity's fields, failing at
 * bind time if either is missing or of the wrong type. unbind clears both fields and the target,
 * and a second unbind throws IllegalStateException.
 */
package com.pelnevo.ccfa;

import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class LoadingActivity_ViewBinding<T extends LoadingActivity> implements Unbinder {
  protected T target;

  public LoadingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.btnGoto = finder.findRequiredViewAsType(source, R.id.btn_goto, "field 'btnGoto'", Button.class);
    target.logo_ll = finder.findRequiredViewAsType(source, R.id.logo_ll, "field 'logo_ll'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnGoto = null;
    target.logo_ll = null;

    this.target = null;
  }
}
