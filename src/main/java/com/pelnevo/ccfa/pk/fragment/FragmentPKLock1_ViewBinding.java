/*
 * Assigns the view fields of a FragmentPKLock1 from views found in source, and clears them again
 * on unbind. The constructor looks up all ten ids and casts each one to its field's type. unbind
 * nulls the same ten fields and then drops the target, so a second unbind throws.
 */
package com.pelnevo.ccfa.pk.fragment;

import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.component.TextProgressBar;

public class FragmentPKLock1_ViewBinding<T extends FragmentPKLock1> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails when an id is missing or holds another view type, and the quoted
   * field name goes into that error. Each lookup is independent of the others.
   */
  public FragmentPKLock1_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTotal = finder.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTotaltime = finder.findRequiredViewAsType(source, R.id.tv_totaltime, "field 'tvTotaltime'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.btnOther = finder.findRequiredViewAsType(source, R.id.btn_other, "field 'btnOther'", Button.class);
    target.tvFace = finder.findRequiredViewAsType(source, R.id.tv_face, "field 'tvFace'", CircularImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvWin = finder.findRequiredViewAsType(source, R.id.tv_win, "field 'tvWin'", TextView.class);
    target.progressbar = finder.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", TextProgressBar.class);
    target.chronometer = finder.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.mPkQuestionList = finder.findRequiredViewAsType(source, R.id.pk_question_list, "field 'mPkQuestionList'", LinearLayout.class);
  }

  /**
   * Because target is cleared last, this null check catches a repeated call.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTotal = null;
    target.tvTotaltime = null;
    target.tvTime = null;
    target.btnOther = null;
    target.tvFace = null;
    target.tvName = null;
    target.tvWin = null;
    target.progressbar = null;
    target.chronometer = null;
    target.mPkQuestionList = null;

    this.target = null;
  }
}
