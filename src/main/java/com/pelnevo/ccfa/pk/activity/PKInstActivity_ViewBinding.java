/*
 * Looks up PKInstActivity's WebView and next button by id and stores them in its fields, and
 * clears them again on unbind.
 */
package com.pelnevo.ccfa.pk.activity;

import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class PKInstActivity_ViewBinding<T extends PKInstActivity> implements Unbinder {
  protected T target;

  public PKInstActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails binding when the layout lacks the id or the view has another
    // type; the string names the field in that error.
    target.webview = finder.findRequiredViewAsType(source, R.id.webView, "field 'webview'", WebView.class);
    target.btnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.btnNext = null;

    this.target = null;
  }
}
