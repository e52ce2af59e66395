/*
 * Connects BigPicActivity to ButterKnife: bind passes the target, finder and source to a new
 * BigPicActivity_ViewBinding and returns it as the Unbinder.
 */
package com.pelnevo.ccfa.vote;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BigPicActivity_ViewBinder implements ViewBinder<BigPicActivity> {
  @Override
  public Unbinder bind(Finder finder, BigPicActivity target, Object source) {
    return new BigPicActivity_ViewBinding<>(target, finder, source);
  }
}
