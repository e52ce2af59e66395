/*
 * Connects PKCategoryActivity's two view fields to the views found in its layout, then clears them
 * again. The constructor looks up each view by id and type and assigns it to the target. unbind
 * nulls both fields and drops the target, so a second unbind call throws.
 */
package com.pelnevo.ccfa.pk.activity;

import android.widget.Button;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class PKCategoryActivity_ViewBinding<T extends PKCategoryActivity> implements Unbinder {
  protected T target;

  public PKCategoryActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type,
    // and its message names the field.
    target.gvCategory = finder.findRequiredViewAsType(source, R.id.gv_category, "field 'gvCategory'", GridView.class);
    target.btnMatch = finder.findRequiredViewAsType(source, R.id.btn_match, "field 'btnMatch'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks an earlier unbind, so a repeated call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gvCategory = null;
    target.btnMatch = null;

    // Dropping the target is what makes any later unbind call throw.
    this.target = null;
  }
}
