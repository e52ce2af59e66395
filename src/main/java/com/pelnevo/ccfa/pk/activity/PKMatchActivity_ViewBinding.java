/*
 * Assigns PKMatchActivity's nine view fields by id on construction and sets them back to null on
 * unbind. These fields give the activity its two user cards and its countdown button.
 */
package com.pelnevo.ccfa.pk.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.pelnevo.ccfa.R;

public class PKMatchActivity_ViewBinding<T extends PKMatchActivity> implements Unbinder {
  protected T target;

  public PKMatchActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if an id is absent from source or belongs to a view of another type. The
    // description string names the field in that error.
    target.itemFace1 = finder.findRequiredViewAsType(source, R.id.item_face1, "field 'itemFace1'", CircularImageView.class);
    target.itemName1 = finder.findRequiredViewAsType(source, R.id.item_name1, "field 'itemName1'", TextView.class);
    target.itemWin1 = finder.findRequiredViewAsType(source, R.id.item_win1, "field 'itemWin1'", TextView.class);
    target.itemRank1 = finder.findRequiredViewAsType(source, R.id.item_rank1, "field 'itemRank1'", TextView.class);
    target.itemFace2 = finder.findRequiredViewAsType(source, R.id.item_face2, "field 'itemFace2'", CircularImageView.class);
    target.itemName2 = finder.findRequiredViewAsType(source, R.id.item_name2, "field 'itemName2'", TextView.class);
    target.itemWin2 = finder.findRequiredViewAsType(source, R.id.item_win2, "field 'itemWin2'", TextView.class);
    target.itemRank2 = finder.findRequiredViewAsType(source, R.id.item_rank2, "field 'itemRank2'", TextView.class);
    target.btnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat call throws, because target is cleared at the end of the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to its views after unbinding.
    target.itemFace1 = null;
    target.itemName1 = null;
    target.itemWin1 = null;
    target.itemRank1 = null;
    target.itemFace2 = null;
    target.itemName2 = null;
    target.itemWin2 = null;
    target.itemRank2 = null;
    target.btnNext = null;

    this.target = null;
  }
}
