/*
 * Binds all 24 view fields of CenterPkResultsActivity to views found by id in source, and clears
 * them on unbind. The constructor assigns every field once and keeps the target, so unbind can
 * null the same fields. Each binding can be unbound only once.
 */
package com.pelnevo.ccfa.center.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.pelnevo.ccfa.R;

public class CenterPkResultsActivity_ViewBinding<T extends CenterPkResultsActivity>
    implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails when an id is absent from source or its view is not of the given
   * class, and the quoted field name is what its error message reports, so the layout must contain
   * every one of these ids.
   */
  public CenterPkResultsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Header texts: the result headline and the formatted info line.
    target.mypkResults = finder.findRequiredViewAsType(source, R.id.mypk_results, "field 'mypkResults'", TextView.class);
    target.mypkResultsInfo = finder.findRequiredViewAsType(source, R.id.mypk_results_info, "field 'mypkResultsInfo'", TextView.class);
    // Left-side views, which initDate fills from the current user's entry in dataList.
    target.mypkResultsWin1 = finder.findRequiredViewAsType(source, R.id.mypk_results_win1, "field 'mypkResultsWin1'", ImageView.class);
    target.tvFace1 = finder.findRequiredViewAsType(source, R.id.tv_face1, "field 'tvFace1'", CircularImageView.class);
    target.mypkResultsName1 = finder.findRequiredViewAsType(source, R.id.mypk_results_name1, "field 'mypkResultsName1'", TextView.class);
    target.mypkResultsToken1 = finder.findRequiredViewAsType(source, R.id.mypk_results_token1, "field 'mypkResultsToken1'", TextView.class);
    target.mypkResultsWinP1 = finder.findRequiredViewAsType(source, R.id.mypk_results_win_p1, "field 'mypkResultsWinP1'", TextView.class);
    target.mypkResultsTime1 = finder.findRequiredViewAsType(source, R.id.mypk_results_time1, "field 'mypkResultsTime1'", TextView.class);
    target.mypkResultsFen1 = finder.findRequiredViewAsType(source, R.id.mypk_results_fen1, "field 'mypkResultsFen1'", TextView.class);
    target.mypkResultsDj1 = finder.findRequiredViewAsType(source, R.id.mypk_results_dj1, "field 'mypkResultsDj1'", TextView.class);
    // The gain bars are bound as ProgressBar so initDate can set their max and progress.
    target.mypkResultsJyPb1 = finder.findRequiredViewAsType(source, R.id.mypk_results_jy_pb1, "field 'mypkResultsJyPb1'", ProgressBar.class);
    target.mypkResultsGdj1 = finder.findRequiredViewAsType(source, R.id.mypk_results_gdj1, "field 'mypkResultsGdj1'", TextView.class);
    // Right-side views, filled from the opponent's entry.
    target.mypkResultsWin2 = finder.findRequiredViewAsType(source, R.id.mypk_results_win2, "field 'mypkResultsWin2'", ImageView.class);
    target.tvFace2 = finder.findRequiredViewAsType(source, R.id.tv_face2, "field 'tvFace2'", CircularImageView.class);
    target.mypkResultsName2 = finder.findRequiredViewAsType(source, R.id.mypk_results_name2, "field 'mypkResultsName2'", TextView.class);
    target.mypkResultsToken2 = finder.findRequiredViewAsType(source, R.id.mypk_results_token2, "field 'mypkResultsToken2'", TextView.class);
    target.mypkResultsWinP2 = finder.findRequiredViewAsType(source, R.id.mypk_results_win_p2, "field 'mypkResultsWinP2'", TextView.class);
    target.mypkResultsTime2 = finder.findRequiredViewAsType(source, R.id.mypk_results_time2, "field 'mypkResultsTime2'", TextView.class);
    target.mypkResultsFen2 = finder.findRequiredViewAsType(source, R.id.mypk_results_fen2, "field 'mypkResultsFen2'", TextView.class);
    target.mypkResultsDj2 = finder.findRequiredViewAsType(source, R.id.mypk_results_dj2, "field 'mypkResultsDj2'", TextView.class);
    target.mypkResultsJyPb2 = finder.findRequiredViewAsType(source, R.id.mypk_results_jy_pb2, "field 'mypkResultsJyPb2'", ProgressBar.class);
    target.mypkResultsGdj2 = finder.findRequiredViewAsType(source, R.id.mypk_results_gdj2, "field 'mypkResultsGdj2'", TextView.class);
    // Gain labels shown next to the two bars.
    target.mypk_results_jy_tv1 = finder.findRequiredViewAsType(source, R.id.mypk_results_jy_tv1, "field 'mypk_results_jy_tv1'", TextView.class);
    target.mypk_results_jy_tv2 = finder.findRequiredViewAsType(source, R.id.mypk_results_jy_tv2, "field 'mypk_results_jy_tv2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so the activity no longer holds the
    // views.
    target.mypkResults = null;
    target.mypkResultsInfo = null;
    target.mypkResultsWin1 = null;
    target.tvFace1 = null;
    target.mypkResultsName1 = null;
    target.mypkResultsToken1 = null;
    target.mypkResultsWinP1 = null;
    target.mypkResultsTime1 = null;
    target.mypkResultsFen1 = null;
    target.mypkResultsDj1 = null;
    target.mypkResultsJyPb1 = null;
    target.mypkResultsGdj1 = null;
    target.mypkResultsWin2 = null;
    target.tvFace2 = null;
    target.mypkResultsName2 = null;
    target.mypkResultsToken2 = null;
    target.mypkResultsWinP2 = null;
    target.mypkResultsTime2 = null;
    target.mypkResultsFen2 = null;
    target.mypkResultsDj2 = null;
    target.mypkResultsJyPb2 = null;
    target.mypkResultsGdj2 = null;
    target.mypk_results_jy_tv1 = null;
    target.mypk_results_jy_tv2 = null;

    // Dropping the target reference both releases the activity and marks this binding as cleared.
    this.target = null;
  }
}
