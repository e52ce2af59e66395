/*
 * ButterKnife ViewBinder for MyKnowledgeListAdapter. Each bind call builds a new binding, and the
 * returned Unbinder is what later clears those views.
 */
package com.pelnevo.ccfa.center.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyKnowledgeListAdapter_ViewBinder implements ViewBinder<MyKnowledgeListAdapter> {
    @Override public Unbinder bind(Finder finder, MyKnowledgeListAdapter target, Object source) {
        return new MyKnowledgeListAdapter_ViewBinding<>(target, finder, source);
    }
}
