/*
 * ButterKnife ViewBinder for MyNewsListAdapter. It builds a new binding for each bind call, and
 * that binding's Unbinder later clears the four row views.
 */
package com.pelnevo.ccfa.center.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyNewsListAdapter_ViewBinder implements ViewBinder<MyNewsListAdapter> {
    @Override public Unbinder bind(Finder finder, MyNewsListAdapter target, Object source) {
        return new MyNewsListAdapter_ViewBinding<>(target, finder, source);
    }
}
