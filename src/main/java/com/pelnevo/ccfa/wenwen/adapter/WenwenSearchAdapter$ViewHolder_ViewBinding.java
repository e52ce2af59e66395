/*
 * Fills the seven TextView fields of a search row holder by resource id when constructed, and
 * clears them on unbind. The binding keeps the holder as its target so that unbind can reach it.
 * After the first unbind the target is null, so a second unbind throws IllegalStateException
 * instead of clearing anything again.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class WenwenSearchAdapter$ViewHolder_ViewBinding<T extends WenwenSearchAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public WenwenSearchAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires the view to exist and to be a TextView, or ButterKnife throws. The
    // quoted field name appears in that error.
    target.itemTitle = finder.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemAsker = finder.findRequiredViewAsType(source, R.id.item_asker, "field 'itemAsker'", TextView.class);
    target.itemTime = finder.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.itemReadCount = finder.findRequiredViewAsType(source, R.id.item_readCount, "field 'itemReadCount'", TextView.class);
    target.itemAnswerCount = finder.findRequiredViewAsType(source, R.id.item_answerCount, "field 'itemAnswerCount'", TextView.class);
    target.item_category = finder.findRequiredViewAsType(source, R.id.item_category, "field 'item_category'", TextView.class);
    target.item_jigou = finder.findRequiredViewAsType(source, R.id.item_jigou, "field 'item_jigou'", TextView.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.itemTitle = null;
    target.itemAsker = null;
    target.itemTime = null;
    target.itemReadCount = null;
    target.itemAnswerCount = null;
    target.item_category = null;
    target.item_jigou = null;

    // Dropping the target marks this binding as spent for the null check at the top of unbind.
    this.target = null;
  }
}
