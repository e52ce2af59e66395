/*
 * Wires the views of FragmentPKInfo1 for Butter Knife. The constructor finds ten views by resource
 * id in source and stores each one in a field of the fragment. unbind later sets those same fields
 * to null and drops the target, so the fragment stops holding the views. A binding can be unbound
 * only once.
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

public class FragmentPKInfo1_ViewBinding<T extends FragmentPKInfo1> implements Unbinder {
  protected T target;

  public FragmentPKInfo1_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is of another
    // class, so a layout without any of these ids fails at bind time. The quoted field name is
    // used in that error message.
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

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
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

    // The target is cleared last, and that is what makes the check above trip on a repeat call.
    this.target = null;
  }
}
