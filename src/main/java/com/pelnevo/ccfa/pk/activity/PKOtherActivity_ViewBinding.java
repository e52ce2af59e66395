/*
 * Butter Knife binding for PKOtherActivity. The constructor fills each of the activity's @BindView
 * fields with the view of the matching id found in the source, and unbind sets those fields back
 * to null and drops the target. All ten fields are required, so binding fails on the first one
 * that is missing from the layout.
 */
package com.pelnevo.ccfa.pk.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.component.TextProgressBar;

public class PKOtherActivity_ViewBinding<T extends PKOtherActivity> implements Unbinder {
  protected T target;

  public PKOtherActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or of another class, and its message
    // carries the quoted field name. Note that tvWin comes from the id _win, not a tv_ id.
    target.tvTotal = finder.findRequiredViewAsType(source, R.id.tv_totalOther, "field 'tvTotal'", TextView.class);
    target.tvFace = finder.findRequiredViewAsType(source, R.id.tv_face, "field 'tvFace'", CircularImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvWin = finder.findRequiredViewAsType(source, R.id._win, "field 'tvWin'", TextView.class);
    target.progressbar = finder.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", TextProgressBar.class);
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ScrollView.class);
    target.btn_my = finder.findRequiredViewAsType(source, R.id.btn_my, "field 'btn_my'", Button.class);
    target.mPkOtherQContent = finder.findRequiredViewAsType(source, R.id.pk_other_q_content, "field 'mPkOtherQContent'", LinearLayout.class);
    target.tv_pktime = finder.findRequiredViewAsType(source, R.id.tv_pktime, "field 'tv_pktime'", TextView.class);
    target.tv_surplustime = finder.findRequiredViewAsType(source, R.id.tv_surplustime, "field 'tv_surplustime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTotal = null;
    target.tvFace = null;
    target.tvName = null;
    target.tvWin = null;
    target.progressbar = null;
    target.mScrollView = null;
    target.btn_my = null;
    target.mPkOtherQContent = null;
    target.tv_pktime = null;
    target.tv_surplustime = null;

    // Clearing target here is what lets the check above detect a repeated unbind.
    this.target = null;
  }
}
