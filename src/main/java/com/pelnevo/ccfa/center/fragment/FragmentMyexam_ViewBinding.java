/*
 * Butter Knife binding for FragmentMyexam. On creation it looks up the required tab layout and the
 * NoScrollViewPager and stores both in the fragment's fields. The finder checks each view's type
 * and presence. unbind sets both fields and the target to null, and throws if the bindings were
 * already cleared.
 */
package com.pelnevo.ccfa.center.fragment;

import android.support.design.widget.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.component.NoScrollViewPager;

public class FragmentMyexam_ViewBinding<T extends FragmentMyexam> implements Unbinder {
    protected T target;

    public FragmentMyexam_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.myexamCenterTablayout = finder.findRequiredViewAsType(source, R.id.myexam_center_tablayout, "field 'myexamCenterTablayout'", TabLayout.class);
        target.myexamCenterViewpager = finder.findRequiredViewAsType(source, R.id.myexam_center_viewpager, "field 'myexamCenterViewpager'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myexamCenterTablayout = null;
        target.myexamCenterViewpager = null;

        this.target = null;
    }
}
