package com.vellalia.clean.security.boost.plugins.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;

/**
 * Asks which junk to clean: the total found, then junk files and running processes, each with its
 * size and a check box. The clean button runs the listener given; cancel only closes.
 */
public class CleanConfirmDialog extends Dialog {

    private final TextView totalSizeView;
    private final TextView junkSizeView;
    private final TextView processSizeView;
    private final CheckBox junkCheck;
    private final CheckBox processCheck;
    private final View cleanButton;

    public CleanConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.clean_confirm_dialog);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        totalSizeView = (TextView) findViewById(R.id.clean_confirm_total_size_tv);
        junkSizeView = (TextView) findViewById(R.id.clean_confirm_junk_size_tv);
        processSizeView = (TextView) findViewById(R.id.clean_confirm_process_size_tv);
        junkCheck = (CheckBox) findViewById(R.id.clean_confirm_junk_cb);
        processCheck = (CheckBox) findViewById(R.id.clean_confirm_process_cb);
        cleanButton = findViewById(R.id.clean_confirm_clean_btn);
        findViewById(R.id.clean_confirm_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Empties the sizes shown, before the dialog is filled again.
     */
    public void clear() {
        totalSizeView.setText("");
        junkSizeView.setText("");
        processSizeView.setText("");
    }

    public void setGcJunkSize(String size) {
        totalSizeView.setText(size);
    }

    public void setApkJunkSize(String size) {
        junkSizeView.setText(size);
    }

    public void setProcessJunkSize(String size) {
        processSizeView.setText(size);
    }

    /**
     * Both kinds start checked.
     */
    public void initChecks() {
        junkCheck.setChecked(true);
        processCheck.setChecked(true);
    }

    public void setOnCleanClickListener(View.OnClickListener listener) {
        cleanButton.setOnClickListener(listener);
    }

    public boolean isJunkChecked() {
        return junkCheck.isChecked();
    }

    public boolean isProcessChecked() {
        return processCheck.isChecked();
    }
}
