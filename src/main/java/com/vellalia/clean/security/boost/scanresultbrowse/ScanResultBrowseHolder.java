/*
 * Holds the icon and title views of one browse row, bound through ButterKnife when the holder is
 * created.
 */
package com.vellalia.clean.security.boost.scanresultbrowse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellalia.clean.security.boost.R;

/**
 * Item的布局
 */

public class ScanResultBrowseHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_network_icon)
    public ImageView mResultImg;
    @BindView(R.id.tv_network_text)
    public TextView mResultText;

    public ScanResultBrowseHolder(View itemView) {
        super(itemView);

        // Fills both fields from itemView at once, so they are ready before the first bind.
        ButterKnife.bind(this, itemView);
    }
}
