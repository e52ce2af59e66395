/*
 * Fills the six view fields of a KnowledgeSearchListAdapter.ViewHolder from its row view, using
 * ids that match the field names. unbind sets them back to null. A row layout that lacks any of
 * these ids, or holds one with another view type, fails while the holder is being built.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class KnowledgeSearchListAdapter$ViewHolder_ViewBinding<T extends KnowledgeSearchListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public KnowledgeSearchListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed, so the holder never holds a null field after
    // construction.
    target.rl_item_onclick = finder.findRequiredViewAsType(source, R.id.rl_item_onclick, "field 'rl_item_onclick'", RelativeLayout.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.count = finder.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.download = finder.findRequiredViewAsType(source, R.id.download, "field 'download'", ImageView.class);
    target.progress = finder.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target reference is dropped after clearing, so calling unbind twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_item_onclick = null;
    target.name = null;
    target.time = null;
    target.count = null;
    target.download = null;
    target.progress = null;

    this.target = null;
  }
}
