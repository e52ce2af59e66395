/*
 * Sets ClassScoreDetailAdapter's three TextView fields from the views found under source, and
 * nulls them in unbind so the adapter no longer holds those views. A second unbind throws.
 */
package com.pelnevo.ccfa.thematic.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

/**
 * Binds class_score_name, class_score_dept and class_score_tv of one result row; all three are required.
 */
public class ClassScoreDetailAdapter_ViewBinding<T extends ClassScoreDetailAdapter> implements Unbinder {
  protected T target;

  public ClassScoreDetailAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the row layout lacks this id or holds another view type under it.
    target.class_score_name = finder.findRequiredViewAsType(source, R.id.class_score_name, "field 'class_score_name'", TextView.class);
    target.class_score_dept = finder.findRequiredViewAsType(source, R.id.class_score_dept, "field 'class_score_dept'", TextView.class);
    target.class_score_tv = finder.findRequiredViewAsType(source, R.id.class_score_tv, "field 'class_score_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.class_score_name = null;
    target.class_score_dept = null;
    target.class_score_tv = null;

    // Clearing target makes this binding single-use.
    this.target = null;
  }
}
