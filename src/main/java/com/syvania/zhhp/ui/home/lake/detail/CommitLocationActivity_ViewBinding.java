/*
 * Binds a CommitLocationActivity to the views in its layout and later undoes that binding. The
 * constructor looks up each view by id and stores it in the activity's fields. For six of these
 * views it also keeps the view in a field here and attaches a debounced listener. Each listener
 * forwards to the activity's single onViewClicked handler. unbind may run only once after
 * construction: it clears the activity's fields, detaches those six listeners and drops the kept
 * references.
 */
package com.syvania.zhhp.ui.home.lake.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.zhhp.R;
import com.syvania.zhhp.ui.home.game.PickerScrollView;

public class CommitLocationActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CommitLocationActivity target;

  /**
   * These fields hold the views that received a click listener, so unbind can detach exactly those
   * listeners.
   */
  private View viewIbtnToolbarStart;
  private View viewEtTitle;
  private View viewEtDescribe;
  private View viewTvTijiao;
  private View viewPickerYes;
  private View viewTvDelete;

  @UiThread
  public CommitLocationActivity_ViewBinding(CommitLocationActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitLocationActivity_ViewBinding(final CommitLocationActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing under source or the view is not of the
    // given class. The quoted text names the field in that error message.
    target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    View view;
    // For a clickable view, the view is fetched once untyped, cast into the activity field, kept
    // here and given a listener, so one instance serves all three roles.
    view = Utils.findRequiredView(source, R.id.ibtn_toolbar_start, "field 'ibtnToolbarStart' and method 'onViewClicked'");
    target.ibtnToolbarStart = Utils.castView(view, R.id.ibtn_toolbar_start, "field 'ibtnToolbarStart'", ImageButton.class);
    viewIbtnToolbarStart = view;
    // The debouncing listener drops clicks that follow too closely after an accepted one, then
    // passes the view to onViewClicked. That handler has to tell the sources apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ibtnToolbarEnd = Utils.findRequiredViewAsType(source, R.id.ibtn_toolbar_end, "field 'ibtnToolbarEnd'", ImageButton.class);
    // et_title and et_describe are text fields, yet taps on them are also routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_title, "field 'et_title' and method 'onViewClicked'");
    target.et_title = Utils.castView(view, R.id.et_title, "field 'et_title'", EditText.class);
    viewEtTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_describe, "field 'et_describe' and method 'onViewClicked'");
    target.et_describe = Utils.castView(view, R.id.et_describe, "field 'et_describe'", EditText.class);
    viewEtDescribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_contacts = Utils.findRequiredViewAsType(source, R.id.et_contacts, "field 'et_contacts'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.iv_location = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'iv_location'", ImageView.class);
    target.rv_photo = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rv_photo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_tijiao, "field 'tv_tijiao' and method 'onViewClicked'");
    target.tv_tijiao = Utils.castView(view, R.id.tv_tijiao, "field 'tv_tijiao'", TextView.class);
    viewTvTijiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_miaoshu = Utils.findRequiredViewAsType(source, R.id.tv_miaoshu, "field 'tv_miaoshu'", TextView.class);
    target.tv_lxr = Utils.findRequiredViewAsType(source, R.id.tv_lxr, "field 'tv_lxr'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.rl_mobile = Utils.findRequiredViewAsType(source, R.id.rl_mobile, "field 'rl_mobile'", RelativeLayout.class);
    target.picker_rel = Utils.findRequiredViewAsType(source, R.id.picker_rel, "field 'picker_rel'", RelativeLayout.class);
    target.pickerscrlllview = Utils.findRequiredViewAsType(source, R.id.pickerscrlllview, "field 'pickerscrlllview'", PickerScrollView.class);
    view = Utils.findRequiredView(source, R.id.picker_yes, "field 'picker_yes' and method 'onViewClicked'");
    target.picker_yes = Utils.castView(view, R.id.picker_yes, "field 'picker_yes'", TextView.class);
    viewPickerYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    viewTvDelete = view;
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
    CommitLocationActivity target = this.target;
    // A second call fails here instead of running into the already cleared references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later call trips the guard above.
    this.target = null;

    // Nulling the activity's fields drops its references to the views found by the constructor.
    target.rlAppBar = null;
    target.tvToolbar = null;
    target.ibtnToolbarStart = null;
    target.ibtnToolbarEnd = null;
    target.et_title = null;
    target.et_describe = null;
    target.et_contacts = null;
    target.et_mobile = null;
    target.tv_location = null;
    target.iv_location = null;
    target.rv_photo = null;
    target.tv_tijiao = null;
    target.tv_title = null;
    target.tv_miaoshu = null;
    target.tv_lxr = null;
    target.tv_mobile = null;
    target.rl_mobile = null;
    target.picker_rel = null;
    target.pickerscrlllview = null;
    target.picker_yes = null;
    target.tv_delete = null;

    // Each anonymous listener reaches the activity through target, so removing the listeners cuts
    // the link from view to activity. The kept view references are then dropped as well.
    viewIbtnToolbarStart.setOnClickListener(null);
    viewIbtnToolbarStart = null;
    viewEtTitle.setOnClickListener(null);
    viewEtTitle = null;
    viewEtDescribe.setOnClickListener(null);
    viewEtDescribe = null;
    viewTvTijiao.setOnClickListener(null);
    viewTvTijiao = null;
    viewPickerYes.setOnClickListener(null);
    viewPickerYes = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
  }
}
