/*
 * Butter Knife view binder for FragmentNews; bind creates a FragmentNews_ViewBinding for the
 * target.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 我的消息
 */
public final class FragmentNews_ViewBinder implements ViewBinder<com.pelnevo.ccfa.center.fragment.FragmentNews> {
  @Override public Unbinder bind(Finder finder, com.pelnevo.ccfa.center.fragment.FragmentNews target,
      Object source) {
    // Returns a new binding per call, which is later used to unbind.
    return new com.pelnevo.ccfa.center.fragment.FragmentNews_ViewBinding<>(target, finder, source);
  }
}
