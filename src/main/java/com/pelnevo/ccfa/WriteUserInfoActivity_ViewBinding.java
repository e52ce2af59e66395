/*
 * Assigns each of the activity's @BindView fields from a layout source and clears them again on
 * unbind. The constructor does every lookup at once, so the target's view fields can be used as
 * soon as it returns. unbind nulls the same fields and drops the target. Each lookup matches one
 * @BindView id in the activity, so adding or renaming a bound view means changing both places.
 */
package com.pelnevo.ccfa;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class WriteUserInfoActivity_ViewBinding<T extends WriteUserInfoActivity> implements Unbinder {
  /**
   * Activity being bound. It is null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The finder resolves each id against source. findRequiredViewAsType throws if a view is absent
   * or of another type, naming the field in its message, so a layout mismatch fails at bind time
   * rather than at first use.
   */
  public WriteUserInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.register_tips = finder.findRequiredViewAsType(source, R.id.register_tips, "field 'register_tips'", TextView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.nickname = finder.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", EditText.class);
    target.rg_gender = finder.findRequiredViewAsType(source, R.id.rg_gender, "field 'rg_gender'", RadioGroup.class);
    target.male = finder.findRequiredViewAsType(source, R.id.male, "field 'male'", RadioButton.class);
    target.female = finder.findRequiredViewAsType(source, R.id.female, "field 'female'", RadioButton.class);
    target.form_school = finder.findRequiredViewAsType(source, R.id.form_school, "field 'form_school'", EditText.class);
    target.email = finder.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.rg_job = finder.findRequiredViewAsType(source, R.id.rg_job, "field 'rg_job'", RadioGroup.class);
    target.rb_employees = finder.findRequiredViewAsType(source, R.id.rb_employees, "field 'rb_employees'", RadioButton.class);
    target.rb_teachers = finder.findRequiredViewAsType(source, R.id.rb_teachers, "field 'rb_teachers'", RadioButton.class);
    target.rb_students = finder.findRequiredViewAsType(source, R.id.rb_students, "field 'rb_students'", RadioButton.class);
    target.rb_other = finder.findRequiredViewAsType(source, R.id.rb_other, "field 'rb_other'", RadioButton.class);
    target.rl_company = finder.findRequiredViewAsType(source, R.id.rl_company, "field 'rl_company'", RelativeLayout.class);
    target.tv_company = finder.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.et_company = finder.findRequiredViewAsType(source, R.id.et_company, "field 'et_company'", EditText.class);
    target.rl_position = finder.findRequiredViewAsType(source, R.id.rl_position, "field 'rl_position'", RelativeLayout.class);
    target.tv_position = finder.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.et_position = finder.findRequiredViewAsType(source, R.id.et_position, "field 'et_position'", EditText.class);
    target.btn_upload = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'btn_upload'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field stops the activity from holding views after its layout is released.
    // Code that touches these fields after unbind sees null.
    target.register_tips = null;
    target.name = null;
    target.nickname = null;
    target.rg_gender = null;
    target.male = null;
    target.female = null;
    target.form_school = null;
    target.email = null;
    target.rg_job = null;
    target.rb_employees = null;
    target.rb_teachers = null;
    target.rb_students = null;
    target.rb_other = null;
    target.rl_company = null;
    target.tv_company = null;
    target.et_company = null;
    target.rl_position = null;
    target.tv_position = null;
    target.et_position = null;
    target.btn_upload = null;

    this.target = null;
  }
}
