/*
 * Looks up HtmlActivity1's title, time and content container by id when it is constructed, and
 * assigns them to the target's fields. unbind sets those fields to null and drops the target.
 */
package com.pelnevo.ccfa.home.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class HtmlActivity1_ViewBinding<T extends HtmlActivity1> implements Unbinder {
  protected T target;

  public HtmlActivity1_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.note_detail_title = finder.findRequiredViewAsType(source, R.id.note_detail_title, "field 'note_detail_title'", TextView.class);
    target.note_detail_time = finder.findRequiredViewAsType(source, R.id.note_detail_time, "field 'note_detail_time'", TextView.class);
    target.mHtml_q_content = finder.findRequiredViewAsType(source, R.id.html_q_content, "field 'mHtml_q_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of unbind, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.note_detail_title = null;
    target.note_detail_time = null;
    target.mHtml_q_content = null;

    this.target = null;
  }
}
