/*
 * Looks up every view FragmentMypk declares with @BindView in source and stores it in the matching
 * fragment field, then nulls them all on unbind. Each lookup is required: findRequiredViewAsType
 * fails when the id is absent or the view has another type, naming the quoted field in its
 * message. target is cleared last, so a second unbind throws IllegalStateException instead of
 * running again.
 */
package com.pelnevo.ccfa.center.fragment;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FragmentMypk_ViewBinding<T extends FragmentMypk> implements Unbinder {
  protected T target;

  /**
   * Has to run before the fragment touches any of these fields, since initCenter, initData and the
   * request callbacks use them directly.
   */
  public FragmentMypk_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mypkFace = finder.findRequiredViewAsType(source, R.id.mypk_face, "field 'mypkFace'", CircularImageView.class);
    target.mypkName = finder.findRequiredViewAsType(source, R.id.mypk_name, "field 'mypkName'", TextView.class);
    target.mypkWinNumberProbability = finder.findRequiredViewAsType(source, R.id.mypk_win_number_probability, "field 'mypkWinNumberProbability'", TextView.class);
    target.mypkAllNumber = finder.findRequiredViewAsType(source, R.id.mypk_all_number, "field 'mypkAllNumber'", TextView.class);
    target.mypkListview = finder.findRequiredViewAsType(source, R.id.mypk_listview, "field 'mypkListview'", PullLoadMoreRecyclerView.class);
    target.mypkWinNumber = finder.findRequiredViewAsType(source, R.id.mypk_win_number, "field 'mypkWinNumber'", TextView.class);
    target.pkloseNumber = finder.findRequiredViewAsType(source, R.id.pklose_number, "field 'pkloseNumber'", TextView.class);
    target.pkValueText = finder.findRequiredViewAsType(source, R.id.pkValueText, "field 'pkValueText'", TextView.class);
    target.pkValue = finder.findRequiredViewAsType(source, R.id.pkValue, "field 'pkValue'", ProgressBar.class);
    target.mypkGradeText = finder.findRequiredViewAsType(source, R.id.mypk_GradeText, "field 'mypkGradeText'", TextView.class);
    target.btn_my_pk = finder.findRequiredViewAsType(source, R.id.btn_my_pk, "field 'btn_my_pk'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references lets the views be released apart from the fragment instance
    // itself.
    target.mypkFace = null;
    target.mypkName = null;
    target.mypkWinNumberProbability = null;
    target.mypkAllNumber = null;
    target.mypkListview = null;
    target.mypkWinNumber = null;
    target.pkloseNumber = null;
    target.pkValueText = null;
    target.pkValue = null;
    target.mypkGradeText = null;
    target.btn_my_pk = null;

    this.target = null;
  }
}
