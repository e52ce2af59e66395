/*
 * On construction, wires a ClassQuestionaireDetailAdapter's three row text views (name, department
 * and status) from the source, and releases them on unbind. Each binding serves one target: after
 * unbind its reference is null, and any further unbind throws IllegalStateException.
 */
package com.pelnevo.ccfa.thematic.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class ClassQuestionaireDetailAdapter_ViewBinding<T extends ClassQuestionaireDetailAdapter> implements Unbinder {
  protected T target;

  public ClassQuestionaireDetailAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if its id is absent or the view is not a TextView.
    target.class_score_name = finder.findRequiredViewAsType(source, R.id.class_score_name, "field 'class_score_name'", TextView.class);
    target.class_score_dept = finder.findRequiredViewAsType(source, R.id.class_score_dept, "field 'class_score_dept'", TextView.class);
    target.class_score_tv = finder.findRequiredViewAsType(source, R.id.class_score_tv, "field 'class_score_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against clearing the same bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.class_score_name = null;
    target.class_score_dept = null;
    target.class_score_tv = null;

    this.target = null;
  }
}
