/*
 * Wraps a string in a SpannableStringBuilder and gives the first occurrence of one or two
 * substrings an absolute pixel text size and a color.
 */
package com.vellalia.clean.security.boost.util;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpannableUtils {
    /**
     * Only the first occurrence of highlightText is styled, and the size is truncated to whole
     * pixels. colorId goes straight to ForegroundColorSpan, so it must already be a color value,
     * not a resource id. For "Saved 12MB" with "12MB", the spans cover 6 to 10. Empty text comes
     * back unchanged, and text without the substring comes back as an unstyled builder.
     */
    public static CharSequence highlightText(String text, String highlightText, float firstTextSize, int colorId, int flags) {
        CharSequence cs = text;
        if (text.length() > 0) {
            int textSize = (int) firstTextSize;
            int firstStrIndex = text.indexOf(highlightText);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            if (firstStrIndex != -1) {
                builder.setSpan(new AbsoluteSizeSpan(textSize), firstStrIndex, firstStrIndex + highlightText.length(), flags);
                builder.setSpan(new ForegroundColorSpan(colorId), firstStrIndex, firstStrIndex + highlightText.length(), flags);
            }

            cs = builder;
        }
        return cs;
    }

    /**
     * Styles the first occurrence of each substring separately. If the two ranges overlap, both
     * sets of spans stay attached, and the second substring's spans are added last.
     */
    public static CharSequence highlightTwoTexts(String text,
                                                 String firstHighlightText, float firstTextSize, int firstColorId,
                                                 String secondHighlightText, float secondTextSize, int secondColorId, int flags) {
        CharSequence cs = text;
        if (text.length() > 0) {
            int firstTextSize1 = (int) firstTextSize;
            int firstStrIndex = text.indexOf(firstHighlightText);
            int secondTextSize1 = (int) secondTextSize;
            int secondStrIndex = text.indexOf(secondHighlightText);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);

            if (firstStrIndex != -1) {
                builder.setSpan(new AbsoluteSizeSpan(firstTextSize1), firstStrIndex, firstStrIndex + firstHighlightText.length(), flags);
                builder.setSpan(new ForegroundColorSpan(firstColorId), firstStrIndex, firstStrIndex + firstHighlightText.length(), flags);
            }

            if (secondStrIndex != -1) {
                builder.setSpan(new AbsoluteSizeSpan(secondTextSize1), secondStrIndex, secondStrIndex + secondHighlightText.length(), flags);
                builder.setSpan(new ForegroundColorSpan(secondColorId), secondStrIndex, secondStrIndex + secondHighlightText.length(), flags);
            }

            cs = builder;
        }
        return cs;
    }
}
