/*
 * The constructor looks up the XRecyclerView with id comment_list in source and stores it on the
 * fragment, failing if the layout lacks it. unbind clears that field and then the target.
 */
package com.pelnevo.ccfa.course.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds the comment list of the course comment page.
 */
public class FragmentCourseComment_ViewBinding<T extends FragmentCourseComment> implements Unbinder {
  protected T target;

  public FragmentCourseComment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.comment_list = finder.findRequiredViewAsType(source, R.id.comment_list, "field 'comment_list'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.comment_list = null;

    this.target = null;
  }
}
