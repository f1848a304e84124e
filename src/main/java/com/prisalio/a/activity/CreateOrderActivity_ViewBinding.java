/*
 * Fills CreateOrderActivity's item image, title, two price views, buy bar and a button field, and
 * routes clicks on R.id.btn_buy to buy. It chains to BaseTitleActivity_ViewBinding: the base
 * constructor runs first, and unbind clears the six fields and the listener before calling the
 * base.
 */
package com.prisalio.a.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalio.a.R;

/**
 * Binds the order summary views of CreateOrderActivity and wires R.id.btn_buy to buy.
 */
public class CreateOrderActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CreateOrderActivity target;

  private View viewbtn_buy;

  @UiThread
  public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
    // The field tv_price is bound to the view with id R.id.price, so renaming either the field or
    // the id must keep this pairing.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.price, "field 'tv_price'", TextView.class);
    target.tv_real_price = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tv_real_price'", TextView.class);
    target.ll_buy_container = Utils.findRequiredViewAsType(source, R.id.ll_buy_container, "field 'll_buy_container'", LinearLayout.class);
    // bt is only stored as a field; the view that triggers buy is the separate btn_buy.
    target.bt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'bt'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'buy'");
    viewbtn_buy = view;
    // The listener captures target and calls buy with the clicked view; fast repeat taps are
    // dropped by the debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.item_title = null;
    target.tv_price = null;
    target.tv_real_price = null;
    target.ll_buy_container = null;
    target.bt = null;

    // Removing the listener drops its reference to the activity.
    viewbtn_buy.setOnClickListener(null);
    viewbtn_buy = null;

    // The base runs last, after this class's own already-cleared check has passed.
    super.unbind();
  }
}
