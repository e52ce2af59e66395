/*
 * Assigns GroupListAdapter's member photo and name fields from the given source view and clears
 * both on unbind. Each lookup throws when its id is missing or of another type. A second unbind
 * throws IllegalStateException because target is already null.
 */
package com.pelnevo.ccfa.center.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class GroupListAdapter_ViewBinding<T extends GroupListAdapter> implements Unbinder {
  protected T target;

  public GroupListAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.groupMemberPhoto = finder.findRequiredViewAsType(source, R.id.group_member_photo, "field 'groupMemberPhoto'", ImageView.class);
    target.groupMemberName = finder.findRequiredViewAsType(source, R.id.group_member_name, "field 'groupMemberName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupMemberPhoto = null;
    target.groupMemberName = null;

    this.target = null;
  }
}
