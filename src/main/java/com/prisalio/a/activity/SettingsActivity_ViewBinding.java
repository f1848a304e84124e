/*
 * Connects three text views of the settings layout to SettingsActivity's click handlers and
 * disconnects them again. The constructor first lets the base binding attach its own views. It
 * then looks up each view by id, keeps it in a field and sets a debouncing listener that forwards
 * the click to the matching handler. unbind clears those listeners and fields before handing off
 * to the base class, and may run only once.
 */
package com.prisalio.a.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalio.a.R;

public class SettingsActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private SettingsActivity target;

  private View view2131296608;

  private View view2131296609;

  private View view2131296604;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // With no source view given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the string names the handler
    // so the error points at it.
    view = Utils.findRequiredView(source, R.id.tv_check_update, "method 'tv_check_update'");
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_check_update(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_us, "method 'tv_contact_us'");
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_contact_us(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'tv_about_us'");
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_about_us(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws instead of clearing twice.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;

    // The base class unbinds last, after this class has released its own views.
    super.unbind();
  }
}
