/*
 * Wires the five views of one lake search row into a LakeSearchRVAdapter.ViewHolder and later
 * releases them. The constructor looks up each view by id in the row and casts it to its expected
 * type. unbind clears the holder reference and every field, so it can succeed only once after
 * construction.
 */
package com.syvania.zhhp.ui.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvania.zhhp.R;

public class LakeSearchRVAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LakeSearchRVAdapter.ViewHolder target;

  @UiThread
  public LakeSearchRVAdapter$ViewHolder_ViewBinding(LakeSearchRVAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source or the view has another type, so a row layout lacking any of these ids fails here at
    // once.
    target.ivLakeImg = Utils.findRequiredViewAsType(source, R.id.iv_lake_img, "field 'ivLakeImg'", ImageView.class);
    target.tvLakeName = Utils.findRequiredViewAsType(source, R.id.tv_lake_name, "field 'tvLakeName'", TextView.class);
    target.tvLakeIntro = Utils.findRequiredViewAsType(source, R.id.tv_lake_intro, "field 'tvLakeIntro'", TextView.class);
    target.tvCollectCnt = Utils.findRequiredViewAsType(source, R.id.tv_collect_cnt, "field 'tvCollectCnt'", TextView.class);
    target.tvCommentCnt = Utils.findRequiredViewAsType(source, R.id.tv_comment_cnt, "field 'tvCommentCnt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LakeSearchRVAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so unbinding twice is an error rather
    // than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLakeImg = null;
    target.tvLakeName = null;
    target.tvLakeIntro = null;
    target.tvCollectCnt = null;
    target.tvCommentCnt = null;
  }
}
