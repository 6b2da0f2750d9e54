/*
 * Binding happens once, in the constructor: each id is looked up under a root view, written to the
 * activity field of the same name where one exists, and given a click listener where the activity
 * handles clicks. Of the three clickable views, rl_logout and rl_reset_password have no activity
 * field, so only this object holds them. unbind must follow the constructor and can run only once.
 */
package com.syvania.zhhp.ui.home.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.zhhp.R;

/**
 * Assigns SettingActivity's annotated views and routes the clicks of its three listed views to
 * onViewClicked. unbind() undoes this.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These three views are kept only so unbind can remove their listeners, which hold the activity
   * through the captured target.
   */
  private View ibtnToolbarStartView;
  private View rlLogoutView;
  private View rlResetPasswordView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes Utils throw, and the quoted text names the
    // field in that error, so binding stops at the first bad view.
    target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ibtn_toolbar_start, "field 'ibtnToolbarStart' and method 'onViewClicked'");
    target.ibtnToolbarStart = Utils.castView(view, R.id.ibtn_toolbar_start, "field 'ibtnToolbarStart'", ImageButton.class);
    ibtnToolbarStartView = view;
    // The debouncing listener drops rapid repeat clicks before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    // Only a listener is set here; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.rl_logout, "method 'onViewClicked'");
    rlLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reset_password, "method 'onViewClicked'");
    rlResetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAppBar = null;
    target.ibtnToolbarStart = null;
    target.tvToolbar = null;

    // Clearing the listeners drops each view's hold on the activity, so a view that outlives it
    // does not keep it alive.
    ibtnToolbarStartView.setOnClickListener(null);
    ibtnToolbarStartView = null;
    rlLogoutView.setOnClickListener(null);
    rlLogoutView = null;
    rlResetPasswordView.setOnClickListener(null);
    rlResetPasswordView = null;
  }
}
