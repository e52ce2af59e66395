/*
 * Binds the fragment's ListView from source when constructed, and on unbind clears that field and
 * drops the target reference.
 */
package com.pelnevo.ccfa.center.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class FragmentMydnldList_ViewBinding<T extends FragmentMydnldList> implements Unbinder {
  protected T target;

  public FragmentMydnldList_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mydnldListview = finder.findRequiredViewAsType(source, R.id.mydnld_listview, "field 'mydnldListview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mydnldListview = null;

    this.target = null;
  }
}
