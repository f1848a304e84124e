/*
 * Finds UserDetailActivity's tab bar, pager and the four user header views and stores them in its
 * fields after the base binding has run. Each lookup throws if the id is missing or the view has
 * another type. Unbind nulls all six fields and then lets BaseTitleActivity_ViewBinding clear the
 * inherited views; it may run only once.
 */
package com.prisalio.a.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prisalio.a.R;

/**
 * Binds the user header, tabs and pager of UserDetailActivity.
 */
public class UserDetailActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private UserDetailActivity target;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target, View source) {
    // The base binds the inherited title views before these.
    super(target, source);

    this.target = target;

    // Ids are resolved in source, the decor view unless a caller passes another root.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.iv_user_avatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'iv_user_avatar'", ImageView.class);
    target.tv_user_nickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tv_user_nickname'", TextView.class);
    target.tv_user_description = Utils.findRequiredViewAsType(source, R.id.tv_user_description, "field 'tv_user_description'", TextView.class);
    target.tv_user_position = Utils.findRequiredViewAsType(source, R.id.tv_user_position, "field 'tv_user_position'", TextView.class);
  }

  @Override
  public void unbind() {
    UserDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.vp = null;
    target.iv_user_avatar = null;
    target.tv_user_nickname = null;
    target.tv_user_description = null;
    target.tv_user_position = null;

    // The base class's fields are cleared last, after this class's own.
    super.unbind();
  }
}
