/*
 * Butter Knife entry point for this activity: bind creates a WriteUserInfoActivity_ViewBinding,
 * which looks up and assigns the activity's views.
 */
package com.pelnevo.ccfa;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WriteUserInfoActivity_ViewBinder implements ViewBinder<WriteUserInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, WriteUserInfoActivity target, Object source) {
    return new WriteUserInfoActivity_ViewBinding<>(target, finder, source);
  }
}
