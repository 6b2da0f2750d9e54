/*
 * Binds RegisterActivity's views by id under a root view into the activity's fields, and routes
 * clicks on the toolbar start button and the register button to the activity's onViewClicked. The
 * second constructor does the lookups in order. A missing id or a view of the wrong class throws
 * at that step, so the fields after it stay unset. unbind() clears the fields and detaches both
 * listeners, and the binding cannot be used again after that.
 */
package com.syvania.zhhp.ui.register;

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
 * Assigns RegisterActivity's annotated views and routes the clicks of its two listed views to
 * onViewClicked. unbind() undoes this.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept only so unbind() can detach the listener; the activity holds the same view as
   * ibtnToolbarStrat.
   */
  private View ibtnToolbarStartView;
  private View btnRegisterView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The window's decor view is the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
    // The description names both the field and the method, and it appears in the exception message
    // if the id is absent.
    view = Utils.findRequiredView(source, R.id.ibtn_toolbar_start, "field 'ibtnToolbarStrat' and method 'onViewClicked'");
    target.ibtnToolbarStrat = Utils.castView(view, R.id.ibtn_toolbar_start, "field 'ibtnToolbarStrat'", ImageButton.class);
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
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The register button is wired for clicks but not stored on the activity, so no cast is made.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    btnRegisterView = view;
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
    RegisterActivity target = this.target;
    // A second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAppBar = null;
    target.ibtnToolbarStrat = null;
    target.tvToolbar = null;
    target.etMobile = null;
    target.etPassword = null;

    // The anonymous listeners capture the activity, so they are removed along with the references.
    ibtnToolbarStartView.setOnClickListener(null);
    ibtnToolbarStartView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
