/*
 * Alert dialog built from safe_lock_intruders_dialog. bindViews installs a dismiss hook that
 * relays to the stored dismiss listener. It then chooses between a title-plus-message layout and a
 * message-only layout, and between the icon and the background image. Finally it wires the close,
 * OK and optional cancel buttons to the small click classes. Both button handlers dismiss before
 * notifying their listener, so the listener receives an already dismissed dialog.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;

public class IntrudersDialog extends BaseDialog {
    @Override
    public int getLayoutId() {
        return R.layout.safe_lock_intruders_dialog;
    }

    @Override
    public void bindViews(View mDialogView, final Dialog dialog) {
        // The hook reads dismissListener at dismiss time, so a listener set after binding still
        // fires; with none set, the dismiss is silent.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });

        TextView titleTv = (TextView) mDialogView.findViewById(R.id.app_lock_intruders_title_tv);

        TextView onlyContentTv = (TextView) mDialogView.findViewById(R.id.app_lock_intruders_dialog_content_tv);

        TextView contentDesTv = (TextView) mDialogView.findViewById(R.id.app_lock_intruders_dialog_des_tv);

        // Without a title, the message moves to the description view and the title and plain
        // content views are hidden. With a title, the description view is hidden instead.
        if (TextUtils.isEmpty(title)) {
            onlyContentTv.setVisibility(View.GONE);
            titleTv.setVisibility(View.GONE);
            contentDesTv.setText(message);
        } else {
            onlyContentTv.setText(message);

            titleTv.setText(title);

            contentDesTv.setVisibility(View.GONE);
        }

        ImageView mBgImg = (ImageView) mDialogView.findViewById(R.id.app_lock_intruders_dialog_bg_img);
        ImageView mIconImg = (ImageView) mDialogView.findViewById(R.id.app_lock_intruders_dialog_icon_img);

        // A non-zero icon replaces the background image; with 0, the icon view is hidden and the
        // background stays.
        if (iconRes != 0) {
            mIconImg.setImageResource(iconRes);
            mBgImg.setVisibility(View.GONE);
        } else {
            mIconImg.setVisibility(View.GONE);
        }


        View closeImg = mDialogView.findViewById(R.id.app_lock_intruders_dialog_close_img);
        closeImg.setOnClickListener(DismissClick.create(dialog));

        RelativeLayout okBtn = (RelativeLayout) mDialogView.findViewById(R.id.app_lock_intruders_dialog_ok_btn);
        TextView okTv = (TextView) mDialogView.findViewById(R.id.app_lock_intruders_dialog_ok_tv);

        // The OK button is always wired, even when the positive text is empty.
        okTv.setText(positiveText);
        okBtn.setOnClickListener(IntrudersOkClick.create(this, dialog));

        RelativeLayout mCancelBtn;
        TextView mCancelTv;
        // The cancel button is looked up and made visible only when negative text is set;
        // otherwise its visibility is left as the layout defines it.
        if (!TextUtils.isEmpty(negativeText)) {
            mCancelBtn = (RelativeLayout) mDialogView.findViewById(R.id.app_lock_intruders_dialog_cancel_btn);
            mCancelTv = (TextView) mDialogView.findViewById(R.id.app_lock_intruders_dialog_cancel_tv);

            mCancelBtn.setVisibility(View.VISIBLE);
            mCancelTv.setText(negativeText);
            mCancelBtn.setOnClickListener(IntrudersCancelClick.create(this, dialog));
        }
    }

    static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    final void onCancel(Dialog dialog, View v) {
        dialog.dismiss();

        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    /**
     * Dismisses before calling the OK listener, the reverse of the order in
     * BrowseSetDefaultDialog.onOk.
     */
    final void onOk(Dialog dialog, View v) {
        dialog.dismiss();

        if (okListener != null) {
            okListener.onOk(dialog);
        }
    }
}
