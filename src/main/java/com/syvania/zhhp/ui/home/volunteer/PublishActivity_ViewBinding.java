/*
 * The constructor finds eight views under one root and writes each to the activity field of the
 * same name; the back button and the text button at the toolbar end also get listeners that pass
 * the tapped view to the one onViewClicked. unbind clears the eight fields, then detaches the two
 * listeners through the copies this object keeps, and can run only once.
 */
package com.syvania.zhhp.ui.home.volunteer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.zhhp.R;

/**
 * Assigns PublishActivity's annotated views and routes the clicks of its two listed views to
 * onViewClicked. unbind() undoes this.
 */
public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  /**
   * Copies of the two clickable views, needed because unbind nulls the activity fields before it
   * removes the listeners.
   */
  private View ibtnToolbarStartView;
  private View tvToolbarEndView;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // The window's decor view is the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The one-argument form calls this with the window's decor view; any root that contains all
   * eight ids works.
   */
  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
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
    // tv_toolbar_end is bound as a TextView, so the layout must declare it as one, or castView
    // throws with the quoted field text.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_end, "field 'tvToolbarEnd' and method 'onViewClicked'");
    target.tvToolbarEnd = Utils.castView(view, R.id.tv_toolbar_end, "field 'tvToolbarEnd'", TextView.class);
    tvToolbarEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etContent, cbFace, rvFace, rvImg and rlAppBar get no listener; they are only assigned here
    // and nulled in unbind.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.cbFace = Utils.findRequiredViewAsType(source, R.id.cb_face, "field 'cbFace'", CheckBox.class);
    target.rvFace = Utils.findRequiredViewAsType(source, R.id.rv_face, "field 'rvFace'", RecyclerView.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    // A second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnToolbarStart = null;
    target.tvToolbar = null;
    target.tvToolbarEnd = null;
    target.etContent = null;
    target.cbFace = null;
    target.rvFace = null;
    target.rvImg = null;
    target.rlAppBar = null;

    // Removing the listeners drops each view's reference to the activity captured by its listener.
    ibtnToolbarStartView.setOnClickListener(null);
    ibtnToolbarStartView = null;
    tvToolbarEndView.setOnClickListener(null);
    tvToolbarEndView = null;
  }
}
