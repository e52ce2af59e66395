/*
 * Connects six views of the activity to its fields, each found by id in source and checked against
 * its expected class, and sets them all back to null on unbind so the views are no longer held. A
 * missing id or a view of the wrong class fails in the constructor, naming the field from the
 * quoted description string.
 */
package com.pelnevo.ccfa.wenwen.activity;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class WenwenCommonActivity_ViewBinding<T extends WenwenCommonActivity> implements Unbinder {
  protected T target;

  public WenwenCommonActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbarLeft = finder.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etCommonwrite = finder.findRequiredViewAsType(source, R.id.et_commonwrite, "field 'etCommonwrite'", EditText.class);
    target.toolbarRight = finder.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.etCommonwrite = null;
    target.toolbarRight = null;
    target.tvCount = null;

    this.target = null;
  }
}
