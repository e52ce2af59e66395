/*
 * Bridges ButterKnife's ViewBinder lookup to MyQaListAdapter_ViewBinding and returns it as the
 * Unbinder that later clears the bound fields.
 */
package com.pelnevo.ccfa.center.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyQaListAdapter_ViewBinder implements ViewBinder<MyQaListAdapter> {
  @Override public Unbinder bind(Finder finder, MyQaListAdapter target, Object source) {
    return new MyQaListAdapter_ViewBinding<>(target, finder, source);
  }
}
