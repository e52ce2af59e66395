/*
 * Looks up the title, type and time TextViews and the iv_rec_status ImageView by id and assigns
 * them to MyNewsListAdapter. unbind nulls the same four fields and drops the target.
 */
package com.pelnevo.ccfa.center.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class MyNewsListAdapter_ViewBinding<T extends MyNewsListAdapter> implements Unbinder {
  protected T target;

  public MyNewsListAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtType = finder.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    target.txtTime = finder.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.iv_rec_status = finder.findRequiredViewAsType(source, R.id.iv_rec_status, "field 'iv_rec_status'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means the fields were already cleared, so a repeat
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.txtType = null;
    target.txtTime = null;
    target.iv_rec_status = null;

    this.target = null;
  }
}
