/*
 * Binds the iv_face ImageView of a FaceRVAdapter row to its holder's ivFace field and clears it on
 * unbind.
 */
package com.syvania.zhhp.ui.home.volunteer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvania.zhhp.R;

public class FaceRVAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FaceRVAdapter.ViewHolder target;

  @UiThread
  public FaceRVAdapter$ViewHolder_ViewBinding(FaceRVAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceRVAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFace = null;
  }
}
