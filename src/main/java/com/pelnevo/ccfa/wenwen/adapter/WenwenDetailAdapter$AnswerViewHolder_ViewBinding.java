/*
 * Fills an answer row holder with its container layout, circular image and text view, each looked
 * up by id in source with the class its field expects, and clears them on unbind.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.pelnevo.ccfa.R;

public class WenwenDetailAdapter$AnswerViewHolder_ViewBinding<T extends WenwenDetailAdapter.AnswerViewHolder> implements Unbinder {
  protected T target;

  public WenwenDetailAdapter$AnswerViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is of another class; the quoted
    // string names the field in that error.
    target.itemAnswer = finder.findRequiredViewAsType(source, R.id.item_answer, "field 'itemAnswer'", LinearLayout.class);
    target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", CircularImageView.class);
    target.answer = finder.findRequiredViewAsType(source, R.id.answer, "field 'answer'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemAnswer = null;
    target.imageView = null;
    target.answer = null;

    this.target = null;
  }
}
