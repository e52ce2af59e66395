/*
 * Binding entry point for FragmentGroupList: bind() creates a FragmentGroupList_ViewBinding, which
 * looks up the view and is returned as the Unbinder.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentGroupList_ViewBinder implements ViewBinder<FragmentGroupList> {
  @Override public Unbinder bind(final Finder finder, final FragmentGroupList target,
      Object source) {
    return new FragmentGroupList_ViewBinding<>(target, finder, source);
  }
}
