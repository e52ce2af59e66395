/*
 * The constructor fetches the required RecyclerView with id recyclerview into the activity's
 * field, failing if it is absent. unbind nulls that field and then the target, so a second call
 * throws.
 */
package com.pelnevo.ccfa.knowledge;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

/**
 * Binds the category list of the knowledge category screen.
 */
public class TypeActivity_ViewBinding<T extends TypeActivity> implements Unbinder {
  protected T target;

  public TypeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;

    this.target = null;
  }
}
