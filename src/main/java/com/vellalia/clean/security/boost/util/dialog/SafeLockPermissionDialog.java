/*
 * Permission prompt for the app lock with cancel and ok text buttons. Both buttons close the
 * dialog, and only the ok button reports to a listener.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;

/**
 * 应用安全锁
 * <p/>
 */
public class SafeLockPermissionDialog extends BaseDialog {

    @Override
    public int getLayoutId() {
        return R.layout.safe_lock_get_permission_dialog;
    }

    @Override
    public void bindViews(View view, final Dialog dialog) {
        TextView cancel = (TextView) view.findViewById(R.id.applock_dialog_cancle_txt);
        TextView ok = (TextView) view.findViewById(R.id.applock_dialog_ok_txt);
        TextView title = (TextView) view.findViewById(R.id.applock_description_txt);
        // A null or empty message leaves the description text defined by the layout.
        if (!TextUtils.isEmpty(message)) {
            title.setText(message);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the ok listener runs, so the listener works with
                // a dialog that is already closing.
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onOk(dialog);
                }
            }
        });
    }
}
