/*
 * Looks up the adapter's six annotated views in the source by id and type, assigns them to its
 * fields, and on unbind sets them all back to null.
 */
package com.pelnevo.ccfa.thematic.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class ThematicStageAdapter_ViewBinding<T extends ThematicStageAdapter> implements Unbinder {
  protected T target;

  public ThematicStageAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required, so a missing id or a wrong type makes binding fail instead of leaving
    // the field null.
    target.ll_list = finder.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_type = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_status = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_theme = finder.findRequiredViewAsType(source, R.id.tv_theme, "field 'tv_theme'", TextView.class);
    target.ll_bgImg = finder.findRequiredViewAsType(source, R.id.ll_bgImg, "field 'll_bgImg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_list = null;
    target.tv_time = null;
    target.tv_type = null;
    target.tv_status = null;
    target.tv_theme = null;
    target.ll_bgImg = null;

    // Clearing target marks this binding as released for the check above.
    this.target = null;
  }
}
