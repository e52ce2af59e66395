/*
 * Binds the group row's title, number and type TextViews into a MyGroupListAdapter by id through
 * ButterKnife's Finder, and clears those fields again on unbind.
 */
package com.pelnevo.ccfa.center.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class MyGroupListAdapter_ViewBinding<T extends MyGroupListAdapter> implements Unbinder {
  protected T target;

  public MyGroupListAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a source without one of these ids makes the Finder throw here,
    // with the quoted field name in its message.
    target.groupTitle = finder.findRequiredViewAsType(source, R.id.group_title, "field 'groupTitle'", TextView.class);
    target.groupNumber = finder.findRequiredViewAsType(source, R.id.group_number, "field 'groupNumber'", TextView.class);
    target.groupType = finder.findRequiredViewAsType(source, R.id.group_type, "field 'groupType'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupTitle = null;
    target.groupNumber = null;
    target.groupType = null;

    this.target = null;
  }
}
