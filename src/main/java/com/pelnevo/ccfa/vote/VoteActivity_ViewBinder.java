/*
 * Connects VoteActivity to ButterKnife by building a VoteActivity_ViewBinding, which fills the six
 * view fields, and returning it as the Unbinder.
 */
package com.pelnevo.ccfa.vote;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VoteActivity_ViewBinder implements ViewBinder<VoteActivity> {
  @Override
  public Unbinder bind(Finder finder, VoteActivity target, Object source) {
    return new VoteActivity_ViewBinding<>(target, finder, source);
  }
}
