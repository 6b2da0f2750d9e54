/*
 * The constructor finds ten views under one root: eight are written to activity fields of the same
 * name, and five of them, two without a field, get listeners that pass the tapped view to the same
 * onViewClicked. The lookups run in the order written, so a missing or mistyped id stops binding
 * partway with an exception. unbind nulls the eight fields, then detaches the five listeners
 * through the copies kept here, and works only once.
 */
package com.syvania.zhhp.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.zhhp.R;

/**
 * Assigns LoginActivity's annotated views and routes the clicks of its five listed views to
 * onViewClicked. unbind() undoes this.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Copies of the five clickable views; tv_lost_psw and btn_register exist only here, since the
   * activity has no field for them.
   */
  private View btnLoginView;
  private View rlLoginView;
  private View btnYkloginView;
  private View tvLostPswView;
  private View btnRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Any of these lookups throws when its id is missing or the view has another class, and the
    // quoted text names the field in that error.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.cbPsdVisible = Utils.findRequiredViewAsType(source, R.id.cb_psd_visible, "field 'cbPsdVisible'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    // btn_login is bound as a TextView, so any TextView subclass in the layout, Button included,
    // satisfies the cast.
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    // The debouncing listener drops rapid repeat clicks before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login, "field 'rlLogin' and method 'onViewClicked'");
    // btn_login and rl_login both call onViewClicked, so the method receives either view and must
    // tell them apart from its argument.
    target.rlLogin = Utils.castView(view, R.id.rl_login, "field 'rlLogin'", RelativeLayout.class);
    rlLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_hupoLogo = Utils.findRequiredViewAsType(source, R.id.iv_hupoLogo, "field 'iv_hupoLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_yklogin, "field 'btn_yklogin' and method 'onViewClicked'");
    target.btn_yklogin = Utils.castView(view, R.id.btn_yklogin, "field 'btn_yklogin'", TextView.class);
    btnYkloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on only listeners are set; these views are held by this object alone.
    view = Utils.findRequiredView(source, R.id.tv_lost_psw, "method 'onViewClicked'");
    tvLostPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    LoginActivity target = this.target;
    // A second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.etMobile = null;
    target.etPassword = null;
    target.cbPsdVisible = null;
    target.btnLogin = null;
    target.rlLogin = null;
    target.iv_hupoLogo = null;
    target.btn_yklogin = null;

    // Each clickable view drops its listener, and with it the captured activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    rlLoginView.setOnClickListener(null);
    rlLoginView = null;
    btnYkloginView.setOnClickListener(null);
    btnYkloginView = null;
    tvLostPswView.setOnClickListener(null);
    tvLostPswView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
