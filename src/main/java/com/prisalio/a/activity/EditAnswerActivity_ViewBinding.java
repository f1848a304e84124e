/*
 * Wires et_content into an EditAnswerActivity after the base binding handles its own fields, using
 * the window's decor view when no root is given; unbind clears the field and then lets the base
 * clear its part.
 */
package com.prisalio.a.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.prisalio.a.R;
import com.prisalio.a.view.EditView;

public class EditAnswerActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private EditAnswerActivity target;

  @UiThread
  public EditAnswerActivity_ViewBinding(EditAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAnswerActivity_ViewBinding(EditAnswerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditView.class);
  }

  @Override
  public void unbind() {
    EditAnswerActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;

    super.unbind();
  }
}
