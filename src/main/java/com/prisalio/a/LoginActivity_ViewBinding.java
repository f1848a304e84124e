/*
 * Wires LoginActivity's two input fields and its login button when ButterKnife.bind runs from
 * BaseCommonActivity.setContentView, and clears them again when onDestroy calls unbind. The
 * listener's view is kept in a field so that unbind can detach it.
 */
package com.prisalio.a;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the two fields of LoginActivity and wires R.id.bt_login to login. Its base,
 * BaseCommonActivity, has no binding, so this one is the root.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewbt_login;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root of the whole window, so views anywhere in the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // findRequiredView throws if the layout has no bt_login, so a missing id fails as soon as the
    // screen opens, not on the first tap.
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'login'");
    viewbt_login = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a fast double tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_password = null;

    viewbt_login.setOnClickListener(null);
    viewbt_login = null;
  }
}
