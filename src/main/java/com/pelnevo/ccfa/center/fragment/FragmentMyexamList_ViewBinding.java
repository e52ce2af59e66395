/*
 * Butter Knife binding that looks up the required myexam_listview view and stores it in
 * FragmentMyexamList on creation. unbind clears that field and the target reference, and throws if
 * it is called a second time.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FragmentMyexamList_ViewBinding<T extends FragmentMyexamList> implements Unbinder {
    protected T target;

    public FragmentMyexamList_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.myexamListview = finder.findRequiredViewAsType(source, R.id.myexam_listview, "field 'myexamListview'", PullLoadMoreRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myexamListview = null;

        this.target = null;
    }
}
