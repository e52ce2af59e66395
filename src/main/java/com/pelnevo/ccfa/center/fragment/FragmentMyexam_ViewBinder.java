/*
 * Butter Knife view binder that creates a FragmentMyexam_ViewBinding for the given fragment,
 * finder and source.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMyexam_ViewBinder implements ViewBinder<FragmentMyexam> {

    @Override
    public Unbinder bind(Finder finder, FragmentMyexam target, Object source) {
        return new FragmentMyexam_ViewBinding<>(target, finder, source);
    }
}
