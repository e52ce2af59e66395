/*
 * Assigns each annotated view field of a ViewHolderScore by looking up its id in the source, and
 * clears the same fields again on unbind. The constructor fills every field at once, so a holder
 * is usable as soon as it is built. unbind works only once, because it nulls its own target
 * reference and a second call then throws.
 */
package com.pelnevo.ccfa.exam.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class ExamScoreAdapter$ViewHolderScore_ViewBinding<T extends ExamScoreAdapter.ViewHolderScore> implements Unbinder {
  protected T target;

  public ExamScoreAdapter$ViewHolderScore_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: if the id is absent or the view has another type, binding fails
    // with the quoted field name in the message rather than leaving the field null.
    target.mExamScoreLine = finder.findRequiredViewAsType(source, R.id.exam_score_line, "field 'mExamScoreLine'", ImageView.class);
    target.mExamScoreTypes = finder.findRequiredViewAsType(source, R.id.exam_score_types, "field 'mExamScoreTypes'", TextView.class);
    target.mExamScoreTrue = finder.findRequiredViewAsType(source, R.id.exam_score_true, "field 'mExamScoreTrue'", TextView.class);
    target.mExamScoreFlase = finder.findRequiredViewAsType(source, R.id.exam_score_flase, "field 'mExamScoreFlase'", TextView.class);
    target.mExamScoreUnanswered = finder.findRequiredViewAsType(source, R.id.exam_score_unanswered, "field 'mExamScoreUnanswered'", TextView.class);
    target.mExamScoreScore = finder.findRequiredViewAsType(source, R.id.exam_score_score, "field 'mExamScoreScore'", TextView.class);
    target.mActivityExamScoreLvItem = finder.findRequiredViewAsType(source, R.id.activity_exam_score_lv_item, "field 'mActivityExamScoreLvItem'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // This guard catches a repeat call, because the last step below nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mExamScoreLine = null;
    target.mExamScoreTypes = null;
    target.mExamScoreTrue = null;
    target.mExamScoreFlase = null;
    target.mExamScoreUnanswered = null;
    target.mExamScoreScore = null;
    target.mActivityExamScoreLvItem = null;

    this.target = null;
  }
}
