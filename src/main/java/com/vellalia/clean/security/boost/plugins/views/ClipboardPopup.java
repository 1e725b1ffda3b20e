package com.vellalia.clean.security.boost.plugins.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;

/**
 * Shows the text left on the clipboard with two buttons: the primary one (clean) and the secondary
 * one (ignore), each running the listener given.
 */
public class ClipboardPopup extends Dialog {

    private final TextView contentView;
    private final View primaryButton;
    private final View secondaryButton;

    public ClipboardPopup(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.clipboard_popup);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView = (TextView) findViewById(R.id.clipboard_popup_content_tv);
        primaryButton = findViewById(R.id.clipboard_popup_clean_btn);
        secondaryButton = findViewById(R.id.clipboard_popup_ignore_btn);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setPrimaryClickListener(View.OnClickListener listener) {
        primaryButton.setOnClickListener(listener);
    }

    public void setSecondaryClickListener(View.OnClickListener listener) {
        secondaryButton.setOnClickListener(listener);
    }
}
