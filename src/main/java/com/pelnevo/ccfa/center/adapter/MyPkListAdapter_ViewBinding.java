/*
 * Looks up pkDetailType, pkDetailTitle, pkDetailTime and goPkDetail by id in source and assigns
 * them to MyPkListAdapter. unbind nulls the same four fields.
 */
package com.pelnevo.ccfa.center.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class MyPkListAdapter_ViewBinding<T extends MyPkListAdapter> implements Unbinder {
  protected T target;

  public MyPkListAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of the wrong class makes
    // construction throw.
    target.pkDetailType = finder.findRequiredViewAsType(source, R.id.pk_detail_type, "field 'pkDetailType'", ImageView.class);
    target.pkDetailTitle = finder.findRequiredViewAsType(source, R.id.pk_detail_title, "field 'pkDetailTitle'", TextView.class);
    target.pkDetailTime = finder.findRequiredViewAsType(source, R.id.pk_detail_time, "field 'pkDetailTime'", TextView.class);
    target.goPkDetail = finder.findRequiredViewAsType(source, R.id.go_pk_detail, "field 'goPkDetail'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means the fields were already cleared, so a repeat
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pkDetailType = null;
    target.pkDetailTitle = null;
    target.pkDetailTime = null;
    target.goPkDetail = null;

    this.target = null;
  }
}
