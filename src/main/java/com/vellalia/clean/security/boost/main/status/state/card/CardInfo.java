/*
 * Describes one main-screen status card and provides a fluent Builder. The Builder's setStyle
 * fills in background, colour, button and icon resources for a chosen style. Title, subtitle,
 * level and button text are set separately, and build copies everything into a new CardInfo.
 */
package com.vellalia.clean.security.boost.main.status.state.card;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;

public class CardInfo {

    /**
     * These hold resource ids (drawable or color), not resolved colour values, and stay 0 when the
     * style was not 0, 1 or 2.
     */
    int backgroundRes;
    int endColor;
    int textColor;

    /**
     * The shown states use values 1 to 6; this class attaches no meaning to them.
     */
    int level;
    String title;
    String subtitle;
    int buttonBgRes;
    String buttonText;
    int iconRes;
    int style;                         //样式: 0:安全样式，1:风险样式，2:危险样式

    public CardInfo(int backgroundRes, int endColor, int textColor, int level, String title, String subtitle,
                    int buttonBgRes, String buttonText, int iconRes, int style) {

        this.backgroundRes = backgroundRes;
        this.endColor = endColor;
        this.textColor = textColor;
        this.level = level;
        this.title = title;
        this.subtitle = subtitle;
        this.buttonBgRes = buttonBgRes;
        this.buttonText = buttonText;
        this.iconRes = iconRes;
        this.style = style;
    }

    /**
     * Only style, level, endColor and title have getters; the other fields can be read only within
     * this package.
     */
    public int getStyle() {
        return style;
    }

    public int getLevel() {
        return level;
    }

    public int getEndColor() {
        return endColor;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Collects card fields and creates a CardInfo in build; each setter returns the same builder
     * so calls can be chained.
     */
    public static class Builder {
        int backgroundRes;
        int endColor;
        int textColor;

        int level;
        String title;
        String subtitle;
        int buttonBgRes;
        String buttonText;
        int iconRes;
        int style;

        /**
         * Every card starts with the scan button text, so states that never call setButtonText
         * still get a label.
         */
        public Builder() {
            setButtonText(SpeedApplication.getAppContext().getString(R.string.main_bottom_key_scan));
        }

        /**
         * setStyle overwrites the background, end colour, text colour, button background and icon,
         * so any of these set before this call are lost; set them afterwards to override. A style
         * other than 0, 1 or 2 is recorded but leaves those five resources unchanged, which is 0
         * on a fresh builder.
         */
        public Builder setStyle(int style) {
            this.style = style;
            switch (style) {
                case 0:
                    setBackgroundRes(R.drawable.common_main_safe_bg);
                    setEndColor(R.color.common_main_safe_linear_end_color);
                    setTextColor(R.color.common_main_safe_txt_color);
                    // All three styles share the same button background.
                    setButtonBgRes(R.drawable.main_btn_new_bg);
                    setIconRes(R.mipmap.scan_safe_bg);
                    break;
                case 1:
                    setBackgroundRes(R.drawable.common_main_risk_bg);
                    setEndColor(R.color.common_main_risk_linear_end_color);
                    setTextColor(R.color.common_main_risk_txt_color);
                    setButtonBgRes(R.drawable.main_btn_new_bg);
                    setIconRes(R.mipmap.scan_risk_bg);
                    break;
                case 2:
                    setBackgroundRes(R.drawable.common_main_danger_bg);
                    setEndColor(R.color.common_main_danger_linear_end_color);
                    setTextColor(R.color.common_main_danger_txt_color);
                    setButtonBgRes(R.drawable.main_btn_new_bg);
                    setIconRes(R.mipmap.scan_danger_bg);
                    break;
            }
            return this;
        }

        public Builder setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public Builder setEndColor(int endColor) {
            this.endColor = endColor;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setButtonBgRes(int buttonBgRes) {
            this.buttonBgRes = buttonBgRes;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }


        /**
         * Unset strings arrive as null and unset ints as 0; nothing is validated.
         */
        public CardInfo build() {
            return new CardInfo(backgroundRes, endColor, textColor, level, title, subtitle,
                    buttonBgRes, buttonText, iconRes, style);
        }
    }
}
