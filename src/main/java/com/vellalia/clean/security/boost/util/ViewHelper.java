package com.vellalia.clean.security.boost.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

public class ViewHelper {

    /**
     * Puts the drawable beside the text: position 0 left, 1 top, 2 right, 3 bottom. The other
     * sides are cleared.
     */
    public static void setTextDrawable(Context context, TextView textView, int drawableRes, int position) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(position == 0 ? drawable : null, position == 1 ? drawable : null,
                position == 2 ? drawable : null, position == 3 ? drawable : null);
    }
}
