/*
 * Fills the @BindView fields of FragmentTrainEvalInfo from its inflated layout and clears them
 * again on unbind.
 */
package com.pelnevo.ccfa.train.fragment;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.ornolfr.ratingview.RatingView;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.component.ExpandListView;

public class FragmentTrainEvalInfo_ViewBinding<T extends FragmentTrainEvalInfo> implements Unbinder {
  protected T target;

  public FragmentTrainEvalInfo_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails at once if an id is missing from the layout or belongs to
    // another view type, so the layout and the fields must match.
    target.tvTotal = finder.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mlistview = finder.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", ExpandListView.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ratingLevel = finder.findRequiredViewAsType(source, R.id.rating_level, "field 'ratingLevel'", RatingView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the views, so any later use of them in
    // the fragment hits null.
    target.tvTotal = null;
    target.tvType = null;
    target.tvTitle = null;
    target.mlistview = null;
    target.etContent = null;
    target.ratingLevel = null;

    this.target = null;
  }
}
