package com.vellalia.clean.security.boost.plugins.decoration;

import com.vellalia.clean.security.boost.ailocklib.decoration.MarginItemDecoration;

/**
 * The same fixed item offsets as MarginItemDecoration, under the name these lists use: left, top,
 * right, bottom in pixels.
 */
public class ItemSpacingDecoration extends MarginItemDecoration {

    public ItemSpacingDecoration(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
    }
}
