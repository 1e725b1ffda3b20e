/*
 * Rating dialog that shares its layout with the stars dialog and shows the plain-text arrangement:
 * a header image, a title, the message and two buttons. Each button's clicks go through its own
 * listener object back to handleCancel or handleOk.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;

/**
 * 应用评分
 * <p/>
 */
public class FeedbackRateDialog extends BaseDialog {

    @Override
    public int getLayoutId() {
        return R.layout.common_feedback_and_rate_dialog;
    }

    @Override
    public void bindViews(View view, Dialog dialog) {
        ImageView topImg = (ImageView) view.findViewById(R.id.common_feedback_and_rate_bg_img);
        // There is no zero check here, unlike in the master dialog, so the icon resource is
        // applied as given.
        topImg.setImageResource(iconRes);
        TextView title = (TextView) view.findViewById(R.id.common_feedback_and_rate_title_txt);
        title.setText(this.title);
        TextView content = (TextView) view.findViewById(R.id.common_feedback_and_rate_content_txt);
        content.setText(message);
        // The shared layout holds both arrangements. This one shows the plain message and hides
        // the star text and star image that the stars dialog shows.
        content.setVisibility(View.VISIBLE);
        TextView starContent = (TextView) view.findViewById(R.id.common_feedback_and_rate_stars_img_txt);
        starContent.setText(message);
        starContent.setVisibility(View.GONE);
        ImageView starImg = (ImageView) view.findViewById(R.id.common_feedback_and_rate_stars_img);
        starImg.setVisibility(View.GONE);

        RelativeLayout cancelBtn = (RelativeLayout) view.findViewById(R.id.common_feedback_and_rate_cancel_btn);
        TextView cancelBtnTxt = (TextView) view.findViewById(R.id.common_feedback_and_rate_cancel_btn_text);
        // Both buttons are always visible and clickable, even when their text is null.
        cancelBtnTxt.setText(negativeText);
        cancelBtn.setOnClickListener(FeedbackCancelListener.create(this, dialog));

        RelativeLayout okBtn = (RelativeLayout) view.findViewById(R.id.common_feedback_and_rate_ok_btn);
        TextView okBtnTxt = (TextView) view.findViewById(R.id.common_feedback_and_rate_ok_btn_text);
        okBtnTxt.setText(positiveText);
        okBtn.setOnClickListener(FeedbackOkListener.create(this, dialog));

    }


    final void handleCancel(Dialog dialog, View v) {
        // Cancelling first runs any cancel listener set on the Dialog itself, and the base
        // dialog's own listener runs afterwards. handleOk follows the same order.
        dialog.cancel();
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    void handleOk(Dialog dialog, View v) {
        dialog.cancel();
        if (okListener != null) {
            okListener.onOk(dialog);
        }
    }
}
