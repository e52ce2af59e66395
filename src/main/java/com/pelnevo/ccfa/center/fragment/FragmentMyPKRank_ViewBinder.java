/*
 * Binds a FragmentMyPKRank's view fields by creating a FragmentMyPKRank_ViewBinding over the given
 * source; the returned Unbinder undoes the binding.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMyPKRank_ViewBinder implements ViewBinder<FragmentMyPKRank> {
	@Override
	public Unbinder bind(Finder finder, FragmentMyPKRank target, Object source) {
		return new FragmentMyPKRank_ViewBinding<>(target, finder, source);
	}
}
