/*
 * Creates the GroupListAdapter binding that looks up the member photo and name views when
 * ButterKnife binds the adapter.
 */
package com.pelnevo.ccfa.center.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupListAdapter_ViewBinder implements ViewBinder<GroupListAdapter> {
  @Override
  public Unbinder bind(Finder finder, GroupListAdapter target, Object source) {
    return new GroupListAdapter_ViewBinding<>(target, finder, source);
  }
}
