/*
 * Holds one large grid cell. It finds the cell's layout, image and title views once, then each
 * bind fills them from the HotWord stored as the row view's tag and attaches a click handler that
 * reports that word.
 */
package com.vellalia.clean.security.boost.ailocklib.hotword.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.hotword.model.HotWord;
import com.facebook.drawee.view.SimpleDraweeView;

class HotWordGridOneHolder extends RecyclerView.ViewHolder {
    private RelativeLayout layout;
    private SimpleDraweeView image;
    private TextView title;

    HotWordGridOneHolder(View itemView) {
        super(itemView);
        layout = (RelativeLayout) itemView.findViewById(R.id.hot_word_grid_one_layout);
        image = (SimpleDraweeView) itemView.findViewById(R.id.hot_word_grid_one_image);
        title = (TextView) itemView.findViewById(R.id.hot_word_grid_one_title_tv);
    }

    void bindItem(View item, final HotWordBaseAdapter.OnHotWordClickListener listener) {
        // Relies on the adapter having set the tag to a HotWord just before; it is captured as
        // final so the handler reports the word bound here.
        final HotWord one = (HotWord) item.getTag();
        bindTitleAndImage(title, image, one);
        // Replacing the handler on every bind stops a recycled holder from reporting its previous
        // word; a null listener makes clicks do nothing.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHotWordClick(one);
                }
            }
        });
    }

    private void bindTitleAndImage(TextView tv, SimpleDraweeView image, HotWord one) {
        image.setImageURI(Uri.parse(one.getCoverImageUrl()));
        tv.setText(one.getTitle());
    }
}
