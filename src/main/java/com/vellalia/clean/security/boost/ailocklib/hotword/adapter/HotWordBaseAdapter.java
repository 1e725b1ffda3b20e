package com.vellalia.clean.security.boost.ailocklib.hotword.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.hotword.model.HotWord;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * this is the base class of hot word adapter. All the specific hot word adapter class is supposed to
 * extend this class and implement
 * {@link #setItems} method.
 *
 * generic type T it indicate the type of item stored in the list.
 */
public abstract class HotWordBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final LayoutInflater inflater;
    protected Context context;
    protected List<T> items = new ArrayList<>();
    // the number of hot words - element count.
    protected int itemLimit;
    // the background colors of text items
    protected int[] bgDrawableIds = {
            R.color.hot_word_text_bg_1,
            R.color.hot_word_text_bg_2,
            R.color.hot_word_text_bg_3,
            R.color.hot_word_text_bg_4,
            R.color.hot_word_text_bg_5,
            R.color.hot_word_text_bg_6
    };
    // the text colors of text items
    protected int[] textColorIds = {
            R.color.hot_word_text_1,
            R.color.hot_word_text_2,
            R.color.hot_word_text_3,
            R.color.hot_word_text_4,
            R.color.hot_word_text_5,
            R.color.hot_word_text_6
    };
    // callback that user might care about
    protected OnHotWordClickListener clickListener = null;
    // randomly assigned bgColor + colorText pair,
    // null if it has not been initialized.
    protected int[] positionStyles;

    /**
     * itemLimit is later used as a subList end, so lists passed to setItems must hold at least
     * itemLimit entries.
     */
    public HotWordBaseAdapter(final Context context, int itemLimit) {
        this.context = context;
        this.itemLimit = itemLimit;
        inflater = LayoutInflater.from(context);
    }

    /**
     * set a user implemented OnHotWordClickListener to the view holder.
     *
     * @param l user implemented click listener.
     */
    public void setOnItemClickListener(OnHotWordClickListener l) {
        clickListener = l;
    }

    /**
     * pick up random color and size for items.
     *
     * @param itemLimit user intends to show itemLimit items in total.
     * @return an int array that contains, pair by pair, a random style index and 0 in random order.
     */
    @SuppressLint("UseValueOf")
    protected int[] pickStyleIndexes(int itemLimit) {
        // Fills slots pair by pair while j + 2 <= itemLimit + 1; with itemLimit 7 that is 8 slots
        // in four pairs, and with an even itemLimit the last slot stays 0.
        int[] ans = new int[itemLimit + 1];
        int[] rice = new int[2];
        int times = itemLimit + 1;
        // Only indexes 1 to bgDrawableIds.length - 1 can be drawn (1 to 5 with six colors), so
        // itemLimit must stay at or below 10; a sixth pair would find no unvisited index.
        boolean[] isVisited = new boolean[bgDrawableIds.length];

        int index;
        for (int j = 0; j + 2 <= times; j = j + 2) {
            Random random = new Random();
            // pick up a pairs of bgColor + textColor based on random
            index = random.nextInt(bgDrawableIds.length);
            // Index 0 is kept for the partner slot of every pair, and isVisited keeps the drawn
            // indexes distinct across pairs.
            while (index == 0 || isVisited[index]) {
                index = random.nextInt(bgDrawableIds.length);
            }
            isVisited[index] = true;

            rice[0] = index;
            rice[1] = 0;
            // Decides at random whether the drawn index or the 0 goes first within the pair.
            int subIndex = new Random().nextInt(rice.length);
            // Whichever of the two values is not placed in slot j goes into slot j + 1.
            ans[j] = rice[subIndex];
            if (subIndex == 0) {
                ans[j + 1] = rice[subIndex + 1];
            } else {
                ans[j + 1] = rice[subIndex - 1];
            }
        }

        return ans;
    }

    @Override
    public int getItemCount() {
        // items starts as an empty list, but the null check keeps the count at 0 if a subclass
        // sets it to null.
        return items == null ? 0 : items.size();
    }

    /**
     * handling user data input and set items.
     * and this method should always be called before user ask to show this view.
     *
     * @param data the item list user want to show.
     */
    public void setItems(List<HotWord> data) {
    }

    /**
     * user implement click callback when she clicks on view item.
     */
    public interface OnHotWordClickListener {
        /**
         * Receives the HotWord behind the block that was tapped.
         */
        void onHotWordClick(HotWord word);
    }
}
