/*
 * Binds BookReaderFragment's content container and web view when constructed, and unbind nulls
 * both fields; after the first unbind the cleared target makes any further call throw.
 */
package com.prisalio.a.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisalio.a.R;
import com.prisalio.a.view.MyWebView;

/**
 * ButterKnife binder for BookReaderFragment.
 */
public class BookReaderFragment_ViewBinding implements Unbinder {
  private BookReaderFragment target;

  @UiThread
  public BookReaderFragment_ViewBinding(BookReaderFragment target, View source) {
    this.target = target;

    target.ll_book_content_container = Utils.findRequiredViewAsType(source, R.id.ll_book_content_container, "field 'll_book_content_container'", LinearLayout.class);
    // The cast is checked against MyWebView itself, so a plain WebView under this id fails at bind
    // time.
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookReaderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_book_content_container = null;
    target.wv = null;
  }
}
