/*
 * Sets CenterLanguageSwtichActivity's language_listview from the source view and clears it on
 * unbind. The lookup throws if the id is missing or is not a ListView, and a second unbind throws
 * IllegalStateException.
 */
package com.pelnevo.ccfa.center.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class CenterLanguageSwtichActivity_ViewBinding<T extends CenterLanguageSwtichActivity>
    implements Unbinder {
  protected T target;

  public CenterLanguageSwtichActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.language_listview = finder.findRequiredViewAsType(source, R.id.language_listview, "field 'language_listview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.language_listview = null;

    this.target = null;
  }
}
