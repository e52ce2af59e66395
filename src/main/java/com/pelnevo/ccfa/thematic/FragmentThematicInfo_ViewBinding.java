/*
 * Finds three views in source by id: the two TextViews tv_thematic_time and tv_thematic_introduce
 * and the RecyclerView thematic_recyclerview. It stores each one in the fragment field of the same
 * name. unbind sets all three fields to null and drops the target, so the fragment keeps no
 * references to those views.
 */
package com.pelnevo.ccfa.thematic;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class FragmentThematicInfo_ViewBinding<T extends FragmentThematicInfo> implements Unbinder {
  protected T target;

  public FragmentThematicInfo_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_thematic_time = finder.findRequiredViewAsType(source, R.id.tv_thematic_time, "field 'tv_thematic_time'", TextView.class);
    target.tv_thematic_introduce = finder.findRequiredViewAsType(source, R.id.tv_thematic_introduce, "field 'tv_thematic_introduce'", TextView.class);
    target.thematic_recyclerview = finder.findRequiredViewAsType(source, R.id.thematic_recyclerview, "field 'thematic_recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_thematic_time = null;
    target.tv_thematic_introduce = null;
    target.thematic_recyclerview = null;

    this.target = null;
  }
}
