/*
 * Dialog that prompts about the default browser, built from browse_set_default_dialog. bindViews
 * logs a show event to both trackers and wires the close image to a plain dismiss. onOk logs a
 * click event to both trackers, notifies the OK listener if one is set, and only then dismisses.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.util.report.EventTracker;

public class BrowseSetDefaultDialog extends BaseDialog {

    @Override
    public int getLayoutId() {
        return R.layout.browse_set_default_dialog;
    }

    @Override
    public void bindViews(View mDialogView, final Dialog dialog) {
        EventTracker.getPrimaryTracker().logEvent("default_browser_dialog_show");
        EventTracker.getAppsFlyerTracker().logEvent("默认浏览器弹窗提示展示");

        View closeImg = mDialogView.findViewById(R.id.browse_dialog_close_img);
        closeImg.setOnClickListener(BrowseCloseClick.create(dialog));

        TextView oktv = (TextView) mDialogView.findViewById(R.id.browse_dialog_ok_textview);
        oktv.setOnClickListener(DialogCancelListener.create(this, dialog));
    }

    static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Dismissal comes after the listener call, so the listener runs while the dialog is still
     * showing.
     */
    final void onOk(Dialog dialog, View v) {
        EventTracker.getPrimaryTracker().logEvent("default_browser_dialog_click");
        EventTracker.getAppsFlyerTracker().logEvent("默认浏览器弹窗提示点击");

        if (okListener != null) {
            okListener.onOk(dialog);
        }

        dialog.dismiss();
    }
}
