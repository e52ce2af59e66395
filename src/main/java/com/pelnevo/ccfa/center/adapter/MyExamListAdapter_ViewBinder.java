/*
 * Creates the view binding for a MyExamListAdapter and returns it as the Unbinder that later
 * clears those views.
 */
package com.pelnevo.ccfa.center.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyExamListAdapter_ViewBinder implements ViewBinder<MyExamListAdapter> {
  @Override
  public Unbinder bind(Finder finder, MyExamListAdapter target, Object source) {
    return new MyExamListAdapter_ViewBinding<>(target, finder, source);
  }
}
