/*
 * Shows one row of two hot words as coloured text blocks. bindItems reads the HotWordPair from the
 * row view's tag. It styles the left word in the first block and the right word in the second,
 * using the colour resource ids it is given, and sets a click handler on each block. bindTextStyle
 * sets the text, text colour, background colour, weight and margins of one block.
 */
package com.vellalia.clean.security.boost.ailocklib.hotword.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.hotword.model.HotWord;
import com.vellalia.clean.security.boost.ailocklib.hotword.model.HotWordPair;

class HotWordTextHolder extends RecyclerView.ViewHolder {
    private RelativeLayout layoutOne;
    private TextView titleOne;
    private RelativeLayout layoutTwo;
    private TextView titleTwo;

    HotWordTextHolder(View itemView) {
        super(itemView);
        layoutOne = (RelativeLayout) itemView.findViewById(R.id.hot_word_one_layout);
        titleOne = (TextView) itemView.findViewById(R.id.hot_word_one_title_tv);
        layoutTwo = (RelativeLayout) itemView.findViewById(R.id.hot_word_two_layout);
        titleTwo = (TextView) itemView.findViewById(R.id.hot_word_two_title_tv);
    }

    void bindItems(Context context, View item, int bgColorIdOne, int bgColorIdTwo,
                   int textColorIdOne, int textColorIdTwo, final HotWordBaseAdapter.OnHotWordClickListener listener) {
        // The tag must be a HotWordPair whose left and right words are set; the center word is
        // never read here.
        final HotWordPair pair = (HotWordPair) item.getTag();
        bindTextStyle(context, layoutOne, titleOne, 1,
                bgColorIdOne, textColorIdOne, pair.getLeft());
        bindTextStyle(context, layoutTwo, titleTwo, 2,
                bgColorIdTwo, textColorIdTwo, pair.getRight());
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
                    listener.onHotWordClick(pair.getRight());
                }
            }
        });
    }

    private void bindTextStyle(Context context, RelativeLayout layout,
                               TextView title, int offset, int bgId,
                               int textColor, HotWord item) {
        // The item and its title must not be null, since the title is read again below to compute
        // the weight.
        title.setText(item.getTitle());
        title.setTextColor(ContextCompat.getColor(context, textColor));
        // The block background must be a GradientDrawable, or this cast throws ClassCastException.
        // mutate gives the block its own state, so recolouring it leaves the other blocks alone.
        GradientDrawable drawable = (GradientDrawable) layout.getBackground().mutate();
        drawable.setColor(ContextCompat.getColor(context, bgId));
        layout.setBackground(drawable);
        // process weight, as the title length of a text block is variable
        float weight = item.getTitle().length() > 0 ? 1f / item.getTitle().length() : 1f;
        // half of the hot word margin on each side
        int pad = context.getResources().getDimensionPixelOffset(R.dimen.hot_word_margin) / 2;
        // The block's layout params must be LinearLayout params, so its parent must be a
        // LinearLayout, or this cast throws ClassCastException.
        LinearLayout.LayoutParams
            param = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // Weight is the inverse of the title length: a 2-character title gets 0.5 and a
        // 4-character title gets 0.25; an empty title gets 1 rather than dividing by zero.
        param.weight = weight;
        // Half the margin on every side puts neighbouring blocks about one full margin apart;
        // getDimensionPixelOffset truncates, so a 9px margin gives 4px per side.
        param.setMargins(pad, pad, pad, pad);
        layout.setLayoutParams(param);
    }
}
