/*
 * Connects the five view fields of a FragmentTrainCenter to views in source and disconnects them
 * again. The constructor resolves each id through Finder.findRequiredViewAsType. That call fails,
 * naming the quoted field, when a view is absent or of another class, so the layout must hold all
 * five. unbind nulls those fields and then the target.
 */
package com.pelnevo.ccfa.train.fragment;

import android.support.v7.widget.SearchView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FragmentTrainCenter_ViewBinding<T extends FragmentTrainCenter> implements Unbinder {
  /**
   * Null once unbind has run.
   */
  protected T target;

  public FragmentTrainCenter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.searchview = finder.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
    target.pullLoadMoreRecyclerView = finder.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
    target.train_title = finder.findRequiredViewAsType(source, R.id.train_title, "field 'train_title'", TextView.class);
    target.train_my_tv = finder.findRequiredViewAsType(source, R.id.train_my_tv, "field 'train_my_tv'", TextView.class);
    target.train_scan = finder.findRequiredViewAsType(source, R.id.train_scan, "field 'train_scan'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchview = null;
    target.pullLoadMoreRecyclerView = null;
    target.train_title = null;
    target.train_my_tv = null;
    target.train_scan = null;

    this.target = null;
  }
}
