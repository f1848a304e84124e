package com.prisalio.a.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * Root binding of the BaseTitleActivity screens. The title bar is the action bar, so no view is
 * bound here; it only keeps the target so that a second unbind throws.
 */
public class BaseTitleActivity_ViewBinding implements Unbinder {
  private BaseTitleActivity target;

  @UiThread
  public BaseTitleActivity_ViewBinding(BaseTitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTitleActivity_ViewBinding(BaseTitleActivity target, View source) {
    // Subclass bindings call this first and then set their own target.
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    // Subclasses clear their own fields first and call this last.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
