/*
 * Links ThematicWriteActivity's toolbar views, reply box and character count to views found under
 * source, then clears all six in unbind. The binding holds its target only until unbind, and any
 * further unbind throws.
 */
package com.pelnevo.ccfa.thematic;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

/**
 * Binds the toolbar, the reply box and its character count; all views are required.
 */
public class ThematicWriteActivity_ViewBinding<T extends ThematicWriteActivity> implements Unbinder {
  protected T target;

  public ThematicWriteActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbarLeft = finder.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarRight = finder.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // et_reply must be an EditText; a view of another type under that id throws here, with the
    // field named in the message.
    target.etReply = finder.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
    target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarLeft = null;
    target.toolbarRight = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.etReply = null;
    // After this, the activity's reply box and counter fields are null, so nothing may update them
    // once unbound.
    target.tvCount = null;

    this.target = null;
  }
}
