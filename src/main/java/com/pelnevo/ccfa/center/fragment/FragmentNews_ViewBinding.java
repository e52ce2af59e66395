/*
 * Fills the news fragment's mynewsListview from the source view when constructed, and sets it back
 * to null when unbind is called.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FragmentNews_ViewBinding<T extends FragmentNews> implements Unbinder {
    protected T target;

    public FragmentNews_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mynewsListview = finder.findRequiredViewAsType(source, R.id.mynews_listview, "field 'mynewsListview'", PullLoadMoreRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mynewsListview = null;

        this.target = null;
    }
}
