/*
 * Connects VolunteerFragment's annotated fields to views found by id in the given root and routes
 * clicks on the publish area to onViewClicked. The constructor does all lookups at once. unbind
 * reverses them and clears the click listener, and a second unbind throws because target is
 * already null.
 */
package com.syvania.zhhp.ui.home.volunteer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.syvania.zhhp.R;

public class VolunteerFragment_ViewBinding implements Unbinder {
  private VolunteerFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View llPublishView;

  @UiThread
  public VolunteerFragment_ViewBinding(final VolunteerFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_publish, "field 'llPublish' and method 'onViewClicked'");
    target.llPublish = Utils.castView(view, R.id.ll_publish, "field 'llPublish'", LinearLayout.class);
    llPublishView = view;
    // The debouncing listener keeps a burst of clicks from running onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPosts = Utils.findRequiredViewAsType(source, R.id.rv_posts, "field 'rvPosts'", RecyclerView.class);
    target.refres = Utils.findRequiredViewAsType(source, R.id.refres, "field 'refres'", SuperSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolunteerFragment target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching fields already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPublish = null;
    target.rvPosts = null;
    target.refres = null;

    llPublishView.setOnClickListener(null);
    llPublishView = null;
  }
}
