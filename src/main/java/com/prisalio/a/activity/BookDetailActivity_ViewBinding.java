/*
 * Fills BookDetailActivity's banner, tab, pager, buy bar and price fields, and routes clicks on
 * R.id.bt_buy to buy. It chains to BaseTitleActivity_ViewBinding: the base constructor runs first,
 * and unbind nulls this screen's fields and detaches the listener before handing over to the base.
 */
package com.prisalio.a.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalio.a.R;

/**
 * Binds the book detail views and the buy button of BookDetailActivity.
 */
public class BookDetailActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private BookDetailActivity target;

  /**
   * Kept only so that unbind can remove the listener installed on it.
   */
  private View viewbt_buy;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message, so a layout change is caught when the screen opens.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.ll_buy_container = Utils.findRequiredViewAsType(source, R.id.ll_buy_container, "field 'll_buy_container'", LinearLayout.class);
    target.tv_real_price = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tv_real_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_buy, "method 'buy'");
    viewbt_buy = view;
    // The anonymous listener holds target; unbind sets the listener to null to drop that
    // reference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookDetailActivity target = this.target;
    // Clearing target first means a second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tabs = null;
    target.vp = null;
    target.ll_buy_container = null;
    target.tv_real_price = null;

    viewbt_buy.setOnClickListener(null);
    viewbt_buy = null;

    // The base runs last and only clears its own target.
    super.unbind();
  }
}
