/*
 * ButterKnife ViewBinder for MyPkListAdapter. It returns a new binding per bind call, and that
 * binding's Unbinder clears the four views.
 */
package com.pelnevo.ccfa.center.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPkListAdapter_ViewBinder implements ViewBinder<MyPkListAdapter> {
    @Override public Unbinder bind(Finder finder, MyPkListAdapter target, Object source) {
        return new MyPkListAdapter_ViewBinding<>(target, finder, source);
    }
}
