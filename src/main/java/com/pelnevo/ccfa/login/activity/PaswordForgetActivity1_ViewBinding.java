/*
 * Fills PaswordForgetActivity1's seven widget fields from source by id, requiring each view to
 * exist with the given widget type, and clears them again in unbind. No listeners are attached
 * here, since the activity sets its own in initAction. unbind therefore only nulls the fields and
 * the target.
 */
package com.pelnevo.ccfa.login.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class PaswordForgetActivity1_ViewBinding<T extends PaswordForgetActivity1> implements Unbinder {
  protected T target;

  public PaswordForgetActivity1_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.etUserName = finder.findRequiredViewAsType(source, R.id.et_userName, "field 'etUserName'", EditText.class);
    target.tvSend = finder.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.etCheckCode = finder.findRequiredViewAsType(source, R.id.et_checkCode, "field 'etCheckCode'", EditText.class);
    target.btn_next = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.lySend = finder.findRequiredViewAsType(source, R.id.ly_send, "field 'lySend'", RelativeLayout.class);
    target.code_img = finder.findRequiredViewAsType(source, R.id.code_img, "field 'code_img'", ImageView.class);
    target.et_img_code = finder.findRequiredViewAsType(source, R.id.et_img_code, "field 'et_img_code'", EditText.class);
  }

  /**
   * Nulling target at the end makes a second unbind throw instead of silently clearing fields
   * again.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // After this check, each bound field is set back to null in the same order it was filled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUserName = null;
    target.tvSend = null;
    target.etCheckCode = null;
    target.btn_next = null;
    target.lySend = null;
    target.code_img = null;
    target.et_img_code = null;

    this.target = null;
  }
}
