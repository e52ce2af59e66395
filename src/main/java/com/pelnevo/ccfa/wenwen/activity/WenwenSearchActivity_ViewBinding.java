/*
 * Binds the search screen's views into its activity. The constructor looks up five views by id in
 * the source and assigns them to the target's fields, which initCenter and initAction then use.
 * unbind() nulls those five fields and the target, and it can succeed only once.
 */
package com.pelnevo.ccfa.wenwen.activity;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

/**
 * 文问搜索结果列表
 *
 */
public class WenwenSearchActivity_ViewBinding<T extends WenwenSearchActivity> implements Unbinder {
    protected T target;

    public WenwenSearchActivity_ViewBinding(T target, Finder finder, Object object) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is of another class, so the layout
        // must contain all five ids.
        target.tvSearch = finder.findRequiredViewAsType(object, R.id.tv_search, "field 'tvSearch'", EditText.class);
        target.search = finder.findRequiredViewAsType(object, R.id.search, "field 'search'", ImageView.class);
        target.lytSearch = finder.findRequiredViewAsType(object, R.id.lyt_search, "field 'lytSearch'", LinearLayout.class);
        target.toolbar = finder.findRequiredViewAsType(object, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.wenwenReplyPullLoadMoreRecyclerView = finder.findRequiredViewAsType(object, R.id.wenwenReplyPullLoadMoreRecyclerView, "field 'wenwenReplyPullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeat unbind finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvSearch = null;
        target.search = null;
        target.lytSearch = null;
        target.toolbar = null;
        target.wenwenReplyPullLoadMoreRecyclerView = null;
        // Dropping the target releases the activity and makes any later unbind fail.
        this.target = null;
    }
}
