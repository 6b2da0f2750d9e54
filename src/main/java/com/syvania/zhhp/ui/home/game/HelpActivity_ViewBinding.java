/*
 * Binds an activity's views: the one-argument constructor uses the window's decor view as source,
 * and the other looks up ibtn_toolbar_start, tv_toolbar and rl_app_bar there and stores them in
 * the target's fields. Only the toolbar button gets a click listener, so unbind nulls three fields
 * but detaches one listener.
 */
package com.syvania.zhhp.ui.home.game;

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
 * Assigns HelpActivity's annotated views and routes the clicks of ibtn_toolbar_start to
 * onViewClicked. unbind() undoes this.
 */
public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View ibtnToolbarStartView;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // The decor view holds the layout only after the content view is set, so calling this earlier
    // makes the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ibtn_toolbar_start, "field 'ibtnToolbarStart' and method 'onViewClicked'");
    // castView throws, naming the field, if the found view is not an ImageButton. The view is
    // looked up once and reused for both the field and the listener.
    target.ibtnToolbarStart = Utils.castView(view, R.id.ibtn_toolbar_start, "field 'ibtnToolbarStart'", ImageButton.class);
    ibtnToolbarStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one step, for views that need
    // no listener.
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    // A second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnToolbarStart = null;
    target.tvToolbar = null;
    target.rlAppBar = null;

    // The listener is removed through the kept view, because the target's field was already nulled
    // above.
    ibtnToolbarStartView.setOnClickListener(null);
    ibtnToolbarStartView = null;
  }
}
