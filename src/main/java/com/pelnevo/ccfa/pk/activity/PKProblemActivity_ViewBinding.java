/*
 * Butter Knife binding that fills PKProblemActivity's btnShow, btnApply and mScrollView from the
 * source by id, and clears them again in unbind.
 */
package com.pelnevo.ccfa.pk.activity;

import android.widget.Button;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class PKProblemActivity_ViewBinding<T extends PKProblemActivity> implements Unbinder {
  protected T target;

  public PKProblemActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.btnShow = finder.findRequiredViewAsType(source, R.id.btn_show, "field 'btnShow'", Button.class);
    target.btnApply = finder.findRequiredViewAsType(source, R.id.btn_apply, "field 'btnApply'", Button.class);
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnShow = null;
    target.btnApply = null;
    target.mScrollView = null;

    this.target = null;
  }
}
