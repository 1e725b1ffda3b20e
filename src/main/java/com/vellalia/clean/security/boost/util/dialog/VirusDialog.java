/*
 * Warning dialog about one installed app, whose package name arrives through setData as a String.
 * bindViews shows that app's icon and label and fills the advice and detail text from title and
 * message. It wires three actions: cancel ignores the warning, uninstall requests removal of the
 * package, and a trust icon opens a popup whose entry calls the whitelist listener. Each of the
 * three actions ends in dialog.cancel().
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.DialogUtils;
import com.vellalia.clean.security.boost.util.report.EventTracker;

public class VirusDialog extends BaseDialog {

    @Override
    public int getLayoutId() {
        return R.layout.virus_dialog;
    }

    @Override
    public void bindViews(View mDialogView, final Dialog dialog) {
        ImageView appIconImg;
        TextView appTitleTv;
        TextView contentTv;
        TextView contentDesTv;
        TextView containingTv;
        final ImageView trustIconImg;

        appIconImg = (ImageView) mDialogView.findViewById(R.id.virus_app_icon_img);
        appTitleTv = (TextView) mDialogView.findViewById(R.id.virus_app_title_tv);
        contentTv = (TextView) mDialogView.findViewById(R.id.virus_content_tv);
        contentDesTv = (TextView) mDialogView.findViewById(R.id.virus_content_des_tv);
        containingTv = (TextView) mDialogView.findViewById(R.id.virus_content_containing_tv);
        trustIconImg = (ImageView) mDialogView.findViewById(R.id.virus_add_trustlist_img);

        // A data object that is not a String throws ClassCastException here; onOk repeats the same
        // cast.
        String packageName = (String) data;
        appIconImg.setImageDrawable(AppPackageUtils.getAppIcon(packageName));
        appTitleTv.setText(AppPackageUtils.getAppLabel(packageName));

        // An empty title switches to the stock advice string in the risk colour and hides the
        // description line.
        if (TextUtils.isEmpty(title)) {
            contentTv.setTextColor(ContextCompat.getColor(context, R.color.common_risk_color));
            contentTv.setText(R.string.virus_dialog_advice);
            contentDesTv.setVisibility(View.GONE);
        } else {
            contentDesTv.setVisibility(View.VISIBLE);
            contentDesTv.setText(title);
        }

        // A non-empty message is inserted into the virus_dialog_containing format string; an empty
        // one hides that line.
        if (TextUtils.isEmpty(message)) {
            containingTv.setVisibility(View.GONE);
        } else {
            containingTv.setText(context.getString(R.string.virus_dialog_containing, message));
        }

        mDialogView.findViewById(R.id.virus_cancel_tv).setOnClickListener(VirusCancelClick.create(this, dialog));
        mDialogView.findViewById(R.id.virus_uninstall_tv).setOnClickListener(VirusUninstallClick.create(this, dialog));

        trustIconImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Inflated on every tap, so repeated taps build a fresh popup each time.
                View contentView = LayoutInflater.from(VirusDialog.this.context).inflate(R.layout.scanresult_add_trust_list_view, null);
                final PopupWindow window = DialogUtils.showPopupWindow(contentView, trustIconImg);

                contentView.findViewById(R.id.scanresult_add_whitelist_rlyt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order matters here: the whitelist listener runs first, then the popup
                        // closes, then the dialog is cancelled.
                        if (whitelistListener != null) {
                            whitelistListener.onWhitelist(dialog);
                        }

                        if (window != null) {
                            window.dismiss();
                        }

                        dialog.cancel();
                    }
                });
            }
        });
    }

    /**
     * The listener runs before the event is logged and before the dialog is cancelled, so it still
     * sees an open dialog.
     */
    final void onCancel(Dialog dialog, View v) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }

        EventTracker.getPrimaryTracker().logEvent("cloud_scan_ignore");

        dialog.cancel();
    }

    /**
     * Reached from the uninstall button: the OK listener runs first, then the stored package's
     * uninstall is requested, then the dialog is cancelled.
     */
    void onOk(Dialog dialog, View v) {
        if (okListener != null) {
            okListener.onOk(dialog);
        }

        String packageName = (String) data;
        AppPackageUtils.uninstallPackage(packageName);

        dialog.cancel();
    }
}
