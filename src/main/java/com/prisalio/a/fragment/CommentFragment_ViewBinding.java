/*
 * Binds CommentFragment's list and floating button, and routes taps on the button to the
 * fragment's onFabButtonClick. Unbind nulls the fields and also detaches the click listener, since
 * the view could otherwise keep calling into a fragment whose fields are gone.
 */
package com.prisalio.a.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalio.a.R;

/**
 * ButterKnife binder for CommentFragment. R.id.fab is both the field fab and the click of
 * onFabButtonClick.
 */
public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  /**
   * Kept only so unbind can remove the listener from this exact view after the fragment's field is
   * nulled.
   */
  private View viewfab;

  @UiThread
  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // Looked up once as a plain View because the same view serves both the field and the click
    // handler.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabButtonClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    viewfab = view;
    // The debouncing listener swallows a rapid second tap, so one quick double tap opens a single
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.fab = null;

    // Without this the listener, holding the fragment, would stay on the view after unbind.
    viewfab.setOnClickListener(null);
    viewfab = null;
  }
}
