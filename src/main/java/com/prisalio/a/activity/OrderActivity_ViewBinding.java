/*
 * Finds the RecyclerView rv in OrderActivity's views and stores it in its field after the base
 * binding has run. Unbind clears it, then lets BaseTitleActivity_ViewBinding clear the inherited
 * views; a missing or mistyped view throws during construction.
 */
package com.prisalio.a.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.prisalio.a.R;

/**
 * Binds the order list of OrderActivity.
 */
public class OrderActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    super.unbind();
  }
}
