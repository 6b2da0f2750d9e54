/*
 * Binds the ll_comment LinearLayout of a CommentRVAdapter row to its holder's llComment field and
 * clears it again on unbind.
 */
package com.syvania.zhhp.ui.home.volunteer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvania.zhhp.R;

public class CommentRVAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentRVAdapter.ViewHolder target;

  @UiThread
  public CommentRVAdapter$ViewHolder_ViewBinding(CommentRVAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails if the row layout has no ll_comment view or it is not a LinearLayout.
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentRVAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llComment = null;
  }
}
