/*
 * Binds TrackDeliteActivity's annotated fields to views and attaches its click handler. The
 * constructor finds each id under the source view, casts it to the field's type and assigns it,
 * throwing if a view is missing or of the wrong type. The two clickable views also get debounced
 * listeners that forward to onViewClicked. unbind clears the fields and listeners and can run only
 * once.
 */
package com.syvania.zhhp.ui.home.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.syvania.zhhp.R;

public class TrackDeliteActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks that the bindings have been cleared.
   */
  private TrackDeliteActivity target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View ibtnToolbarStartView;
  private View ivLocationView;

  @UiThread
  public TrackDeliteActivity_ViewBinding(TrackDeliteActivity target) {
    // With no source given, the activity's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackDeliteActivity_ViewBinding(final TrackDeliteActivity target, View source) {
    this.target = target;

    target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    View view;
    // Looked up and cast in two steps because the same view also receives a click listener below.
    view = Utils.findRequiredView(source, R.id.ibtn_toolbar_start, "field 'ibtnToolbarStart' and method 'onViewClicked'");
    target.ibtnToolbarStart = Utils.castView(view, R.id.ibtn_toolbar_start, "field 'ibtnToolbarStart'", ImageButton.class);
    ibtnToolbarStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refres = Utils.findRequiredViewAsType(source, R.id.refres, "field 'refres'", SuperSwipeRefreshLayout.class);
    target.rv_nearby_lakes = Utils.findRequiredViewAsType(source, R.id.rv_nearby_lakes, "field 'rv_nearby_lakes'", RecyclerView.class);
    target.iv_imageView = Utils.findRequiredViewAsType(source, R.id.iv_imageView, "field 'iv_imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'iv_location' and method 'onViewClicked'");
    target.iv_location = Utils.castView(view, R.id.iv_location, "field 'iv_location'", ImageView.class);
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
    target.rl_photo = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rl_photo'", RelativeLayout.class);
    target.track_number = Utils.findRequiredViewAsType(source, R.id.track_number, "field 'track_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackDeliteActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAppBar = null;
    target.tvToolbar = null;
    target.ibtnToolbarStart = null;
    target.refres = null;
    target.rv_nearby_lakes = null;
    target.iv_imageView = null;
    target.iv_location = null;
    target.rl_layout = null;
    target.rl_photo = null;
    target.track_number = null;

    // Listeners are removed through the stored views, since the activity's fields for them were
    // already set to null above.
    ibtnToolbarStartView.setOnClickListener(null);
    ibtnToolbarStartView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
  }
}
