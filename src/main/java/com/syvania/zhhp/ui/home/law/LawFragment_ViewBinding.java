/*
 * Finds the webview id under the given root, casts it to WebView and stores it in the fragment,
 * throwing if the id is absent or the class differs.
 */
package com.syvania.zhhp.ui.home.law;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvania.zhhp.R;

/**
 * Assigns LawFragment's annotated views. unbind() undoes this.
 */
public class LawFragment_ViewBinding implements Unbinder {
  private LawFragment target;

  /**
   * Takes the root view directly; unlike the activity bindings, it does no window lookup.
   */
  @UiThread
  public LawFragment_ViewBinding(LawFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LawFragment target = this.target;
    // A second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With no listeners bound, clearing this one field is all unbind has to undo.
    target.webView = null;
  }
}
