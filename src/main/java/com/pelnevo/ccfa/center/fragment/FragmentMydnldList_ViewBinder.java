/*
 * Implements Butter Knife's ViewBinder for FragmentMydnldList; the returned binding also serves as
 * the Unbinder.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMydnldList_ViewBinder implements ViewBinder<FragmentMydnldList> {
  @Override public Unbinder bind(Finder finder, FragmentMydnldList target, Object source) {
    return new FragmentMydnldList_ViewBinding<>(target, finder, source);
  }
}
