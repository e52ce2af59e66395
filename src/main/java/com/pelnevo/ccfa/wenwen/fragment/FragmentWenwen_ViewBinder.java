/*
 * Butter Knife binder that, when binding a FragmentWenwen, returns a new
 * FragmentWenwen_ViewBinding to assign and clear its views.
 */
package com.pelnevo.ccfa.wenwen.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentWenwen_ViewBinder implements ViewBinder<FragmentWenwen> {
  @Override public Unbinder bind(Finder finder, FragmentWenwen target, Object source) {
    return new FragmentWenwen_ViewBinding<>(target, finder, source);
  }
}
