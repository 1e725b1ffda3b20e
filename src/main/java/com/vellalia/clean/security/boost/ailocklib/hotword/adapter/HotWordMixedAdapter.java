/*
 * Shows hot words as one image row followed by rows of two coloured text blocks. setItems draws
 * fresh random colour indexes into positionStyles, keeps the first itemLimit words, puts words 0-2
 * into an image row and each later pair into a text row, then refreshes. Position 0 gets the image
 * holder and every later position gets the text holder. For text rows, onBindViewHolder looks up
 * colours through positionStyles.
 */
package com.vellalia.clean.security.boost.ailocklib.hotword.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.hotword.model.HotWord;
import com.vellalia.clean.security.boost.ailocklib.hotword.model.HotWordPair;

import java.util.List;

/**
 * Hot word. Hybrid style.
 */
public class HotWordMixedAdapter extends HotWordBaseAdapter<HotWordPair> {
    private int imageType = 0;
    private int textType = 1;

    public HotWordMixedAdapter(Context context, int itemLimit) {
        super(context, itemLimit);
    }

    @Override
    public void setItems(List<HotWord> data) {
        // pickStyleIndexes(7) returns 8 indexes into the colour arrays; a row reads entries
        // position and position + 1, so rows up to position 6 stay within the array.
        positionStyles = pickStyleIndexes(7);
        int first = 0;
        // now the items might contain more items than what we intend to show
        // so take the first few elements by calling subList.
        data = data.subList(first, itemLimit);
        items.clear();
        // the first row is in image style
        HotWordPair pair;
        // Runs exactly once, so itemLimit must be at least 3.
        for (int i = 0; i < 1; i++) {
            pair = new HotWordPair();
            HotWord one = data.get(first + i * 3);
            HotWord two = data.get(first + i * 3 + 1);
            HotWord three = data.get(first + i * 3 + 2);
            pair.setLeft(one);
            pair.setCenter(two);
            pair.setRight(three);
            items.add(pair);
        }
        // the other rows are in text style
        for (int i = 3; i + 2 <= data.size(); i = i + 2) {
            // fill with items in bean
            pair = new HotWordPair();
            // Text rows take words in twos starting at index 3: with itemLimit 10, the rows are
            // (3,4), (5,6) and (7,8), and word 9 is left out.
            HotWord one = data.get(i);
            HotWord two = data.get(i + 1);
            pair.setLeft(one);
            pair.setRight(two);
            items.add(pair);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return imageType;
        } else {
            return textType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == imageType) {
            return new HotWordImageHolder(
                    inflater.inflate(R.layout.hot_word_image_item_view, parent, false));
        } else {
            return new HotWordTextHolder(
                    inflater.inflate(R.layout.hot_word_text_item_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotWordPair pair = items.get(position);
        View rootView = holder.itemView;
        rootView.setTag(pair);
        // Each text block takes its background and its text colour through the same style index,
        // so a block's two colours always come from matching entries of the two arrays.
        if (holder instanceof HotWordImageHolder) {
            ((HotWordImageHolder)holder).bindItems(rootView, clickListener);
        } else if (holder instanceof HotWordTextHolder) {
            ((HotWordTextHolder)holder).bindItems(context,
                    rootView,
                    bgDrawableIds[positionStyles[position]],
                    bgDrawableIds[positionStyles[position + 1]],
                    textColorIds[positionStyles[position]],
                    textColorIds[positionStyles[position + 1]],
                    clickListener);
        }
    }
}
