/*
 * Connects AnnounceFragment's webView field to the WebView with id webview under the given root,
 * and clears it in unbind(). There is no constructor that finds a root by itself, so the caller
 * passes the fragment's view as source.
 */
package com.syvania.zhhp.ui.home.announce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvania.zhhp.R;

/**
 * Assigns AnnounceFragment's annotated views. unbind() undoes this.
 */
public class AnnounceFragment_ViewBinding implements Unbinder {
  private AnnounceFragment target;

  @UiThread
  public AnnounceFragment_ViewBinding(AnnounceFragment target, View source) {
    this.target = target;

    // Throws if webview is missing under source or is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnounceFragment target = this.target;
    // A second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field lets the WebView be released while the fragment instance itself may live
    // on.
    target.webView = null;
  }
}
