/*
 * Fills TrackActivity's view fields from the layout under a given root, including a WebView, a
 * RecyclerView and four clickable controls. The lookups run in a fixed order. Each one throws if
 * its id is missing or its view has the wrong class, so a failure part-way leaves the earlier
 * fields set. unbind clears the fields, then detaches the four listeners through the views kept
 * here.
 */
package com.syvania.zhhp.ui.home.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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
 * Assigns TrackActivity's annotated views and routes the clicks of its four listed views to
 * onViewClicked. unbind() undoes this.
 */
public class TrackActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; a null value marks the bindings as cleared.
   */
  private TrackActivity target;

  /**
   * Kept only so unbind can reach the clicked views after the activity's own fields are nulled.
   */
  private View ibtnToolbarStartView;
  private View tvLocationView;
  private View tvDelteView;
  private View ibtnToolbarEndView;

  @UiThread
  public TrackActivity_ViewBinding(TrackActivity target) {
    // The window's decor view is the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackActivity_ViewBinding(final TrackActivity target, View source) {
    this.target = target;

    View view;
    // webview is bound as a plain WebView and takes no clicks.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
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
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'onViewClicked'");
    target.tv_location = Utils.castView(view, R.id.tv_location, "field 'tv_location'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delte, "field 'tv_delte' and method 'onViewClicked'");
    target.tv_delte = Utils.castView(view, R.id.tv_delte, "field 'tv_delte'", TextView.class);
    tvDelteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_track_count, rlAppBar, tvToolbar and recycler are display-only fields with no listener.
    target.tv_track_count = Utils.findRequiredViewAsType(source, R.id.tv_track_count, "field 'tv_track_count'", TextView.class);
    target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
    // Unlike in the FlagDetailActivity and LakeDetailActivity bindings, the end toolbar button
    // here takes clicks.
    view = Utils.findRequiredView(source, R.id.ibtn_toolbar_end, "field 'ibtnToolbarEnd' and method 'onViewClicked'");
    target.ibtnToolbarEnd = Utils.castView(view, R.id.ibtn_toolbar_end, "field 'ibtnToolbarEnd'", ImageButton.class);
    ibtnToolbarEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackActivity target = this.target;
    // A second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fields are nulled, the display-only ones included.
    target.webview = null;
    target.ibtnToolbarStart = null;
    target.tv_location = null;
    target.tv_delte = null;
    target.tv_track_count = null;
    target.rlAppBar = null;
    target.ibtnToolbarEnd = null;
    target.tvToolbar = null;
    target.recycler = null;

    // Removing each listener drops the view's captured reference to the activity.
    ibtnToolbarStartView.setOnClickListener(null);
    ibtnToolbarStartView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    tvDelteView.setOnClickListener(null);
    tvDelteView = null;
    ibtnToolbarEndView.setOnClickListener(null);
    ibtnToolbarEndView = null;
  }
}
