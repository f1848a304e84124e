/*
 * Binds CatalogFragment's single expandable list on construction and nulls it in unbind, which may
 * run once: the cleared target makes a second call throw.
 */
package com.prisalio.a.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisalio.a.R;

/**
 * ButterKnife binder for CatalogFragment.
 */
public class CatalogFragment_ViewBinding implements Unbinder {
  private CatalogFragment target;

  @UiThread
  public CatalogFragment_ViewBinding(CatalogFragment target, View source) {
    this.target = target;

    target.elv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'elv'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field is reset, so this check is what stops a repeated unbind.
    this.target = null;

    target.elv = null;
  }
}
