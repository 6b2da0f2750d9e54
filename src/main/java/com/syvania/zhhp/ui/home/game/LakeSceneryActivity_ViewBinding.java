/*
 * Binds LakeSceneryActivity's annotated view fields and click handler against a root view, and
 * clears them again in unbind. The single-argument constructor uses the window's decor view as the
 * root; the two-argument one looks up each required id, casts it to the field's type and keeps the
 * two clickable views so their listeners can be removed later. Both click listeners call the same
 * onViewClicked, which switches on the view id. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.syvania.zhhp.ui.home.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.syvania.zhhp.R;

public class LakeSceneryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private LakeSceneryActivity target;

  /**
   * Kept, like llPictureView, so unbind can remove the click listener it installs.
   */
  private View ibtnToolbarStartView;

  private View llPictureView;

  @UiThread
  public LakeSceneryActivity_ViewBinding(LakeSceneryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LakeSceneryActivity_ViewBinding(final LakeSceneryActivity target, View source) {
    this.target = target;

    View view;
    target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    // One lookup serves both the field and the click method, so the error text for a missing id
    // names both.
    view = Utils.findRequiredView(source, R.id.ibtn_toolbar_start, "field 'ibtnToolbarStart' and method 'onViewClicked'");
    target.ibtnToolbarStart = Utils.castView(view, R.id.ibtn_toolbar_start, "field 'ibtnToolbarStart'", ImageButton.class);
    ibtnToolbarStartView = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeated clicks before forwarding
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refres = Utils.findRequiredViewAsType(source, R.id.refres, "field 'refres'", SuperSwipeRefreshLayout.class);
    target.myrecycler = Utils.findRequiredViewAsType(source, R.id.myrecycler, "field 'myrecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_picture, "field 'll_picture' and method 'onViewClicked'");
    target.ll_picture = Utils.castView(view, R.id.ll_picture, "field 'll_picture'", LinearLayout.class);
    llPictureView = view;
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
    LakeSceneryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets means a second call fails the check above instead of
    // running again.
    this.target = null;

    target.rlAppBar = null;
    target.tvToolbar = null;
    target.ibtnToolbarStart = null;
    target.refres = null;
    target.myrecycler = null;
    target.ll_picture = null;

    // Removing the listeners lets the views drop their references to the activity after unbind.
    ibtnToolbarStartView.setOnClickListener(null);
    ibtnToolbarStartView = null;
    llPictureView.setOnClickListener(null);
    llPictureView = null;
  }
}
