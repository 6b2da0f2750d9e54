/*
 * Fills FlagDetailActivity's fields with its toolbar views, four EditText inputs, a location label
 * and a photo RecyclerView. The start toolbar button and tv_tijiao get debouncing listeners. Every
 * lookup is required and throws naming the field if the id is missing or the view has the wrong
 * class. unbind nulls the eleven fields and then strips the two listeners through the views kept
 * here.
 */
package com.syvania.zhhp.ui.home.lake.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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
 * Assigns FlagDetailActivity's annotated views and routes the clicks of its two listed views to
 * onViewClicked. unbind() undoes this.
 */
public class FlagDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind clears it first.
   */
  private FlagDetailActivity target;

  /**
   * The two clicked views, kept so unbind can remove their listeners.
   */
  private View ibtnToolbarStartView;
  private View tvTijiaoView;

  @UiThread
  public FlagDetailActivity_ViewBinding(FlagDetailActivity target) {
    // The window's decor view is the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlagDetailActivity_ViewBinding(final FlagDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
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
    // The end toolbar button is bound as a field only; this binding sets no listener on it.
    target.ibtnToolbarEnd = Utils.findRequiredViewAsType(source, R.id.ibtn_toolbar_end, "field 'ibtnToolbarEnd'", ImageButton.class);
    // The four inputs are cast to EditText, so a view of another class under these ids throws
    // here.
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_describe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'et_describe'", EditText.class);
    target.et_contacts = Utils.findRequiredViewAsType(source, R.id.et_contacts, "field 'et_contacts'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.rv_photo = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rv_photo'", RecyclerView.class);
    // tv_tijiao is the last binding, so any earlier failure leaves it unset and without its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_tijiao, "field 'tv_tijiao' and method 'onViewClicked'");
    target.tv_tijiao = Utils.castView(view, R.id.tv_tijiao, "field 'tv_tijiao'", TextView.class);
    tvTijiaoView = view;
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
    FlagDetailActivity target = this.target;
    // A second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound.
    target.rlAppBar = null;
    target.tvToolbar = null;
    target.ibtnToolbarStart = null;
    target.ibtnToolbarEnd = null;
    target.et_title = null;
    target.et_describe = null;
    target.et_contacts = null;
    target.et_mobile = null;
    target.tv_location = null;
    target.rv_photo = null;
    target.tv_tijiao = null;

    // Listeners are removed last, through the kept views, because the fields above are already
    // null.
    ibtnToolbarStartView.setOnClickListener(null);
    ibtnToolbarStartView = null;
    tvTijiaoView.setOnClickListener(null);
    tvTijiaoView = null;
  }
}
