/*
 * Looks up the five views of the score screen by id and stores them in the activity's
 * package-visible fields, then clears them again on unbind. Each lookup demands a view of the
 * stated type.
 */
package com.pelnevo.ccfa.exam.activity;

import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class CenterExamScore_ViewBinding<T extends CenterExamScore> implements Unbinder {
  protected T target;

  public CenterExamScore_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.mActivityExamScoreMyscore = finder.findRequiredViewAsType(source, R.id.activity_exam_score_myscore, "field 'mActivityExamScoreMyscore'", TextView.class);
    target.mActivityExamScoreTotalScore = finder.findRequiredViewAsType(source, R.id.activity_exam_score_total_score, "field 'mActivityExamScoreTotalScore'", TextView.class);
    target.mActivityExamScoreLv = finder.findRequiredViewAsType(source, R.id.activity_exam_score_lv, "field 'mActivityExamScoreLv'", ListView.class);
    target.mBtnActivityExamScore = finder.findRequiredViewAsType(source, R.id.btn_activity_exam_score, "field 'mBtnActivityExamScore'", Button.class);
    target.mActivityNodataImage = finder.findRequiredViewAsType(source, R.id.activity_nodata_image, "field 'mActivityNodataImage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActivityExamScoreMyscore = null;
    target.mActivityExamScoreTotalScore = null;
    target.mActivityExamScoreLv = null;
    target.mBtnActivityExamScore = null;
    target.mActivityNodataImage = null;

    // Clearing target marks the bindings as released.
    this.target = null;
  }
}
