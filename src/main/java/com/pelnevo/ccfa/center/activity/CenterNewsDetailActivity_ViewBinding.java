/*
 * Binds CenterNewsDetailActivity's three TextView fields to the views with ids new_time,
 * new_content and new_name found in source, and clears those same fields again on unbind.
 */
package com.pelnevo.ccfa.center.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class CenterNewsDetailActivity_ViewBinding<T extends CenterNewsDetailActivity>
    implements Unbinder {
  protected T target;

  public CenterNewsDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.newTime = finder.findRequiredViewAsType(source, R.id.new_time, "field 'newTime'", TextView.class);
    target.newContent = finder.findRequiredViewAsType(source, R.id.new_content, "field 'newContent'", TextView.class);
    target.newName = finder.findRequiredViewAsType(source, R.id.new_name, "field 'newName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target field doubles as the bound flag, so a second unbind finds it null and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newTime = null;
    target.newContent = null;
    target.newName = null;

    this.target = null;
  }
}
