/*
 * Fills MyKnowledgeListAdapter's row fields by looking each id up in source through ButterKnife's
 * Finder, and clears them all on unbind. The fields are the click container, name, time, count,
 * download icon and progress text.
 */
package com.pelnevo.ccfa.center.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class MyKnowledgeListAdapter_ViewBinding<T extends MyKnowledgeListAdapter> implements Unbinder {
  protected T target;

  public MyKnowledgeListAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rl_item_onclick = finder.findRequiredViewAsType(source, R.id.rl_item_onclick, "field 'rl_item_onclick'", RelativeLayout.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.count = finder.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    // download is fetched as an ImageView and the others as TextView or RelativeLayout. A view of
    // another class under that id makes the typed lookup fail.
    target.download = finder.findRequiredViewAsType(source, R.id.download, "field 'download'", ImageView.class);
    target.progress = finder.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_item_onclick = null;
    target.name = null;
    target.time = null;
    target.count = null;
    target.download = null;
    target.progress = null;

    // Clearing target last makes any later unbind throw the already-cleared error.
    this.target = null;
  }
}
