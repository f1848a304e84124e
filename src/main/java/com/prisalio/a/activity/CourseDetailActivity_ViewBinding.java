/*
 * Root binding for CourseDetailActivity. It implements Unbinder itself instead of extending the
 * title binding, so it both records the target and performs the already-cleared check. It sets six
 * view fields, including the play container, and routes R.id.btn_buy to buy. unbind nulls the
 * fields, detaches the listener and calls no base.
 */
package com.prisalio.a.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalio.a.R;

/**
 * Binds the course detail views and the buy button of CourseDetailActivity. Its base,
 * BaseCommonActivity, has no binding, so this one is the root.
 */
public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener from it.
   */
  private View viewbtn_buy;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.rl_play_container = Utils.findRequiredViewAsType(source, R.id.rl_play_container, "field 'rl_play_container'", RelativeLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.ll_buy_container = Utils.findRequiredViewAsType(source, R.id.ll_buy_container, "field 'll_buy_container'", LinearLayout.class);
    target.tv_real_price = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tv_real_price'", TextView.class);
    // The buy button on this screen has the id btn_buy, while the book screen uses bt_buy, so each
    // layout must keep its own id name.
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'buy'");
    viewbtn_buy = view;
    // The debouncing listener lets one tap through per pending click and forwards the clicked view
    // to buy.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // target is cleared before the fields, so calling unbind twice throws rather than nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.rl_play_container = null;
    target.vp = null;
    target.tabs = null;
    target.ll_buy_container = null;
    target.tv_real_price = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    viewbtn_buy.setOnClickListener(null);
    viewbtn_buy = null;
  }
}
