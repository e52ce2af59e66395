/*
 * Butter Knife view binder that creates a FragmentMygroup_ViewBinding for the given fragment,
 * finder and source.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMygroup_ViewBinder implements ViewBinder<FragmentMygroup> {

    @Override
    public Unbinder bind(Finder finder, FragmentMygroup target, Object source) {
        return new FragmentMygroup_ViewBinding<>(target, finder, source);
    }
}
