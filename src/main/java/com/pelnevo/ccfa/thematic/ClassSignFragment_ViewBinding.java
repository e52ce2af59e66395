/*
 * Fills ClassSignFragment's sign_pull_to_refresh and sign_list fields from the source at
 * construction, and nulls them again on unbind.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.util.ui.MyListView;

public class ClassSignFragment_ViewBinding<T extends ClassSignFragment> implements Unbinder {
  protected T target;

  public ClassSignFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws when the id is absent or the view is of another type, naming the field in the
    // message.
    target.sign_pull_to_refresh = finder.findRequiredViewAsType(source, R.id.sign_pull_to_refresh, "field 'sign_pull_to_refresh'", PulltoRefresh.class);
    target.sign_list = finder.findRequiredViewAsType(source, R.id.sign_list, "field 'sign_list'", MyListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sign_pull_to_refresh = null;
    target.sign_list = null;

    this.target = null;
  }
}
