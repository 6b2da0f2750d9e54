/*
 * Binds RetrieveActivity's views by id under a root view into its fields, and sends clicks on the
 * toolbar start button and the next button to onViewClicked. Lookups run in order, and the first
 * missing id or wrongly typed view throws before the later fields are set. Here the start button
 * is cast to ImageView, so any ImageView subclass in the layout is accepted. unbind() reverses the
 * binding and may be called only once.
 */
package com.syvania.zhhp.ui.retrieve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.zhhp.R;

/**
 * Assigns RetrieveActivity's annotated views and routes the clicks of its two listed views to
 * onViewClicked. unbind() undoes this.
 */
public class RetrieveActivity_ViewBinding implements Unbinder {
  private RetrieveActivity target;

  /**
   * Held only so unbind() can take its listener off again.
   */
  private View ibtnToolbarStartView;
  private View btnNextView;

  @UiThread
  public RetrieveActivity_ViewBinding(RetrieveActivity target) {
    // The window's decor view is the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrieveActivity_ViewBinding(final RetrieveActivity target, View source) {
    this.target = target;

    View view;
    target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ibtn_toolbar_start, "field 'ibtnToolbarStart' and method 'onViewClicked'");
    target.ibtnToolbarStart = Utils.castView(view, R.id.ibtn_toolbar_start, "field 'ibtnToolbarStart'", ImageView.class);
    ibtnToolbarStartView = view;
    // The debouncing listener drops rapid repeat clicks before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    // The next button is looked up only to attach a listener, so it needs no cast.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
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
    RetrieveActivity target = this.target;
    // A second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAppBar = null;
    target.ibtnToolbarStart = null;
    target.tvToolbar = null;
    target.etMobile = null;

    // Clearing the listeners releases the anonymous classes that capture the activity.
    ibtnToolbarStartView.setOnClickListener(null);
    ibtnToolbarStartView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
