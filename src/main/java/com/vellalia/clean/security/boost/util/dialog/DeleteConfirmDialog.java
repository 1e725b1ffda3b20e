/*
 * Confirmation dialog that shows a deletion size taken from the builder's tag, with a close icon
 * and a confirm button.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;

/**
* 删除确认弹窗
*/
public class DeleteConfirmDialog extends BaseDialog {

    @Override
    public int getLayoutId() {
        return R.layout.common_delete_confirm_dialog;
    }

    @Override
    public void bindViews(View view, final Dialog dialog) {
        // The tag must be an Integer: another type fails the cast, and null fails on unboxing. The
        // number is formatted into a string resource through the stored context.
        int delFileSize = (Integer) data;
        ((TextView) view.findViewById(R.id.common_delete_confirm_num)).setText(
                context.getString(R.string.storage_delete_confirm_file_size, delFileSize));
        view.findViewById(R.id.common_delete_confirm_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.common_delete_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button dismisses the dialog first and then reports through the
                // cancel listener, so callers receive confirmation as onCancel. The close icon
                // only dismisses.
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
            }
        });
    }
}
