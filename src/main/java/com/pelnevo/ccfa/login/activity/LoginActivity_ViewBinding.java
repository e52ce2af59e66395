/*
 * Binds a LoginActivity's widget fields to views found through the Finder, and attaches debounced
 * click listeners to the send and login views, both of which route into target.onClick. The
 * constructor looks up each view as required, so a missing id or a wrong widget type fails at bind
 * time. unbind clears the same fields, detaches both listeners and drops the target. It works once
 * only, because a second call finds target null and throws.
 */
package com.pelnevo.ccfa.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener set on the send view; the field below does the same for
   * the login button.
   */
  private View view2131755374;

  private View view2131755378;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_register = finder.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.etUserName = finder.findRequiredViewAsType(source, R.id.et_userName, "field 'etUserName'", EditText.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // plain View is also needed, both to store it and to attach the click listener.
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    view2131755374 = view;
    // DebouncingOnClickListener hands clicks to doClick. Both this listener and the login one call
    // the same target.onClick, which sees which view was clicked through p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCheckCode = finder.findRequiredViewAsType(source, R.id.et_checkCode, "field 'etCheckCode'", EditText.class);
    target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131755378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lySend = finder.findRequiredViewAsType(source, R.id.ly_send, "field 'lySend'", RelativeLayout.class);
    target.forget_password = finder.findRequiredViewAsType(source, R.id.forget_password, "field 'forget_password'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_register = null;
    target.etUserName = null;
    target.tvSend = null;
    target.etCheckCode = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.lySend = null;
    target.forget_password = null;

    // Listeners are removed before the view references are dropped, so the views stop holding the
    // anonymous listeners and, through them, the target.
    view2131755374.setOnClickListener(null);
    view2131755374 = null;
    view2131755378.setOnClickListener(null);
    view2131755378 = null;

    this.target = null;
  }
}
