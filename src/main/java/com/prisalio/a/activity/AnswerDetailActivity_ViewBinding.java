/*
 * Extends the title-bar root binding. Construction runs the base first. unbind clears wv and then
 * calls the base, which marks itself cleared.
 */
package com.prisalio.a.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.prisalio.a.R;
import com.prisalio.a.view.MyWebView;

/**
 * Binds the answer web view of AnswerDetailActivity on top of the title bindings.
 */
public class AnswerDetailActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private AnswerDetailActivity target;

  @UiThread
  public AnswerDetailActivity_ViewBinding(AnswerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerDetailActivity_ViewBinding(AnswerDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // This throws if the id is missing or the view is not a MyWebView; the message names the field
    // wv.
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", MyWebView.class);
  }

  @Override
  public void unbind() {
    AnswerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv = null;

    // The base is called last, so its already-cleared check runs after this class has nulled its
    // own field.
    super.unbind();
  }
}
