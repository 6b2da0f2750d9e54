/*
 * Binds an activity's WebView and toolbar views to the target's fields, with the decor view of its
 * window as the default source. Clicks on the toolbar's start button go to onViewClicked through a
 * debouncing listener. The fields are filled in a fixed order, and a missing view throws at once,
 * which leaves the later fields unset.
 */
package com.syvania.zhhp.ui.home.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.zhhp.R;

/**
 * Assigns WebActivity's annotated views and routes the clicks of ibtn_toolbar_start to
 * onViewClicked. unbind() undoes this.
 */
public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View ibtnToolbarStartView;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Delegates with the window's decor view, so the content view must already be set for the
    // lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // The WebView is bound first, so a layout without webview throws before any listener is
    // attached.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_toolbar_start, "field 'ibtnToolbarStart' and method 'onViewClicked'");
    target.ibtnToolbarStart = Utils.castView(view, R.id.ibtn_toolbar_start, "field 'ibtnToolbarStart'", ImageButton.class);
    // This is held apart from target.ibtnToolbarStart so unbind can still reach the button after
    // it nulls that field.
    ibtnToolbarStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // A second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields only drops the activity's references to the views; nothing here stops or
    // destroys the WebView.
    target.webView = null;
    target.ibtnToolbarStart = null;
    target.tvToolbar = null;
    target.rlAppBar = null;

    ibtnToolbarStartView.setOnClickListener(null);
    ibtnToolbarStartView = null;
  }
}
