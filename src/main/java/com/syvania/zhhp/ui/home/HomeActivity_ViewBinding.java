/*
 * Connects HomeActivity's drawer, toolbar, menu and header fields to views found by id, and sends
 * clicks on the two toolbar buttons and on ll_me to the activity's onViewClicked. All lookups
 * search under one root, and each missing id or wrong type throws with the quoted name. The three
 * clickable views are kept here so that unbind() can remove their listeners after it clears the
 * eleven view fields on the target. A second unbind() throws.
 */
package com.syvania.zhhp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.zhhp.R;

/**
 * Assigns HomeActivity's annotated views and routes the clicks of its three listed views to
 * onViewClicked. unbind() undoes this.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  private HomeActivity target;

  /**
   * These three views are kept only so that unbind can detach their listeners.
   */
  private View ibtnToolbarStartView;
  private View ibtnToolbarEndView;
  private View llMeView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The window's decor view is the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // The lookup order decides only which missing id gets reported first, since each lookup throws
    // on its own.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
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
    // Follows the same pattern as the start button: the view is found once, cast for the field,
    // kept for unbind and then given a listener.
    view = Utils.findRequiredView(source, R.id.ibtn_toolbar_end, "field 'ibtnToolbarEnd' and method 'onViewClicked'");
    target.ibtnToolbarEnd = Utils.castView(view, R.id.ibtn_toolbar_end, "field 'ibtnToolbarEnd'", ImageButton.class);
    ibtnToolbarEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onViewClicked and pass the clicked view, so the
        // activity branches on its id.
        target.onViewClicked(p0);
      }
    });
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.llDrawer = Utils.findRequiredViewAsType(source, R.id.ll_drawer, "field 'llDrawer'", LinearLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    // The quoted names in the messages match the field names exactly as they are written,
    // including iv_avator and tv_mobile.
    target.iv_avator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'iv_avator'", ImageView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.rgMenu = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'rgMenu'", RadioGroup.class);
    target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
    // ll_me has no field on the target, only a click handler.
    view = Utils.findRequiredView(source, R.id.ll_me, "method 'onViewClicked'");
    llMeView = view;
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
    // The local copy lets the fields be cleared after this.target has been set to null.
    HomeActivity target = this.target;
    // A second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.ibtnToolbarStart = null;
    target.ibtnToolbarEnd = null;
    target.tvToolbar = null;
    target.llDrawer = null;
    target.flContent = null;
    target.tvUsername = null;
    target.iv_avator = null;
    target.tv_mobile = null;
    target.rgMenu = null;
    target.rlAppBar = null;

    // Detaching the listeners releases the anonymous classes that capture target.
    ibtnToolbarStartView.setOnClickListener(null);
    ibtnToolbarStartView = null;
    ibtnToolbarEndView.setOnClickListener(null);
    ibtnToolbarEndView = null;
    llMeView.setOnClickListener(null);
    llMeView = null;
  }
}
