/*
 * Finds six views of a MyYearVipActivity in source and stores them in its fields: three toolbar
 * text views, the history table, the expiry text and the buy button. unbind sets all of them back
 * to null.
 */
package com.pelnevo.ccfa.center.activity;

import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class MyYearVipActivity_ViewBinding<T extends MyYearVipActivity> implements Unbinder {
  protected T target;

  public MyYearVipActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view is not of the given class, so
    // the layout must define all six ids.
    target.toolbarLeft = finder.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = finder.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.table = finder.findRequiredViewAsType(source, R.id.table, "field 'table'", TableLayout.class);
    target.vipdate = finder.findRequiredViewAsType(source, R.id.vipdate, "field 'vipdate'", TextView.class);
    target.buyVip = finder.findRequiredViewAsType(source, R.id.buyVip, "field 'buyVip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.table = null;
    target.vipdate = null;
    target.buyVip = null;

    // Clearing target marks this binding as used, and the check above depends on that.
    this.target = null;
  }
}
