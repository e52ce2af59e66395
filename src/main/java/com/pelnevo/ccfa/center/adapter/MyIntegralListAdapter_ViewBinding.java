/*
 * Looks up the row container and the three TextViews of the row by id and stores them in the
 * adapter's fields. unbind sets them back to null and drops the target.
 */
package com.pelnevo.ccfa.center.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class MyIntegralListAdapter_ViewBinding<T extends MyIntegralListAdapter> implements Unbinder {
  protected T target;

  public MyIntegralListAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so the Finder throws if an id is absent from source.
    target.rl_item_onclick = finder.findRequiredViewAsType(source, R.id.rl_item_onclick, "field 'rl_item_onclick'", RelativeLayout.class);
    target.source = finder.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.num = finder.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // After unbind has run, target is null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_item_onclick = null;
    target.source = null;
    target.time = null;
    target.num = null;

    this.target = null;
  }
}
