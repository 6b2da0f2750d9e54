/*
 * Connects the six views of one nearby-lake row to a ViewHolder's fields and disconnects them
 * again. The constructor looks up each id in the row view and casts the result, failing if any
 * view is absent or of another type. unbind nulls the same fields and can run only once.
 */
package com.syvania.zhhp.ui.home.lake.nearby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvania.zhhp.R;

public class NearbyLakeRVAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NearbyLakeRVAdapter.ViewHolder target;

  @UiThread
  public NearbyLakeRVAdapter$ViewHolder_ViewBinding(NearbyLakeRVAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or is not of the stated class; the
    // quoted name appears in that error.
    target.ivLakeImg = Utils.findRequiredViewAsType(source, R.id.iv_lake_img, "field 'ivLakeImg'", ImageView.class);
    target.tvLakeName = Utils.findRequiredViewAsType(source, R.id.tv_lake_name, "field 'tvLakeName'", TextView.class);
    target.tvLakeIntro = Utils.findRequiredViewAsType(source, R.id.tv_lake_intro, "field 'tvLakeIntro'", TextView.class);
    target.tvCollectCnt = Utils.findRequiredViewAsType(source, R.id.tv_collect_cnt, "field 'tvCollectCnt'", TextView.class);
    target.tvCommentCnt = Utils.findRequiredViewAsType(source, R.id.tv_comment_cnt, "field 'tvCommentCnt'", TextView.class);
    target.tvSquare = Utils.findRequiredViewAsType(source, R.id.tv_square, "field 'tvSquare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyLakeRVAdapter.ViewHolder target = this.target;
    // A second unbind finds target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later call hits the check above.
    this.target = null;

    target.ivLakeImg = null;
    target.tvLakeName = null;
    target.tvLakeIntro = null;
    target.tvCollectCnt = null;
    target.tvCommentCnt = null;
    target.tvSquare = null;
  }
}
