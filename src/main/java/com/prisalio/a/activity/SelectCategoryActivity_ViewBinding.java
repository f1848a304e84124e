/*
 * Finds the two lists rv and rv2 in SelectCategoryActivity's views and stores them after the base
 * binding has run. Unbind nulls both, then lets BaseTitleActivity_ViewBinding clear the inherited
 * views; a missing id or wrong view type throws during construction.
 */
package com.prisalio.a.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.prisalio.a.R;

/**
 * Binds the two category lists of SelectCategoryActivity.
 */
public class SelectCategoryActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private SelectCategoryActivity target;

  @UiThread
  public SelectCategoryActivity_ViewBinding(SelectCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCategoryActivity_ViewBinding(SelectCategoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // Both lists are required; either one missing aborts the binding.
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectCategoryActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.rv2 = null;

    super.unbind();
  }
}
