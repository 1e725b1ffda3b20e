/*
 * Prompt promoting an app install. The close icon logs a cancel event and dismisses the dialog,
 * while the action image opens the app market for a fixed package and then dismisses.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.view.View;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.util.MarketUtils;
import com.vellalia.clean.security.boost.util.report.EventTracker;

public class GuideInstallDialog extends BaseDialog {

    @Override
    public int getLayoutId() {
        return R.layout.main_guide_clean_install_dialog;
    }

    @Override
    public void bindViews(final View view, final Dialog dialog) {
        view.findViewById(R.id.main_guide_clean_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the close path logs an event; the action path records none here.
                EventTracker.getPrimaryTracker().logEvent("junk_clean_dialog_install_click_cancel");
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.main_guide_clean_action_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketUtils.openMarket("com.panda.launcher.new.threed");
                dialog.dismiss();
            }
        });
    }
}
