/*
 * Builds the HtmlActivity1_ViewBinding that does the view lookups, and returns it as the Unbinder
 * that later releases them.
 */
package com.pelnevo.ccfa.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HtmlActivity1_ViewBinder implements ViewBinder<HtmlActivity1> {
  @Override
  public Unbinder bind(Finder finder, HtmlActivity1 target, Object source) {
    return new HtmlActivity1_ViewBinding<>(target, finder, source);
  }
}
