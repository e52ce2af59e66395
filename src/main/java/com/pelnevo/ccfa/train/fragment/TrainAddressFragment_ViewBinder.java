/*
 * Butter Knife entry point for TrainAddressFragment: bind creates a
 * TrainAddressFragment_ViewBinding, which fills the fragment's view fields, and returns it as the
 * Unbinder.
 */
package com.pelnevo.ccfa.train.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrainAddressFragment_ViewBinder implements ViewBinder<TrainAddressFragment> {
  @Override public Unbinder bind(Finder finder, TrainAddressFragment target, Object source) {
    return new TrainAddressFragment_ViewBinding<>(target, finder, source);
  }
}
