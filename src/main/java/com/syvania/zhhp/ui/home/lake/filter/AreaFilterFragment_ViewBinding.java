/*
 * Binds the fragment's elv_content view into its elvContent field when constructed;
 * Utils.findRequiredViewAsType fails if that view is absent or of another type. On unbind it
 * clears the field. A second unbind throws IllegalStateException because the first one sets target
 * to null.
 */
package com.syvania.zhhp.ui.home.lake.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvania.zhhp.R;

public class AreaFilterFragment_ViewBinding implements Unbinder {
  private AreaFilterFragment target;

  @UiThread
  public AreaFilterFragment_ViewBinding(AreaFilterFragment target, View source) {
    this.target = target;

    target.elvContent = Utils.findRequiredViewAsType(source, R.id.elv_content, "field 'elvContent'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvContent = null;
  }
}
