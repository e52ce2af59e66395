/*
 * Connects PKListAdapter's nine view fields, a title plus face, name, win and rank for each of two
 * players, to views found in the given source, and clears them again. The constructor assigns
 * every field or fails on the first one it cannot find. unbind nulls all nine fields and drops the
 * target, so a second call throws.
 */
package com.pelnevo.ccfa.pk.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.pelnevo.ccfa.R;

public class PKListAdapter_ViewBinding<T extends PKListAdapter> implements Unbinder {
  protected T target;

  public PKListAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails at bind time if its id is missing or the view has another type, and the
    // message names the field, so the layout must contain all nine ids.
    target.itemTitle = finder.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemFace1 = finder.findRequiredViewAsType(source, R.id.item_face1, "field 'itemFace1'", CircularImageView.class);
    target.itemName1 = finder.findRequiredViewAsType(source, R.id.item_name1, "field 'itemName1'", TextView.class);
    target.itemWin1 = finder.findRequiredViewAsType(source, R.id.item_win1, "field 'itemWin1'", TextView.class);
    target.itemRank1 = finder.findRequiredViewAsType(source, R.id.item_rank1, "field 'itemRank1'", TextView.class);
    target.itemFace2 = finder.findRequiredViewAsType(source, R.id.item_face2, "field 'itemFace2'", CircularImageView.class);
    target.itemName2 = finder.findRequiredViewAsType(source, R.id.item_name2, "field 'itemName2'", TextView.class);
    target.itemWin2 = finder.findRequiredViewAsType(source, R.id.item_win2, "field 'itemWin2'", TextView.class);
    target.itemRank2 = finder.findRequiredViewAsType(source, R.id.item_rank2, "field 'itemRank2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and a repeated call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTitle = null;
    target.itemFace1 = null;
    target.itemName1 = null;
    target.itemWin1 = null;
    target.itemRank1 = null;
    target.itemFace2 = null;
    target.itemName2 = null;
    target.itemWin2 = null;
    target.itemRank2 = null;

    // Dropping the target is what makes any later unbind call throw.
    this.target = null;
  }
}
