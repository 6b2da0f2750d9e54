/*
 * The constructor looks up five views under one root and writes each to the activity field of the
 * same name; the two toolbar buttons also get listeners that call onViewClicked with the tapped
 * view. Because those listeners capture the activity, this object keeps the two button views so
 * unbind can detach them. unbind is valid once, after the constructor.
 */
package com.syvania.zhhp.ui.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.zhhp.R;

/**
 * Assigns SearchActivity's annotated views and routes the clicks of its two listed views to
 * onViewClicked. unbind() undoes this.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only for unbind, which must reach the listened views after the activity's fields are
   * already null.
   */
  private View ibtnToolbarStartView;
  private View ibtnToolbarEndView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The window's decor view is the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView throw when the id is missing or the view has another class;
    // the quoted text names the field in that error.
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
    view = Utils.findRequiredView(source, R.id.ibtn_toolbar_end, "field 'ibtnToolbarEnd' and method 'onViewClicked'");
    target.ibtnToolbarEnd = Utils.castView(view, R.id.ibtn_toolbar_end, "field 'ibtnToolbarEnd'", ImageButton.class);
    ibtnToolbarEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etToolbar, rlAppBar and rvSearchResult take no clicks, so unbind only nulls them.
    target.etToolbar = Utils.findRequiredViewAsType(source, R.id.et_toolbar, "field 'etToolbar'", EditText.class);
    target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null the activity no longer reaches its views; the listener removal
    // below relies on the copies kept in this object.
    target.ibtnToolbarStart = null;
    target.ibtnToolbarEnd = null;
    target.etToolbar = null;
    target.rlAppBar = null;
    target.rvSearchResult = null;

    ibtnToolbarStartView.setOnClickListener(null);
    ibtnToolbarStartView = null;
    ibtnToolbarEndView.setOnClickListener(null);
    ibtnToolbarEndView = null;
  }
}
