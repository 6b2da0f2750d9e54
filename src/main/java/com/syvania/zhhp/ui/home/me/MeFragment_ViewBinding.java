/*
 * Fills MeFragment's avatar and user-name fields. It also attaches debouncing listeners that call
 * onViewClicked to six views that have no fields in the fragment. Those six are reachable only
 * through the references this object keeps, so unbind detaches each listener through them after
 * nulling the two fields. A missing id or a wrongly typed view throws during construction, naming
 * the field or method.
 */
package com.syvania.zhhp.ui.home.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.zhhp.R;

/**
 * Assigns MeFragment's annotated views and routes the clicks of its six listed views to
 * onViewClicked. unbind() undoes this.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are set; unbind clears it first.
   */
  private MeFragment target;

  /**
   * The only references this binding holds to the six clicked views.
   */
  private View tvMeCollectionView;
  private View tvMeMarkView;
  private View tvMeReportView;
  private View rlUpdateView;
  private View rlSettingView;
  private View rlMeView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // The two display fields must be an ImageView and a TextView, or the cast throws.
    target.iv_avator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'iv_avator'", ImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    // Method-only binding: the view is looked up and wired, but no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.tv_me_collection, "method 'onViewClicked'");
    tvMeCollectionView = view;
    // The debouncing listener drops rapid repeat clicks before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_mark, "method 'onViewClicked'");
    tvMeMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_report, "method 'onViewClicked'");
    tvMeReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update, "method 'onViewClicked'");
    rlUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onViewClicked'");
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_me is the last binding, so a failure at any earlier lookup leaves it without a listener.
    view = Utils.findRequiredView(source, R.id.rl_me, "method 'onViewClicked'");
    rlMeView = view;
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
    MeFragment target = this.target;
    // A second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only two fields exist to clear; the six clicked views were never stored in the fragment.
    target.iv_avator = null;
    target.tv_username = null;

    // Each listener captured the fragment, so removing it drops that reference from the view.
    tvMeCollectionView.setOnClickListener(null);
    tvMeCollectionView = null;
    tvMeMarkView.setOnClickListener(null);
    tvMeMarkView = null;
    tvMeReportView.setOnClickListener(null);
    tvMeReportView = null;
    rlUpdateView.setOnClickListener(null);
    rlUpdateView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    rlMeView.setOnClickListener(null);
    rlMeView = null;
  }
}
