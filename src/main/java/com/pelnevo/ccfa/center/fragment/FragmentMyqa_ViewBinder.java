/*
 * Creates the FragmentMyqa_ViewBinding for target; the returned Unbinder clears the tab layout and
 * view pager fields.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMyqa_ViewBinder implements ViewBinder<FragmentMyqa> {
  @Override
  public Unbinder bind(Finder finder, FragmentMyqa target, Object source) {
    return new FragmentMyqa_ViewBinding<>(target, finder, source);
  }
}
