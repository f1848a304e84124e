/*
 * Binds BookFragment's erl refresh layout and rv list from the view passed to the constructor, and
 * nulls both fields in unbind. The target reference doubles as the bound flag: unbind clears it
 * first, so a second unbind throws instead of running twice.
 */
package com.prisalio.a.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.prisalio.a.R;

/**
 * ButterKnife binder for BookFragment.
 */
public class BookFragment_ViewBinding implements Unbinder {
  private BookFragment target;

  @UiThread
  public BookFragment_ViewBinding(BookFragment target, View source) {
    this.target = target;

    // Fails right here if the layout has no view with this id or the view is of another type.
    target.erl = Utils.findRequiredViewAsType(source, R.id.erl, "field 'erl'", EasyRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.erl = null;
    target.rv = null;
  }
}
