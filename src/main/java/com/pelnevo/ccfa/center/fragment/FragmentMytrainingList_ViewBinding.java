/*
 * Binds the fragment's required ListView in the constructor, and releases it and the target in
 * unbind.
 */
package com.pelnevo.ccfa.center.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class FragmentMytrainingList_ViewBinding<T extends FragmentMytrainingList> implements Unbinder {
  protected T target;

  public FragmentMytrainingList_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mytrainingListview = finder.findRequiredViewAsType(source, R.id.mytraining_listview, "field 'mytrainingListview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so a repeated call fails here instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mytrainingListview = null;

    this.target = null;
  }
}
