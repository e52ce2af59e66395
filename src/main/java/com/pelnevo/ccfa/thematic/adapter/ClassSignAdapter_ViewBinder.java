/*
 * Factory that builds a ClassSignAdapter_ViewBinding for a given adapter and the view under which
 * its row views are found.
 */
package com.pelnevo.ccfa.thematic.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the view binding for ClassSignAdapter.
 */
public final class ClassSignAdapter_ViewBinder implements ViewBinder<ClassSignAdapter> {
  @Override
  public Unbinder bind(Finder finder, ClassSignAdapter target, Object source) {
    return new ClassSignAdapter_ViewBinding<>(target, finder, source);
  }
}
