/*
 * Butter Knife view binder for FragmentMytrainingList; bind returns a new
 * FragmentMytrainingList_ViewBinding for the target.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMytrainingList_ViewBinder implements ViewBinder<com.pelnevo.ccfa.center.fragment.FragmentMytrainingList> {
  @Override public Unbinder bind(Finder finder, com.pelnevo.ccfa.center.fragment.FragmentMytrainingList target,
      Object source) {
    // The returned binding is the Unbinder that later clears the list view field.
    return new com.pelnevo.ccfa.center.fragment.FragmentMytrainingList_ViewBinding<>(target, finder, source);
  }
}
