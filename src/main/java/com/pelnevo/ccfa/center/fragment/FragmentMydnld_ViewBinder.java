/*
 * Implements Butter Knife's ViewBinder for FragmentMydnld; the returned binding doubles as the
 * Unbinder.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMydnld_ViewBinder implements ViewBinder<FragmentMydnld> {
  @Override public Unbinder bind(Finder finder, FragmentMydnld target, Object source) {
    return new FragmentMydnld_ViewBinding<>(target, finder, source);
  }
}
