/*
 * Fills ClassDetailActivity's @BindView fields by looking up each view id in source through
 * ButterKnife's Finder, and unbind sets those same fields back to null. findRequiredViewAsType
 * fails if a view is missing or has the wrong type, so the layout must contain every id listed
 * here. The fields assigned here must match the activity's annotated fields one for one.
 */
package com.pelnevo.ccfa.thematic;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.component.NoScrollViewPager;
import com.pelnevo.ccfa.common.component.TabButton;

public class ClassDetailActivity_ViewBinding<T extends ClassDetailActivity> implements Unbinder {
	/**
	 * Holds the activity until unbind clears it, and unbind uses that null value to detect a
	 * second call.
	 */
	protected T target;

	public ClassDetailActivity_ViewBinding(T target, Finder finder, Object source) {
		this.target = target;

		// The order of these lookups does not matter, because each one assigns a separate field.
		target.tablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
		target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
		target.tab_kscj = finder.findRequiredViewAsType(source, R.id.tab_kscj, "field 'tab_kscj'", TabButton.class);
		target.tab_dypg = finder.findRequiredViewAsType(source, R.id.tab_dypg, "field 'tab_dypg'", TabButton.class);
		target.tabHdjl = finder.findRequiredViewAsType(source, R.id.tab_hdjl, "field 'tabHdjl'", TabButton.class);
		target.tabTxl = finder.findRequiredViewAsType(source, R.id.tab_txl, "field 'tabTxl'", TabButton.class);
		target.trainLayout = finder.findRequiredViewAsType(source, R.id.class_layout, "field 'trainLayout'", LinearLayout.class);
		target.appbarlayout = finder.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
		target.imgBackdrop = finder.findRequiredViewAsType(source, R.id.img_backdrop, "field 'imgBackdrop'", ImageView.class);
		target.mViewPager1 = finder.findRequiredViewAsType(source, R.id.viewpager1, "field 'mViewPager1'", NoScrollViewPager.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) {
			// A second unbind call throws instead of silently doing nothing.
			throw new IllegalStateException("Bindings already cleared.");
		}

		// These are the same ten fields the constructor assigned, now set to null so the activity
		// no longer holds the views.
		target.tablayout = null;
		target.viewpager = null;

		target.tab_kscj = null;
		target.tab_dypg = null;
		target.tabHdjl = null;
		target.tabTxl = null;
		target.trainLayout = null;
		target.appbarlayout = null;
		target.imgBackdrop = null;
		target.mViewPager1 = null;

		// Clearing target is what makes a later unbind call throw.
		this.target = null;
	}
}
