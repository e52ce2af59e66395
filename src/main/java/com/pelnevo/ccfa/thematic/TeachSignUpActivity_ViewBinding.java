/*
 * Assigns the four @BindView fields of TeachSignUpActivity when constructed, looking each one up
 * by its id in source with the expected type, and sets them to null again in unbind.
 */
package com.pelnevo.ccfa.thematic;

import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class TeachSignUpActivity_ViewBinding<T extends TeachSignUpActivity> implements Unbinder {
  protected T target;

  public TeachSignUpActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.ll_sign_up = finder.findRequiredViewAsType(source, R.id.ll_sign_up, "field 'll_sign_up'", LinearLayout.class);
    target.et_name = finder.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_identity_num = finder.findRequiredViewAsType(source, R.id.et_identity_num, "field 'et_identity_num'", EditText.class);
    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ll_sign_up = null;
    target.et_name = null;
    target.et_identity_num = null;
    target.et_phone = null;

    this.target = null;
  }
}
