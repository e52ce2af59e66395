/*
 * Looks up the four TextViews of a SearchExamAdapter.ViewHolder in the row view by id, and later
 * clears them. unbind nulls each field and the target, so a second call throws
 * IllegalStateException.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class SearchExamAdapter$ViewHolder_ViewBinding<T extends SearchExamAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SearchExamAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view is not a TextView.
    target.exemTitle = finder.findRequiredViewAsType(source, R.id.exem_title, "field 'exemTitle'", TextView.class);
    target.examContent = finder.findRequiredViewAsType(source, R.id.exam_content, "field 'examContent'", TextView.class);
    target.examNumber = finder.findRequiredViewAsType(source, R.id.exam_number, "field 'examNumber'", TextView.class);
    target.examType = finder.findRequiredViewAsType(source, R.id.exam_type, "field 'examType'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.exemTitle = null;
    target.examContent = null;
    target.examNumber = null;
    target.examType = null;

    this.target = null;
  }
}
