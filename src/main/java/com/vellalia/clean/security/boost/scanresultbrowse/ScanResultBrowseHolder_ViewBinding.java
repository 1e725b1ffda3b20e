/*
 * Looks up the icon and title views of a browse row and assigns them to the holder's fields;
 * unbind nulls them and may be called only once.
 */
package com.vellalia.clean.security.boost.scanresultbrowse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;

public class ScanResultBrowseHolder_ViewBinding implements Unbinder {
  private ScanResultBrowseHolder target;

  public ScanResultBrowseHolder_ViewBinding(ScanResultBrowseHolder target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type throws here instead of leaving the field null.
    target.mResultImg = Utils.findRequiredViewAsType(source, R.id.img_network_icon, "field 'mResultImg'", ImageView.class);
    target.mResultText = Utils.findRequiredViewAsType(source, R.id.tv_network_text, "field 'mResultText'", TextView.class);
  }

  @Override
  public void unbind() {
    ScanResultBrowseHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultImg = null;
    target.mResultText = null;
  }
}
