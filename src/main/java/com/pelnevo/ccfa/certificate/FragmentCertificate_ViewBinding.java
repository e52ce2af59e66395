/*
 * Butter Knife view binding that fills FragmentCertificate's three annotated view fields from the
 * source and sets them back to null on unbind.
 */
package com.pelnevo.ccfa.certificate;

import android.support.v7.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FragmentCertificate_ViewBinding<T extends FragmentCertificate> implements Unbinder {
  protected T target;

  public FragmentCertificate_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or of another type, naming the field
    // in the message.
    target.searchview = finder.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
    target.pullLoadMoreRecyclerView = finder.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
    target.train_title = finder.findRequiredViewAsType(source, R.id.train_title, "field 'train_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchview = null;
    target.pullLoadMoreRecyclerView = null;
    target.train_title = null;

    this.target = null;
  }
}
