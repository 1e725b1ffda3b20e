package com.vellalia.clean.security.boost.plugins.charge;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the charge dialog's record: a title on the left and its value on the right.
 */
public class ChargeInfoItemView extends LinearLayout {
    private TextView titleTxt;
    private TextView contentTxt;

    public ChargeInfoItemView(Context context) {
        super(context);
        init(context);
    }

    public ChargeInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChargeInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);

        titleTxt = new TextView(context);
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleTxt.setTextColor(Color.parseColor("#99000000"));
        addView(titleTxt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        contentTxt = new TextView(context);
        contentTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentTxt.setTextColor(Color.parseColor("#DE000000"));
        contentTxt.setGravity(Gravity.END);
        addView(contentTxt, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleTxt.setText(title);
    }

    public void setContent(String content) {
        contentTxt.setText(content);
    }
}
