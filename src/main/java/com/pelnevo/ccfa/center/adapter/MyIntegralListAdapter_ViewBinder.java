/*
 * ButterKnife's ViewBinder entry point for MyIntegralListAdapter creates a fresh binding, and the
 * caller keeps the returned Unbinder to clear the views.
 */
package com.pelnevo.ccfa.center.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyIntegralListAdapter_ViewBinder implements ViewBinder<MyIntegralListAdapter> {
    @Override public Unbinder bind(Finder finder, MyIntegralListAdapter target, Object source) {
        return new MyIntegralListAdapter_ViewBinding<>(target, finder, source);
    }
}
