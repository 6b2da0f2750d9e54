/*
 * Fills LakeDetailActivity's fields for its toolbar, text labels, web view, comment list and
 * refresh layout. Clicks from five views go to onViewClicked through debouncing listeners. Two of
 * those views, iv_flag and ll_publish, have no field in the activity and are reached only through
 * the references kept here. Every lookup throws, naming its field or method, if the id is missing
 * or the class is wrong. unbind clears the twelve fields and then the five listeners.
 */
package com.syvania.zhhp.ui.home.lake.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.syvania.zhhp.R;
import com.syvania.zhhp.widget.MyWebView;

/**
 * Assigns LakeDetailActivity's annotated views and routes the clicks of its five listed views to
 * onViewClicked. unbind() undoes this.
 */
public class LakeDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind.
   */
  private LakeDetailActivity target;

  /**
   * All five clicked views, including the two that have no activity field.
   */
  private View ibtnToolbarStartView;
  private View ivMoreView;
  private View jianjieView;
  private View ivFlagView;
  private View llPublishView;

  @UiThread
  public LakeDetailActivity_ViewBinding(LakeDetailActivity target) {
    // The window's decor view is the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LakeDetailActivity_ViewBinding(final LakeDetailActivity target, View source) {
    this.target = target;

    View view;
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
    // The end toolbar button is a field only and gets no listener here.
    target.ibtnToolbarEnd = Utils.findRequiredViewAsType(source, R.id.ibtn_toolbar_end, "field 'ibtnToolbarEnd'", ImageButton.class);
    target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvCommentCnt = Utils.findRequiredViewAsType(source, R.id.tv_comment_cnt, "field 'tvCommentCnt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onViewClicked'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jianjie, "field 'jianjie' and method 'onViewClicked'");
    target.jianjie = Utils.castView(view, R.id.jianjie, "field 'jianjie'", TextView.class);
    jianjieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The webview id is cast to MyWebView, so the layout must use that class under it.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", MyWebView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.refres = Utils.findRequiredViewAsType(source, R.id.refres, "field 'refres'", SuperSwipeRefreshLayout.class);
    // Only the method is bound for iv_flag, so the error text names onViewClicked and no field.
    view = Utils.findRequiredView(source, R.id.iv_flag, "method 'onViewClicked'");
    ivFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_publish is method-only here, while the SceneryDetailActivity binding also stores it in a
    // field.
    view = Utils.findRequiredView(source, R.id.ll_publish, "method 'onViewClicked'");
    llPublishView = view;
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
    LakeDetailActivity target = this.target;
    // A second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the twelve fields bound above are cleared; iv_flag and ll_publish have none.
    target.ibtnToolbarStart = null;
    target.tvToolbar = null;
    target.ibtnToolbarEnd = null;
    target.rlAppBar = null;
    target.tvAddress = null;
    target.tvArea = null;
    target.tvCommentCnt = null;
    target.iv_more = null;
    target.jianjie = null;
    target.webView = null;
    target.rvComment = null;
    target.refres = null;

    // The five kept views drop their listeners, which hold the activity, and then their
    // references.
    ibtnToolbarStartView.setOnClickListener(null);
    ibtnToolbarStartView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    jianjieView.setOnClickListener(null);
    jianjieView = null;
    ivFlagView.setOnClickListener(null);
    ivFlagView = null;
    llPublishView.setOnClickListener(null);
    llPublishView = null;
  }
}
