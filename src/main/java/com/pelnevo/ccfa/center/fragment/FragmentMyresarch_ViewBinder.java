/*
 * Butter Knife view binder for FragmentMyresarch; bind hands the target to a new
 * FragmentMyresarch_ViewBinding.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 我的问卷列表Fragment
 */
public final class FragmentMyresarch_ViewBinder implements ViewBinder<com.pelnevo.ccfa.center.fragment.FragmentMyresarch> {
  @Override public Unbinder bind(Finder finder, com.pelnevo.ccfa.center.fragment.FragmentMyresarch target,
      Object source) {
    // The returned binding is the Unbinder used later to clear the fields.
    return new com.pelnevo.ccfa.center.fragment.FragmentMyresarch_ViewBinding<>(target, finder, source);
  }
}
