/*
 * Every lookup here is required: a missing id, or a view of another class, makes construction
 * throw with the quoted text naming the field or method. Lookups run in a fixed order, so a
 * failure part-way leaves the earlier fields set. The six clicked views are also kept in this
 * object's own fields. That lets unbind detach their listeners after the activity's fields have
 * been cleared. Both constructors are marked to run on the UI thread.
 */
package com.syvania.zhhp.ui.home.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.syvania.zhhp.R;

/**
 * Assigns SceneryDetailActivity's annotated views and routes the clicks of its six listed views to
 * onViewClicked. unbind() undoes this.
 */
public class SceneryDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind nulls it and treats null as the sign that it already ran.
   */
  private SceneryDetailActivity target;

  /**
   * References to the six clicked views, held apart from the activity's fields so their listeners
   * can still be removed in unbind.
   */
  private View ibtnToolbarStartView;
  private View llPublishView;
  private View tvJianjieView;
  private View tvNewCommentView;
  private View ivMoreView;
  private View ivIsgoodView;

  @UiThread
  public SceneryDetailActivity_ViewBinding(SceneryDetailActivity target) {
    // The window's decor view is the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneryDetailActivity_ViewBinding(final SceneryDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not an
    // ImageButton.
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
    // findRequiredViewAsType does the lookup and the cast in one call, for fields that take no
    // clicks.
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
    // The layout id imageView fills the field image_View, so a lookup failure is reported under
    // the field's name.
    target.image_View = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'image_View'", ImageView.class);
    // Each clicked view follows one pattern: find, cast into the field, keep the view, then set
    // the listener.
    view = Utils.findRequiredView(source, R.id.ll_publish, "field 'll_publish' and method 'onViewClicked'");
    target.ll_publish = Utils.castView(view, R.id.ll_publish, "field 'll_publish'", LinearLayout.class);
    llPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_weidu = Utils.findRequiredViewAsType(source, R.id.tv_weidu, "field 'tv_weidu'", TextView.class);
    target.tv_jindu = Utils.findRequiredViewAsType(source, R.id.tv_jindu, "field 'tv_jindu'", TextView.class);
    target.tv_shouji = Utils.findRequiredViewAsType(source, R.id.tv_shouji, "field 'tv_shouji'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_jianjie, "field 'tv_jianjie' and method 'onViewClicked'");
    target.tv_jianjie = Utils.castView(view, R.id.tv_jianjie, "field 'tv_jianjie'", TextView.class);
    tvJianjieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_comment, "field 'tv_new_comment' and method 'onViewClicked'");
    target.tv_new_comment = Utils.castView(view, R.id.tv_new_comment, "field 'tv_new_comment'", TextView.class);
    tvNewCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refres = Utils.findRequiredViewAsType(source, R.id.refres, "field 'refres'", SuperSwipeRefreshLayout.class);
    // The layout id comment_recycler fills the field myrecycler.
    target.myrecycler = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'myrecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onViewClicked'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // goods and comments take no clicks, while iv_isgood's clicks go to the same onViewClicked as
    // the other five listened views.
    target.goods = Utils.findRequiredViewAsType(source, R.id.goods, "field 'goods'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_isgood, "field 'iv_isgood' and method 'onViewClicked'");
    target.iv_isgood = Utils.castView(view, R.id.iv_isgood, "field 'iv_isgood'", ImageView.class);
    ivIsgoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneryDetailActivity target = this.target;
    // A second call throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, any later use of them in the activity reads null.
    target.ibtnToolbarStart = null;
    target.tvToolbar = null;
    target.rlAppBar = null;
    target.image_View = null;
    target.ll_publish = null;
    target.iv_logo = null;
    target.tv_nickname = null;
    target.tv_address = null;
    target.tv_weidu = null;
    target.tv_jindu = null;
    target.tv_shouji = null;
    target.tv_time = null;
    target.tv_jianjie = null;
    target.tv_new_comment = null;
    target.refres = null;
    target.myrecycler = null;
    target.iv_more = null;
    target.goods = null;
    target.iv_isgood = null;
    target.comments = null;

    // Each kept view loses its listener, which captured the activity as target, before this object
    // drops its reference to the view.
    ibtnToolbarStartView.setOnClickListener(null);
    ibtnToolbarStartView = null;
    llPublishView.setOnClickListener(null);
    llPublishView = null;
    tvJianjieView.setOnClickListener(null);
    tvJianjieView = null;
    tvNewCommentView.setOnClickListener(null);
    tvNewCommentView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivIsgoodView.setOnClickListener(null);
    ivIsgoodView = null;
  }
}
