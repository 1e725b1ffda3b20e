/*
 * Star-rating dialog that uses the same layout as the rate dialog but in the opposite arrangement.
 * It shows a bold title and the message next to a star image, and hides the plain content line.
 * Cancel clicks go through a listener object to handleCancel, while ok clicks go through
 * DialogForwardClick, which is created with this dialog.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;

/**
 * 评分
 *
 */
public class FeedbackStarsDialog extends BaseDialog {


    @Override
    public int getLayoutId() {
        return R.layout.common_feedback_and_rate_dialog;
    }

    @Override
    public void bindViews(View view, final Dialog dialog) {
        ImageView topIm = (ImageView) view.findViewById(R.id.common_feedback_and_rate_bg_img);
        topIm.setImageResource(iconRes);
        TextView tvTitle = (TextView) view.findViewById(R.id.common_feedback_and_rate_title_txt);
        tvTitle.setText(title);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);

        TextView tvContent = (TextView) view.findViewById(R.id.common_feedback_and_rate_content_txt);
        tvContent.setText(message);
        // The content line is hidden and the same message goes to the star text, so the message
        // appears only once.
        tvContent.setVisibility(View.GONE);
        TextView tvStarContent = (TextView) view.findViewById(R.id.common_feedback_and_rate_stars_img_txt);
        tvStarContent.setText(message);
        tvStarContent.setVisibility(View.VISIBLE);
        ImageView topImg = (ImageView) view.findViewById(R.id.common_feedback_and_rate_stars_img);
        topImg.setVisibility(View.VISIBLE);

        RelativeLayout cancelBtn = (RelativeLayout) view.findViewById(R.id.common_feedback_and_rate_cancel_btn);
        TextView cancelBtnTxt = (TextView) view.findViewById(R.id.common_feedback_and_rate_cancel_btn_text);
        cancelBtnTxt.setText(negativeText);
        cancelBtn.setOnClickListener(StarsCancelListener.create(this, dialog));

        RelativeLayout okBtn = (RelativeLayout) view.findViewById(R.id.common_feedback_and_rate_ok_btn);
        TextView okBtnTxt = (TextView) view.findViewById(R.id.common_feedback_and_rate_ok_btn_text);
        okBtnTxt.setText(positiveText);
        okBtn.setOnClickListener(DialogForwardClick.create(this, dialog));
    }

    /**
     * The Dialog is cancelled before the listener is notified, so the listener sees a dialog that
     * is already closing. With no listener set, the click only closes the dialog.
     */
    final void handleCancel(Dialog dialog, View v) {
        dialog.cancel();
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    /**
     * Uses the same order as handleCancel but reports to the ok listener.
     */
    void handleOk(Dialog dialog, View view) {
        dialog.cancel();
        if (okListener != null) {
            okListener.onOk(dialog);
        }
    }

}
