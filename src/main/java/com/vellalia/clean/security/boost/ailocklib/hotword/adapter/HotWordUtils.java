package com.vellalia.clean.security.boost.ailocklib.hotword.adapter;

import android.text.TextUtils;

import com.vellalia.clean.security.boost.ailocklib.hotword.model.HotWord;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * util class for hot word related stuff.
 */
public class HotWordUtils {

    /**
     * check if the items are enough to show
     *
     * @param items input items
     * @return true if items are enough, false otherwise.
     */
    public static boolean hasEnoughItems(List<HotWord> items) {
        // 9 matches blockCount in pickRandomItems, which needs at least 9 candidates to finish.
        return filterValid(items).size() >= 9;
    }

    /**
     * get the items that contains valid items only.
     *
     * @param items list of items that user supplied
     * @return list of valid items.
     */
    public static List<HotWord> filterValid(List<HotWord> items) {
        // filter valid ones
        List<HotWord> validItems = new ArrayList<>();
        // Keeps the input order; a null list throws NullPointerException.
        for (int i = 0; i < items.size(); ++i) {
            HotWord item = items.get(i);
            if (isValid(item)) {
                validItems.add(item);
            }
        }
        return validItems;
    }

    /**
     * check if an item is valid.
     *
     * <p>an item is valid if it has coverImage url.</p>
     *
     * @param item to be check.
     *
     * @return true iff valid.
     */
    public static boolean isValid(HotWord item) {
        // TextUtils.isEmpty treats both null and "" as empty.
        return !TextUtils.isEmpty(item.getCoverImageUrl());
    }

    /**
     * pick up random items.
     *
     * @param candidateItems list of items to be pick up from.
     *
     * @return list of random picked items.
     */
    public static List<HotWord> pickRandomItems(List<HotWord> candidateItems) {
        // A null input gives null back, never an empty list.
        List<HotWord> rivers = null;
        if (candidateItems != null) {
            rivers = new ArrayList<>();
            int blockCount = 9; // number of items to pick
            // isVisited keeps the 9 picked positions distinct, so the list must hold at least 9
            // entries or the retry loop never ends; equal items at different positions can still
            // both be picked.
            boolean[] isVisited = new boolean[candidateItems.size()];
            int index;
            for (int j = 0; j < blockCount; j++) {
                // now pick up a number
                Random random = new Random();
                index = random.nextInt(candidateItems.size());
                while (isVisited[index]) {
                    index = random.nextInt(candidateItems.size());
                }
                isVisited[index] = true;
                rivers.add(j, candidateItems.get(index));
            }
        }
        return rivers;
    }

}
