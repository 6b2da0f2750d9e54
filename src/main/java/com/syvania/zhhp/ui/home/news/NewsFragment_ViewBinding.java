/*
 * Sets the fragment's webView field from the view passed in, with no click handling; unbind clears
 * the field so the fragment stops holding the WebView once its view is gone.
 */
package com.syvania.zhhp.ui.home.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvania.zhhp.R;

/**
 * Assigns NewsFragment's annotated views. unbind() undoes this.
 */
public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  /**
   * There is only this two-argument form: a fragment has no window of its own, so the caller
   * passes the root view to search.
   */
  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    // A second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
