/*
 * Butter Knife binder that, when binding a FragmentWenwenList, returns a new
 * FragmentWenwenList_ViewBinding to assign and later clear its views.
 */
package com.pelnevo.ccfa.wenwen.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentWenwenList_ViewBinder implements ViewBinder<FragmentWenwenList> {
  @Override public Unbinder bind(Finder finder, FragmentWenwenList target, Object source) {
    return new FragmentWenwenList_ViewBinding<>(target, finder, source);
  }
}
