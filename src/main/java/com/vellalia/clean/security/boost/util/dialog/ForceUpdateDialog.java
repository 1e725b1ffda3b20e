/*
 * Update prompt with a single ok button and no way to close itself. The ok click reports to the ok
 * listener without closing the dialog, and the back key is swallowed.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;

/**
 * 版本强制更新
*/
public class ForceUpdateDialog extends BaseDialog {
    @Override
    public int getLayoutId() {
        return R.layout.force_update_dialog;
    }


    @Override
    public void bindViews(View view, final Dialog dialog) {
        ((TextView) view.findViewById(R.id.force_update_text)).setText(message);
        TextView ok = (TextView) view.findViewById(R.id.force_update_ok);
        ok.setText(positiveText);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    okListener.onOk(dialog);
                }
            }
        });

        // Returning true for the back key consumes it, so the default back handling never cancels
        // this dialog. The key listener, if one is set, is notified but cannot change that
        // outcome. Other keys return false and get normal handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (keyListener != null) {
                        keyListener.onKey(dialog, keyCode, event);
                    }
                    return true;
                }
                return false;
            }
        });
    }


}
