/*
 * Binds the wv web view of BaseWebViewActivity from a source view, on top of the parent binding
 * class, and clears it again on unbind.
 */
package com.prisalio.a.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.prisalio.a.R;
import com.prisalio.a.view.MyWebView;

public class BaseWebViewActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private BaseWebViewActivity target;

  @UiThread
  public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target) {
    // With no source given, the window's decor view is the root searched for R.id.wv.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", MyWebView.class);
  }

  @Override
  public void unbind() {
    BaseWebViewActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv = null;

    super.unbind();
  }
}
