/*
 * Feeds a RecyclerView with rows of two hot words. setItems cuts the list to itemLimit, pairs
 * consecutive words into HotWordPair rows and refreshes the list. onBindViewHolder passes each
 * row's two background and text-color resources to HotWordTextHolder. Styles come from
 * positionStyles, which is picked again on every setItems.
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
 * 一行显示两个的风格，共4行
 */
public class HotWordPairAdapter extends HotWordBaseAdapter<HotWordPair> {
    public HotWordPairAdapter(Context context, int maxItemNum) {
        super(context, maxItemNum);
    }

    @Override
    public void setItems(List<HotWord> hotWords) {
        positionStyles = pickStyleIndexes(7);

        // subList needs hotWords to hold at least itemLimit entries, and it returns a view over
        // the caller's list, not a copy.
        List<HotWord> viewHotWords = hotWords.subList(0, itemLimit);

        items.clear();
        // Takes the words two at a time, and a last odd word is dropped: 7 words give the pairs
        // (0,1), (2,3) and (4,5).
        for (int i = 0; i + 2 <= viewHotWords.size(); i = i + 2) {
            HotWordPair hotWordPair = new HotWordPair();
            HotWord left = viewHotWords.get(i);
            HotWord right = viewHotWords.get(i + 1);
            hotWordPair.setLeft(left);
            hotWordPair.setRight(right);
            items.add(hotWordPair);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.hot_word_text_item_view, parent, false);
        return new HotWordTextHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotWordTextHolder hotWordTextHolder = (HotWordTextHolder) holder;

        HotWordPair viewHotWord = items.get(position);

        View view = holder.itemView;
        view.setTag(viewHotWord);

        // Row p uses the style indexes at p and p+1 for its left and right halves, so a row's
        // right style index is the next row's left one.
        int leftBgStyle = this.bgDrawableIds[this.positionStyles[position]];
        int rightBgStyle = this.bgDrawableIds[this.positionStyles[position + 1]];

        hotWordTextHolder.bindItems(context, view, leftBgStyle, rightBgStyle,
                this.textColorIds[this.positionStyles[position]], this.textColorIds[this.positionStyles[position + 1]], clickListener);
    }

}
