/*
 * Wires two required views of a fragment's layout, found under source, to one click handler on the
 * target. Each found view is kept so unbind can detach its listener. The debouncing listener drops
 * a click that arrives before the previous click's posted re-enable has run.
 */
package com.syvania.zhhp.ui.home.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.zhhp.R;

/**
 * Routes the clicks of GameFragment's two listed views to onViewClicked. unbind() undoes this.
 */
public class GameFragment_ViewBinding implements Unbinder {
  private GameFragment target;

  /**
   * These views are kept only so unbind can clear their listeners; the fragment gets no field for
   * them.
   */
  private View llTrackView;
  private View llShowSceneryView;

  @UiThread
  public GameFragment_ViewBinding(final GameFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks ll_track; the description string only names the
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.ll_track, "method 'onViewClicked'");
    llTrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so one handler serves both ll_track and
        // ll_show_scenery.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_show_scenery, "method 'onViewClicked'");
    llShowSceneryView = view;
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
    GameFragment target = this.target;
    // A second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    llTrackView.setOnClickListener(null);
    llTrackView = null;
    llShowSceneryView.setOnClickListener(null);
    llShowSceneryView = null;
  }
}
