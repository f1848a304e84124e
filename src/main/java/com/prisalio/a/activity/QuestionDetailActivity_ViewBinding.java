/*
 * Finds the answer list rv and its refresh layout erl in QuestionDetailActivity's views and stores
 * them after the base binding has run. Unbind nulls both, then lets BaseTitleActivity_ViewBinding
 * clear the inherited views; a missing id or wrong view type throws during construction.
 */
package com.prisalio.a.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.prisalio.a.R;

/**
 * Binds the answer list and its refresh layout of QuestionDetailActivity.
 */
public class QuestionDetailActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private QuestionDetailActivity target;

  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target, View source) {
    // The base binds the inherited title views before these.
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.erl = Utils.findRequiredViewAsType(source, R.id.erl, "field 'erl'", EasyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QuestionDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.erl = null;

    super.unbind();
  }
}
