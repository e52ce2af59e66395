/*
 * Looks up the title, content, number and time text views of a MyExamListAdapter row in the
 * source, stores them in the adapter, and sets them to null on unbind.
 */
package com.pelnevo.ccfa.center.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class MyExamListAdapter_ViewBinding<T extends MyExamListAdapter> implements Unbinder {
  protected T target;

  public MyExamListAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and throws, with the quoted field name, if the view is absent or is
    // not a TextView.
    target.exemTitle = finder.findRequiredViewAsType(source, R.id.exem_title, "field 'exemTitle'", TextView.class);
    target.examContent = finder.findRequiredViewAsType(source, R.id.exam_content, "field 'examContent'", TextView.class);
    target.examNumber = finder.findRequiredViewAsType(source, R.id.exam_number, "field 'examNumber'", TextView.class);
    target.exam_time = finder.findRequiredViewAsType(source, R.id.exam_time, "field 'exam_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because the first call left the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.exemTitle = null;
    target.examContent = null;
    target.examNumber = null;
    target.exam_time = null;

    this.target = null;
  }
}
