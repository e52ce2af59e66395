/*
 * Connects JZVideoPlayerActivity to ButterKnife: bind builds a JZVideoPlayerActivity_ViewBinding,
 * which looks up videoplayer at once, and returns it as the Unbinder.
 */
package com.pelnevo.ccfa.vote;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JZVideoPlayerActivity_ViewBinder implements ViewBinder<JZVideoPlayerActivity> {
  @Override
  public Unbinder bind(Finder finder, JZVideoPlayerActivity target, Object source) {
    return new JZVideoPlayerActivity_ViewBinding<>(target, finder, source);
  }
}
