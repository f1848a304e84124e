/*
 * Binds MeFragment's four profile views and wires four menu rows to its click methods. Each
 * clickable row is kept in a field so unbind can remove its listener. After unbind the fragment
 * holds no views, and the rows no longer call back into it.
 */
package com.prisalio.a.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalio.a.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * Kept only so unbind can detach this row's listener.
   */
  private View myOrderView;

  private View myQuestionView;

  private View myAnswerQuestionView;

  private View settingsView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    target.iv_user_avatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'iv_user_avatar'", ImageView.class);
    target.tv_user_nickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tv_user_nickname'", TextView.class);
    target.tv_user_position = Utils.findRequiredViewAsType(source, R.id.tv_user_position, "field 'tv_user_position'", TextView.class);
    target.tv_user_description = Utils.findRequiredViewAsType(source, R.id.tv_user_description, "field 'tv_user_description'", TextView.class);
    // One local is reused for each clickable row in turn.
    View view;
    // The string names the target method in the error thrown when the id is not found.
    view = Utils.findRequiredView(source, R.id.tv_my_order, "method 'myOrder'");
    myOrderView = view;
    // The debouncing listener filters rapid repeat taps before forwarding to myOrder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_question, "method 'myQuestion'");
    myQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myQuestion(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_answer_question, "method 'myAnswerQuestion'");
    myAnswerQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myAnswerQuestion(p0);
      }
    });
    // The fragment's handler for this row is named tv_settings.
    view = Utils.findRequiredView(source, R.id.tv_settings, "method 'tv_settings'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_settings(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_avatar = null;
    target.tv_user_nickname = null;
    target.tv_user_position = null;
    target.tv_user_description = null;

    // The listeners capture the target parameter directly, so setting this.target to null does not
    // stop them; removing each listener is what stops clicks from reaching the fragment.
    myOrderView.setOnClickListener(null);
    myOrderView = null;
    myQuestionView.setOnClickListener(null);
    myQuestionView = null;
    myAnswerQuestionView.setOnClickListener(null);
    myAnswerQuestionView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
