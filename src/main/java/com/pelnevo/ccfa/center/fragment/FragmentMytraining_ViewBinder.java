/*
 * Butter Knife view binder for FragmentMytraining; bind builds the binding that fills its view
 * pager field.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 我的培训主页
 */
public final class FragmentMytraining_ViewBinder implements ViewBinder<com.pelnevo.ccfa.center.fragment.FragmentMytraining> {
  @Override public Unbinder bind(Finder finder, com.pelnevo.ccfa.center.fragment.FragmentMytraining target,
      Object source) {
    // A new binding per call, each holding its own target.
    return new com.pelnevo.ccfa.center.fragment.FragmentMytraining_ViewBinding<>(target, finder, source);
  }
}
