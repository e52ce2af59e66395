/*
 * Builds the HtmlActivity_ViewBinding that does the view lookups, and returns it as the Unbinder
 * that later releases them.
 */
package com.pelnevo.ccfa.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HtmlActivity_ViewBinder implements ViewBinder<HtmlActivity> {
  @Override
  public Unbinder bind(Finder finder, HtmlActivity target, Object source) {
    return new HtmlActivity_ViewBinding<>(target, finder, source);
  }
}
