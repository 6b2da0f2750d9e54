/*
 * Binds Retrieve2Activity's views by id under a root view into the activity's fields, and routes
 * clicks on the toolbar start button and the confirm button to its onViewClicked. Lookups run in
 * order in the second constructor. A missing id or a view of the wrong class throws at that step
 * and leaves the later fields unset. unbind() nulls every bound field and removes both listeners,
 * and after it runs the binding cannot be used again.
 */
package com.syvania.zhhp.ui.retrieve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.zhhp.R;

/**
 * Assigns Retrieve2Activity's annotated views and routes the clicks of its two listed views to
 * onViewClicked. unbind() undoes this.
 */
public class Retrieve2Activity_ViewBinding implements Unbinder {
  private Retrieve2Activity target;

  /**
   * Stored only so unbind() can remove its listener; the activity keeps the same view as
   * ibtnToolbarStart.
   */
  private View ibtnToolbarStartView;
  private View btnConfirmView;

  @UiThread
  public Retrieve2Activity_ViewBinding(Retrieve2Activity target) {
    // The window's decor view is the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Retrieve2Activity_ViewBinding(final Retrieve2Activity target, View source) {
    this.target = target;

    View view;
    target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
    // The lookup and the cast are split because this view is both a field and a click source.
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
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'etPasswordConfirm'", EditText.class);
    // The confirm button only gets a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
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
    Retrieve2Activity target = this.target;
    // A second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAppBar = null;
    target.ibtnToolbarStart = null;
    target.tvToolbar = null;
    target.etPassword = null;
    target.etPasswordConfirm = null;

    // Removing the listeners drops the anonymous classes that hold the final target reference.
    ibtnToolbarStartView.setOnClickListener(null);
    ibtnToolbarStartView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
