/*
 * Fills OrderDetailActivity's order views and wires the bt button to buy after the base binding
 * has run. Every view is required: a missing id or another view type throws during construction.
 * Unbind nulls all fields, detaches the button's listener and then lets
 * BaseTitleActivity_ViewBinding clear the inherited views; it may run only once.
 */
package com.prisalio.a.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalio.a.R;

/**
 * Binds the order views of OrderDetailActivity. R.id.bt is both the field bt and the click of
 * buy.
 */
public class OrderDetailActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private OrderDetailActivity target;

  /**
   * Kept so unbind can detach the listener from the same view.
   */
  private View viewbt;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click.
    view = Utils.findRequiredView(source, R.id.bt, "field 'bt' and method 'buy'");
    target.bt = Utils.castView(view, R.id.bt, "field 'bt'", Button.class);
    viewbt = view;
    // The debouncing listener drops a rapid second tap, so buy runs once per double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy(p0);
      }
    });
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
    // Field tv_price is found under id price; renaming either side must keep the two paired.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.price, "field 'tv_price'", TextView.class);
    target.ll_buy_container = Utils.findRequiredViewAsType(source, R.id.ll_buy_container, "field 'll_buy_container'", LinearLayout.class);
    target.tv_real_price = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tv_real_price'", TextView.class);
    // Bound as a CheckBox, so the layout view with this id must be one.
    target.iv_alipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'iv_alipay'", CheckBox.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt = null;
    target.tv_order_number = null;
    target.tv_order_status = null;
    target.iv = null;
    target.item_title = null;
    target.tv_price = null;
    target.ll_buy_container = null;
    target.tv_real_price = null;
    target.iv_alipay = null;

    // Removing the listener stops the button from holding the activity after unbind.
    viewbt.setOnClickListener(null);
    viewbt = null;

    super.unbind();
  }
}
