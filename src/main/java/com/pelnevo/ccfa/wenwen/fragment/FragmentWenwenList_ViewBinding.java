/*
 * Looks up the list view and the pull-to-refresh layout in the source by id and assigns them to
 * the fragment's fields; Butter Knife's findRequiredViewAsType throws if either view is missing or
 * of the wrong type. unbind sets both fields back to null.
 */
package com.pelnevo.ccfa.wenwen.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.mlearning.app.PulltoRefresh;

public class FragmentWenwenList_ViewBinding<T extends FragmentWenwenList> implements Unbinder {
  protected T target;

  public FragmentWenwenList_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.pullLoadMoreRecyclerView = finder.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'", ListView.class);
    target.course_pull_to_refresh = finder.findRequiredViewAsType(source, R.id.course_pull_to_refresh, "field 'course_pull_to_refresh'", PulltoRefresh.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullLoadMoreRecyclerView = null;
    target.course_pull_to_refresh = null;

    this.target = null;
  }
}
