/*
 * Fills the activity's three bound view fields by id when constructed, failing if a required view
 * is missing or has the wrong type; unbind sets those fields to null and drops the target.
 */
package com.pelnevo.ccfa;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class QueryCompanyActivity_ViewBinding<T extends QueryCompanyActivity> implements Unbinder {
  protected T target;

  public QueryCompanyActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ed_content = finder.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
    target.query = finder.findRequiredViewAsType(source, R.id.query, "field 'query'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ed_content = null;
    target.query = null;
    target.recyclerView = null;

    this.target = null;
  }
}
