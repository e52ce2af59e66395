/*
 * Factory that gives ButterKnife a ClassSignDetailAdapter_ViewBinding for an adapter and the
 * source holding its row views.
 */
package com.pelnevo.ccfa.thematic.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the view binding for ClassSignDetailAdapter.
 */
public final class ClassSignDetailAdapter_ViewBinder implements ViewBinder<ClassSignDetailAdapter> {
  @Override
  public Unbinder bind(Finder finder, ClassSignDetailAdapter target, Object source) {
    return new ClassSignDetailAdapter_ViewBinding<>(target, finder, source);
  }
}
