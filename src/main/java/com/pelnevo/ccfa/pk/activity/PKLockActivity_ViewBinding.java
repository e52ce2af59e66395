/*
 * Looks up PKLockActivity's chat list, input box, send button and scroll view by id, fills their
 * fields, and clears them on unbind.
 */
package com.pelnevo.ccfa.pk.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.component.ExpandListView;

public class PKLockActivity_ViewBinding<T extends PKLockActivity> implements Unbinder {
  protected T target;

  public PKLockActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails binding when an id is missing from the layout or its view is of
    // another type, so all four fields are non-null after construction.
    target.chatlistview = finder.findRequiredViewAsType(source, R.id.chatlistview, "field 'chatlistview'", ExpandListView.class);
    target.edtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.btnSend = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.scrollview = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind these fields are null, so code that still runs later, such as a pending handler
    // message, must not use them.
    target.chatlistview = null;
    target.edtContent = null;
    target.btnSend = null;
    target.scrollview = null;

    this.target = null;
  }
}
