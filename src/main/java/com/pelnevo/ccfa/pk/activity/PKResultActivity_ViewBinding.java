/*
 * Assigns each view field of a PKResultActivity by resource ID from the given source, then clears
 * the same fields on unbind. The constructor keeps the target and looks up each view as its
 * field's type. unbind nulls every field and then the target, so a second call throws.
 */
package com.pelnevo.ccfa.pk.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.pelnevo.ccfa.R;

public class PKResultActivity_ViewBinding<T extends PKResultActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; it is held until unbind sets it to null, which marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * Each lookup is required: the bind fails when source lacks the ID, and the quoted field name
   * identifies the failing field, so no bound field is left null.
   */
  public PKResultActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvResult = finder.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvInfo = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.imgKind1 = finder.findRequiredViewAsType(source, R.id.img_kind1, "field 'imgKind1'", ImageView.class);
    target.tvFace1 = finder.findRequiredViewAsType(source, R.id.tv_face1, "field 'tvFace1'", CircularImageView.class);
    target.tvName1 = finder.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.tvToken1 = finder.findRequiredViewAsType(source, R.id.tv_token1, "field 'tvToken1'", TextView.class);
    target.tvWin1 = finder.findRequiredViewAsType(source, R.id.tv_win1, "field 'tvWin1'", TextView.class);
    target.tvRank1 = finder.findRequiredViewAsType(source, R.id.tv_rank1, "field 'tvRank1'", TextView.class);
    target.tvFen1 = finder.findRequiredViewAsType(source, R.id.tv_fen1, "field 'tvFen1'", TextView.class);
    // Lookup order has no effect, because each call assigns one field independently of the others.
    target.tvDj1 = finder.findRequiredViewAsType(source, R.id.tv_dj1, "field 'tvDj1'", TextView.class);
    target.progressbar = finder.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.tvDj2 = finder.findRequiredViewAsType(source, R.id.tv_dj2, "field 'tvDj2'", TextView.class);
    target.imgKind2 = finder.findRequiredViewAsType(source, R.id.img_kind2, "field 'imgKind2'", ImageView.class);
    target.tvFace2 = finder.findRequiredViewAsType(source, R.id.tv_face2, "field 'tvFace2'", CircularImageView.class);
    target.tvName2 = finder.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvToken2 = finder.findRequiredViewAsType(source, R.id.tv_token2, "field 'tvToken2'", TextView.class);
    target.tvWin2 = finder.findRequiredViewAsType(source, R.id.tv_win2, "field 'tvWin2'", TextView.class);
    target.tvRank2 = finder.findRequiredViewAsType(source, R.id.tv_rank2, "field 'tvRank2'", TextView.class);
    target.tvFen2 = finder.findRequiredViewAsType(source, R.id.tv_fen2, "field 'tvFen2'", TextView.class);
    target.btnClose = finder.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", Button.class);
    target.btnContinue = finder.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
    target.tv_wasteTime1 = finder.findRequiredViewAsType(source, R.id.tv_wasteTime1, "field 'tv_wasteTime1'", TextView.class);
    target.tv_wasteTime2 = finder.findRequiredViewAsType(source, R.id.tv_wasteTime2, "field 'tv_wasteTime2'", TextView.class);
    target.train_layout = finder.findRequiredViewAsType(source, R.id.train_layout, "field 'train_layout'", LinearLayout.class);
    target.ll_dj_progressbar = finder.findRequiredViewAsType(source, R.id.ll_dj_progressbar, "field 'll_dj_progressbar'", LinearLayout.class);
  }

  /**
   * Valid once per binding; the target check turns a repeated call into an IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Resets every field the constructor assigned; a field added there needs a matching line here.
    target.tvResult = null;
    target.tvInfo = null;
    target.imgKind1 = null;
    target.tvFace1 = null;
    target.tvName1 = null;
    target.tvToken1 = null;
    target.tvWin1 = null;
    target.tvRank1 = null;
    target.tvFen1 = null;
    target.tvDj1 = null;
    target.progressbar = null;
    target.tvDj2 = null;
    target.imgKind2 = null;
    target.tvFace2 = null;
    target.tvName2 = null;
    target.tvToken2 = null;
    target.tvWin2 = null;
    target.tvRank2 = null;
    target.tvFen2 = null;
    target.btnClose = null;
    target.btnContinue = null;
    target.tv_wasteTime1 = null;
    target.tv_wasteTime2 = null;
    target.train_layout = null;
    target.ll_dj_progressbar = null;

    // Clearing target last arms the check above for any later call.
    this.target = null;
  }
}
