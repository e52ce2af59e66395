/*
 * Puts the three news TextViews from the source view into the HomeNewsAdapter fields, failing at
 * construction if any id is absent or has the wrong type. unbind sets those fields back to null.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class HomeNewsAdapter_ViewBinding<T extends HomeNewsAdapter> implements Unbinder {
  protected T target;

  public HomeNewsAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.news_title = finder.findRequiredViewAsType(source, R.id.news_title, "field 'news_title'", TextView.class);
    target.news_org = finder.findRequiredViewAsType(source, R.id.news_org, "field 'news_org'", TextView.class);
    target.news_punishtime = finder.findRequiredViewAsType(source, R.id.news_punishtime, "field 'news_punishtime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second unbind call throw here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.news_title = null;
    target.news_org = null;
    target.news_punishtime = null;

    this.target = null;
  }
}
