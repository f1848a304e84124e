/*
 * Binds the four views BookReaderActivity uses: drawer, refresh layout, web view and progress bar.
 * No click handlers are wired. unbind nulls the four fields before the title base marks itself
 * cleared.
 */
package com.prisalio.a.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.prisalio.a.R;
import com.prisalio.a.view.MyWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the drawer, refresh layout, web view and progress bar of BookReaderActivity.
 */
public class BookReaderActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private BookReaderActivity target;

  @UiThread
  public BookReaderActivity_ViewBinding(BookReaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookReaderActivity_ViewBinding(BookReaderActivity target, View source) {
    // The base constructor only records the target; this class then records it again under its own
    // type.
    super(target, source);

    this.target = target;

    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    // rl must be a SmartRefreshLayout from the third-party refresh library; any other view type
    // under this id throws while binding.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", SmartRefreshLayout.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", MyWebView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BookReaderActivity target = this.target;
    // A second unbind throws here, so the base's own check is never reached twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer_layout = null;
    target.rl = null;
    target.wv = null;
    target.loading = null;

    super.unbind();
  }
}
