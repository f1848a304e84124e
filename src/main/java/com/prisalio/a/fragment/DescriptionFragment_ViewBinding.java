/*
 * Links the views of the description layout to DescriptionFragment's fields and later clears them.
 * The constructor looks up each id in source and casts it to the field's type. unbind sets every
 * field to null, so the fragment no longer holds the views.
 */
package com.prisalio.a.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisalio.a.R;
import com.prisalio.a.view.MyWebView;

public class DescriptionFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; unbind sets it to null, which marks this binding as cleared.
   */
  private DescriptionFragment target;

  @UiThread
  public DescriptionFragment_ViewBinding(DescriptionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or has the wrong type; the
    // string names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.study_count = Utils.findRequiredViewAsType(source, R.id.study_count, "field 'study_count'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", MyWebView.class);
    target.iv_user_avatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'iv_user_avatar'", ImageView.class);
    target.tv_user_nickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tv_user_nickname'", TextView.class);
    target.tv_user_position = Utils.findRequiredViewAsType(source, R.id.tv_user_position, "field 'tv_user_position'", TextView.class);
    target.attachment_container = Utils.findRequiredViewAsType(source, R.id.attachment_container, "field 'attachment_container'", LinearLayout.class);
    target.tv_attachment = Utils.findRequiredViewAsType(source, R.id.tv_attachment, "field 'tv_attachment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescriptionFragment target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.study_count = null;
    target.detail = null;
    target.iv_user_avatar = null;
    target.tv_user_nickname = null;
    target.tv_user_position = null;
    target.attachment_container = null;
    target.tv_attachment = null;
  }
}
