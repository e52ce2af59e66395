/*
 * Binds a FragmentMyPkCategory's views by returning a new FragmentMyPkCategory_ViewBinding; the
 * returned Unbinder reverses the binding.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMyPkCategory_ViewBinder implements ViewBinder<FragmentMyPkCategory> {
	@Override
	public Unbinder bind(Finder finder, FragmentMyPkCategory target, Object source) {
		return new FragmentMyPkCategory_ViewBinding<>(target, finder, source);
	}
}
