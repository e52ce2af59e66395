/*
 * Binds a FragmentMyQaList's view field by creating a FragmentMyQaList_ViewBinding over the
 * source; the returned Unbinder reverses the binding.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMyQaList_ViewBinder implements ViewBinder<FragmentMyQaList> {
	@Override
	public Unbinder bind(Finder finder, FragmentMyQaList target, Object source) {
		return new FragmentMyQaList_ViewBinding<>(target, finder, source);
	}
}
