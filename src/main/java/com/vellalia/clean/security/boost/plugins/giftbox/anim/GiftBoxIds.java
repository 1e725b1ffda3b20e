/*
 * Holds two six-entry resource tables, one of theme color ids and one of theme attribute ids. The
 * gift-box views take colorIds[0] as their starting paint color.
 */
package com.vellalia.clean.security.boost.plugins.giftbox.anim;

import com.vellalia.clean.security.boost.R;

public class GiftBoxIds {

    public final static int colorIds[] = {
            R.color.theme_bg_color_1,
            R.color.theme_bg_color_2,
            R.color.theme_bg_color_3,
            R.color.theme_bg_color_4,
            R.color.theme_bg_color_5,
            R.color.theme_bg_color_6
    };

    /**
     * Same length and numbering as colorIds above.
     */
    public final static int attrIds[] = {
            R.attr.themeColor1,
            R.attr.themeColor2,
            R.attr.themeColor3,
            R.attr.themeColor4,
            R.attr.themeColor5,
            R.attr.themeColor6
    };
}
