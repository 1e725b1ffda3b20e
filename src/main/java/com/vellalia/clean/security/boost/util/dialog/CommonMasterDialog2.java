/*
 * A generic dialog body with an optional icon, a title, a message and up to two text buttons. The
 * builder inflates the layout and calls bindViews, which fills the views from the base dialog's
 * fields. Each visible button gets a small listener object, and that object calls back into
 * handleCancel or handleOk here. Those methods either hand the Dialog to the caller's listener or
 * simply dismiss it.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;

public class CommonMasterDialog2 extends BaseDialog {
    @Override
    public int getLayoutId() {
        return R.layout.common_master_dialog;
    }

    @Override
    public void bindViews(View view, Dialog dialog) {
        ImageView iconImg = (ImageView) view.findViewById(R.id.common_master_icon_img);
        TextView titleTxt = (TextView) view.findViewById(R.id.common_master_title_tv);
        TextView contentTxt = (TextView) view.findViewById(R.id.common_master_content_tv);
        TextView updateTxt = (TextView) view.findViewById(R.id.common_master_update_content_tv);
        TextView cancelTxt = (TextView) view.findViewById(R.id.common_master_cancel_tv);
        TextView okTxt = (TextView) view.findViewById(R.id.common_master_ok_tv);

        // An icon resource id of 0 means no icon, so the image view is collapsed instead of being
        // given that id.
        if (iconRes == 0) {
            iconImg.setVisibility(View.GONE);
        } else {
            iconImg.setImageResource(iconRes);
        }
        titleTxt.setText(title);
        contentTxt.setText(message);
        // The update-content line is always hidden in this variant.
        updateTxt.setVisibility(View.GONE);
        // A button appears only when it has text. A null or empty label hides the button and
        // leaves it without a click handler.
        if (!TextUtils.isEmpty(negativeText)) {
            cancelTxt.setText(negativeText);
            cancelTxt.setOnClickListener(MasterCancelListener.create(this, dialog));
        } else {
            cancelTxt.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            okTxt.setText(positiveText);
            okTxt.setOnClickListener(MasterOkListener.create(this, dialog));
        } else {
            okTxt.setVisibility(View.GONE);
        }
    }


    /**
     * When a cancel listener is set, that listener is responsible for closing the dialog, because
     * this method does not dismiss it in that case.
     */
    final void handleCancel(Dialog dialog, View v) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        } else {
            dialog.dismiss();
        }
    }

    void handleOk(Dialog dialog, View v) {
        if (okListener != null) {
            okListener.onOk(dialog);
        } else {
            dialog.dismiss();
        }
    }
}
