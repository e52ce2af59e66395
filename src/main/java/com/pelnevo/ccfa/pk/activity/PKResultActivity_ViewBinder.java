/*
 * Passes a PKResultActivity to a new PKResultActivity_ViewBinding, which binds its views and
 * serves as the Unbinder.
 */
package com.pelnevo.ccfa.pk.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PKResultActivity_ViewBinder implements ViewBinder<PKResultActivity> {
  @Override public Unbinder bind(Finder finder, PKResultActivity target, Object source) {
    return new PKResultActivity_ViewBinding<>(target, finder, source);
  }
}
