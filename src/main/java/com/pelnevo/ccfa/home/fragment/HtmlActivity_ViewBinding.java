/*
 * Looks up HtmlActivity's WebView, title and time views by id when it is constructed, and assigns
 * them to the target's fields. unbind sets those fields to null and drops the target.
 */
package com.pelnevo.ccfa.home.fragment;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class HtmlActivity_ViewBinding<T extends HtmlActivity> implements Unbinder {
  protected T target;

  public HtmlActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.course_webView = finder.findRequiredViewAsType(source, R.id.course_webView, "field 'course_webView'", WebView.class);
    target.note_detail_title = finder.findRequiredViewAsType(source, R.id.note_detail_title, "field 'note_detail_title'", TextView.class);
    target.note_detail_time = finder.findRequiredViewAsType(source, R.id.note_detail_time, "field 'note_detail_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of unbind, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.course_webView = null;
    target.note_detail_title = null;
    target.note_detail_time = null;

    this.target = null;
  }
}
