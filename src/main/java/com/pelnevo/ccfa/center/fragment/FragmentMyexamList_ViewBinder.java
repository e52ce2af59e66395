/*
 * Butter Knife view binder that creates a FragmentMyexamList_ViewBinding for the given fragment,
 * finder and source.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMyexamList_ViewBinder implements ViewBinder<FragmentMyexamList> {

    @Override
    public Unbinder bind(Finder finder, FragmentMyexamList target, Object source) {
        return new FragmentMyexamList_ViewBinding<>(target, finder, source);
    }
}
