/*
 * Groups hot words three to a row and shows each row with an image-style holder. setItems keeps
 * the first itemLimit words, packs them into HotWordPair rows as left, center and right, and
 * refreshes. onBindViewHolder tags the row view with its row so HotWordImageHolder can read back
 * the three words.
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
 * Hot word. Image style.
 */
public class HotWordImageAdapter extends HotWordBaseAdapter<HotWordPair> {

    public HotWordImageAdapter(Context context, int itemLimit) {
        super(context, itemLimit);
    }

    @Override
    public void setItems(List<HotWord> data) {
        // data must hold at least itemLimit words, or subList throws IndexOutOfBoundsException.
        int first = 0;
        // now the items might contain more items than what we intend to show
        // so take the first few elements by calling subList.
        data = data.subList(first, itemLimit);
        items.clear();
        // every row holds three items in image style
        HotWordPair pair;
        // Integer division drops a trailing partial row: with itemLimit 10, the rows hold words
        // 0-2, 3-5 and 6-8, and word 9 is not shown.
        for (int i = 0; i < data.size() / 3; i++) {
            pair = new HotWordPair();
            HotWord one = data.get(first + i * 3);
            HotWord two = data.get(first + i * 3 + 1);
            HotWord three = data.get(first + i * 3 + 2);
            pair.setLeft(one);
            pair.setCenter(two);
            pair.setRight(three);
            items.add(pair);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        return new HotWordImageHolder(
                inflater.inflate(R.layout.hot_word_image_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HotWordImageHolder theHolder = (HotWordImageHolder) holder;
        HotWordPair pair = items.get(position);
        View rootView = theHolder.itemView;
        // Must come before bindItems, which reads the row back from this tag.
        rootView.setTag(pair);
        theHolder.bindItems(rootView, clickListener);
    }
}
