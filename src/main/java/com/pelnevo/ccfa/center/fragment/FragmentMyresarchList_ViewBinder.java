/*
 * Butter Knife view binder for FragmentMyresarchList; bind creates the binding that fills its list
 * view field.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 问卷列表
 */
public final class FragmentMyresarchList_ViewBinder implements ViewBinder<com.pelnevo.ccfa.center.fragment.FragmentMyresarchList> {
  @Override public Unbinder bind(Finder finder, com.pelnevo.ccfa.center.fragment.FragmentMyresarchList target,
      Object source) {
    // Each call returns a new binding that holds its own target reference.
    return new com.pelnevo.ccfa.center.fragment.FragmentMyresarchList_ViewBinding<>(target, finder, source);
  }
}
