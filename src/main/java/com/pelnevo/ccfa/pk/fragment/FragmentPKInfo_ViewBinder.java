/*
 * This is the Butter Knife ViewBinder for FragmentPKInfo, and each bind call returns a new binding
 * that binds the views right away.
 */
package com.pelnevo.ccfa.pk.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentPKInfo_ViewBinder implements ViewBinder<FragmentPKInfo> {
  @Override public Unbinder bind(Finder finder, final FragmentPKInfo target, Object source) {
    return new FragmentPKInfo_ViewBinding<>(target, finder, source);
  }
}
