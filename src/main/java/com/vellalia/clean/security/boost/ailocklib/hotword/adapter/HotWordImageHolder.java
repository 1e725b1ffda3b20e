/*
 * Shows one row of three hot words, each as a cover image with its title in its own clickable
 * block. The constructor looks up the three sets of views once. bindItems reads the HotWordPair
 * from the row view's tag and fills the left, center and right blocks in that order. It then sets
 * a click handler on each block that reports that block's word.
 */
package com.vellalia.clean.security.boost.ailocklib.hotword.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.hotword.model.HotWord;
import com.vellalia.clean.security.boost.ailocklib.hotword.model.HotWordPair;
import com.facebook.drawee.view.SimpleDraweeView;

class HotWordImageHolder extends RecyclerView.ViewHolder {
    private LinearLayout layoutOne;
    private SimpleDraweeView imageOne;
    private TextView titleOne;
    private LinearLayout layoutTwo;
    private SimpleDraweeView imageTwo;
    private TextView titleTwo;
    private LinearLayout layoutThree;
    private SimpleDraweeView imageThree;
    private TextView titleThree;

    /**
     * Each id must exist in the inflated row layout; both the image and mixed adapters inflate
     * hot_word_image_item_view for this holder.
     */
    HotWordImageHolder(View itemView) {
        super(itemView);
        layoutOne = (LinearLayout) itemView.findViewById(R.id.hot_word_one_layout);
        imageOne = (SimpleDraweeView) itemView.findViewById(R.id.hot_word_one_image);
        titleOne = (TextView) itemView.findViewById(R.id.hot_word_one_title_tv);

        layoutTwo = (LinearLayout) itemView.findViewById(R.id.hot_word_two_layout);
        imageTwo = (SimpleDraweeView) itemView.findViewById(R.id.hot_word_two_image);
        titleTwo = (TextView) itemView.findViewById(R.id.hot_word_two_title_tv);

        layoutThree = (LinearLayout) itemView.findViewById(R.id.hot_word_three_layout);
        imageThree = (SimpleDraweeView) itemView.findViewById(R.id.hot_word_three_image);
        titleThree = (TextView) itemView.findViewById(R.id.hot_word_three_title_tv);
    }

    void bindItems(View item, final HotWordBaseAdapter.OnHotWordClickListener listener) {
        // The tag must be a HotWordPair with left, center and right all set, because each one is
        // read and its cover URL parsed; both adapters that use this holder fill all three.
        final HotWordPair pair = (HotWordPair) item.getTag();
        bindTitleAndImage(titleOne, imageOne, pair.getLeft());
        bindTitleAndImage(titleTwo, imageTwo, pair.getCenter());
        bindTitleAndImage(titleThree, imageThree, pair.getRight());
        // Each handler reads its word from the captured pair at click time and does nothing when
        // no listener was given.
        layoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHotWordClick(pair.getLeft());
                }
            }
        });
        layoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHotWordClick(pair.getCenter());
                }
            }
        });
        layoutThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHotWordClick(pair.getRight());
                }
            }
        });

    }

    private void bindTitleAndImage(TextView tv, SimpleDraweeView image, HotWord one) {
        image.setImageURI(Uri.parse(one.getCoverImageUrl()));
        tv.setText(one.getTitle());
    }
}
