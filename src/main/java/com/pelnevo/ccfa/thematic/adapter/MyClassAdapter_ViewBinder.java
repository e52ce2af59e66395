/*
 * Factory that lets ButterKnife build a MyClassAdapter_ViewBinding for an adapter and the view
 * holding its card.
 */
package com.pelnevo.ccfa.thematic.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the view binding for MyClassAdapter.
 */
public final class MyClassAdapter_ViewBinder implements ViewBinder<MyClassAdapter> {
  @Override
  public Unbinder bind(Finder finder, MyClassAdapter target, Object source) {
    return new MyClassAdapter_ViewBinding<>(target, finder, source);
  }
}
