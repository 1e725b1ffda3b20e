/*
 * General confirm dialog built from common_master_dialog. bindViews fills the icon, title and
 * message and always hides the plain content line. It shows each button only when that button's
 * text is non-empty, attaching a click class that calls back into onCancel or onOk. Button
 * visibility therefore depends on setPositiveText and setNegativeText being called before binding.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;

public class CommonMasterDialog extends BaseDialog {
    @Override
    public int getLayoutId() {
        return R.layout.common_master_dialog;
    }

    @Override
    public void bindViews(View mDialogView, final Dialog dialog) {
        ImageView mIconImg = (ImageView) mDialogView.findViewById(R.id.common_master_icon_img);
        TextView mTitleTv = (TextView) mDialogView.findViewById(R.id.common_master_title_tv);
        TextView mContentTv = (TextView) mDialogView.findViewById(R.id.common_master_content_tv);

        TextView mContentDesTv = (TextView) mDialogView.findViewById(R.id.common_master_update_content_tv);
        TextView mCancelTv = (TextView) mDialogView.findViewById(R.id.common_master_cancel_tv);
        TextView mOkTv = (TextView) mDialogView.findViewById(R.id.common_master_ok_tv);

        // An icon resource of 0 hides the image instead of loading it.
        if (iconRes == 0) {
            mIconImg.setVisibility(View.GONE);
        } else {
            mIconImg.setImageResource(iconRes);
        }

        mTitleTv.setText(title);
        // The message goes into the update-content view, and the other content view is hidden
        // whatever the input.
        mContentDesTv.setText(message);
        mContentTv.setVisibility(View.GONE);

        // An empty or null negative text hides the cancel button, so no cancel listener is wired
        // and cancel taps cannot happen.
        if (!TextUtils.isEmpty(negativeText)) {
            mCancelTv.setText(negativeText);

            mCancelTv.setOnClickListener(CommonMasterCancelClick.create(this, dialog));
        } else {
            mCancelTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(positiveText)) {
            mOkTv.setText(positiveText);
            mOkTv.setOnClickListener(CommonMasterOkClick.create(this, dialog));
        } else {
            mOkTv.setVisibility(View.GONE);
        }
    }

    /**
     * With no cancel listener the tap just dismisses. The OK handler never dismisses; its listener
     * must close the dialog if it should go away.
     */
    final void onCancel(Dialog dialog, View v) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Not final, unlike onCancel, so a subclass can override what OK does.
     */
    void onOk(Dialog dialog, View v) {
        if (okListener != null) {
            okListener.onOk(dialog);
        }
    }
}
