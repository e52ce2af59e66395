/*
 * Looks up the five annotated views of a ThematicStageDetailActivity by id in the given source and
 * stores them in its fields, then sets them all to null on unbind.
 */
package com.pelnevo.ccfa.thematic;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class ThematicStageDetailActivity_ViewBinding<T extends ThematicStageDetailActivity> implements Unbinder {
  protected T target;

  public ThematicStageDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text names the field in the error that is raised when a required view is missing
    // or has the wrong type.
    target.stageRecyclerView = finder.findRequiredViewAsType(source, R.id.stageRecyclerView, "field 'stageRecyclerView'", PullLoadMoreRecyclerView.class);
    target.toolbarLeft = finder.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = finder.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.tv_stage_name = finder.findRequiredViewAsType(source, R.id.tv_stage_name, "field 'tv_stage_name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target reference is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stageRecyclerView = null;
    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.tv_stage_name = null;

    // Releases the activity so this binding no longer keeps it reachable.
    this.target = null;
  }
}
