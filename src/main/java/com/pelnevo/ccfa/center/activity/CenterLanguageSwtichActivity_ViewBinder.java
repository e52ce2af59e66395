/*
 * Called by ButterKnife to bind CenterLanguageSwtichActivity; it returns a binding that looks up
 * the language list view at once.
 */
package com.pelnevo.ccfa.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CenterLanguageSwtichActivity_ViewBinder
    implements ViewBinder<CenterLanguageSwtichActivity> {
  @Override
  public Unbinder bind(Finder finder, CenterLanguageSwtichActivity target, Object source) {
    return new CenterLanguageSwtichActivity_ViewBinding<>(target, finder, source);
  }
}
