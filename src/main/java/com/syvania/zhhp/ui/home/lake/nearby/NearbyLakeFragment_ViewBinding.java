/*
 * Fills NearbyLakeFragment's list, refresh layout and web view fields from a given root view and
 * clears them again in unbind. A lookup throws with the field name if an id is missing or a view
 * has the wrong class.
 */
package com.syvania.zhhp.ui.home.lake.nearby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.syvania.zhhp.R;

/**
 * Assigns NearbyLakeFragment's annotated views. unbind() undoes this.
 */
public class NearbyLakeFragment_ViewBinding implements Unbinder {
  private NearbyLakeFragment target;

  /**
   * There is no one-argument constructor, so the caller must pass the fragment's root view.
   */
  @UiThread
  public NearbyLakeFragment_ViewBinding(NearbyLakeFragment target, View source) {
    this.target = target;

    target.rvNearbyLakes = Utils.findRequiredViewAsType(source, R.id.rv_nearby_lakes, "field 'rvNearbyLakes'", RecyclerView.class);
    target.refres = Utils.findRequiredViewAsType(source, R.id.refres, "field 'refres'", SuperSwipeRefreshLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyLakeFragment target = this.target;
    // A second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were set, so unbind only nulls fields.
    target.rvNearbyLakes = null;
    target.refres = null;
    target.webView = null;
  }
}
