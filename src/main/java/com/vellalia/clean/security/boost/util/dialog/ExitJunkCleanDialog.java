/*
 * Prompt shown when leaving before junk cleaning finishes. It shows a message containing the junk
 * size, with that size highlighted, and two buttons that report to the cancel and ok listeners.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.util.DisplayUtil;
import com.vellalia.clean.security.boost.util.SpannableUtils;

/**
* 清理未完成弹窗
*/
public class ExitJunkCleanDialog extends BaseDialog {

    @Override
    public int getLayoutId() {
        return R.layout.main_exit_junk_clean_dialog;
    }

    @Override
    public void bindViews(View view, final Dialog dialog) {
        TextView content = (TextView) view.findViewById(R.id.main_exit_junk_clean_dialog_content);
        View cancel = view.findViewById(R.id.main_exit_junk_clean_dialog_cancel_btn);
        View ok = view.findViewById(R.id.main_exit_junk_clean_dialog_ok_btn);

        // The tag must be a String size label. It is both inserted into the message and used as
        // the text to highlight, drawn at 16dp converted to pixels in a fixed color.
        String sizef = (String) data;
        CharSequence subTitle = SpannableUtils.highlightText(
                SpeedApplication.getAppContext().getString(R.string.clean_junks, sizef), sizef,
                DisplayUtil.dpToPx(SpeedApplication.getInstance(), 16.0F), Color.parseColor("#ff4343"),
                0x22);
        content.setText(subTitle);
        // Neither button dismisses the dialog itself, so closing is left to the listeners. Both
        // listeners must be set before a button is clicked.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.onCancel(dialog);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okListener.onOk(dialog);
            }
        });
    }

}
