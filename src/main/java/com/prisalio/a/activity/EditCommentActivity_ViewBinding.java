/*
 * Binds the one content field of EditCommentActivity on top of the title-bar base binding. unbind
 * clears it and then lets the base mark itself cleared.
 */
package com.prisalio.a.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.prisalio.a.R;

/**
 * Binds the content field of EditCommentActivity.
 */
public class EditCommentActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private EditCommentActivity target;

  @UiThread
  public EditCommentActivity_ViewBinding(EditCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCommentActivity_ViewBinding(EditCommentActivity target, View source) {
    super(target, source);

    this.target = target;

    // This throws if et_content is missing or is not an EditText, naming the field.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws here, before the field or the base is touched.
    EditCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;

    super.unbind();
  }
}
