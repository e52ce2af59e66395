/*
 * This is the Butter Knife ViewBinder for FragmentPKInfo1, and each bind call returns a new
 * binding that looks up the views at once.
 */
package com.pelnevo.ccfa.pk.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentPKInfo1_ViewBinder implements ViewBinder<FragmentPKInfo1> {
  @Override public Unbinder bind(Finder finder, final FragmentPKInfo1 target, Object source) {
    return new FragmentPKInfo1_ViewBinding<>(target, finder, source);
  }
}
