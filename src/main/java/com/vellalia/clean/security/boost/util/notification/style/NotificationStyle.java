package com.vellalia.clean.security.boost.util.notification.style;

import com.vellalia.clean.security.boost.SpeedApplication;

/**
 * One look of a reminder notification: icon, texts, button and colours, all as resource ids, and
 * the index of the style in its scene's list. A field that was never set holds -1, which the
 * notification setters skip.
 */
public class NotificationStyle {

    private final int icon;
    private final int title;
    private final int titleContent;
    private final int description;
    private final int buttonText;
    private final int buttonBackground;
    private final int backgroundColor;
    private final int titleColor;
    private final int descriptionColor;
    private final int styleIndex;

    private NotificationStyle(NotifyItemBuilder builder) {
        icon = builder.icon;
        title = builder.title;
        titleContent = builder.titleContent;
        description = builder.description;
        buttonText = builder.buttonText;
        buttonBackground = builder.buttonBackground;
        backgroundColor = builder.backgroundColor;
        titleColor = builder.titleColor;
        descriptionColor = builder.descriptionColor;
        styleIndex = builder.styleIndex;
    }

    public int getIcon() {
        return icon;
    }

    public int getImageRes() {
        return icon;
    }

    public int getTitleRes() {
        return title;
    }

    /**
     * The text highlighted in the title (the second format argument of some titles).
     */
    public int getHighlightTextRes() {
        return titleContent;
    }

    public int getDescriptionRes() {
        return description;
    }

    public int getOpenTextRes() {
        return buttonText;
    }

    public int getOpenBackgroundRes() {
        return buttonBackground;
    }

    public int getBackgroundRes() {
        return backgroundColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleColorRes() {
        return titleColor;
    }

    public int getDescriptionColor() {
        return descriptionColor;
    }

    public int getDescriptionColorRes() {
        return descriptionColor;
    }

    public int getType() {
        return styleIndex;
    }

    public int getStyleType() {
        return styleIndex;
    }

    /**
     * The title-content text, or null when the style has none.
     */
    public CharSequence getContent() {
        return textOf(titleContent);
    }

    /**
     * The description text, or null when the style has none.
     */
    public CharSequence getDescription() {
        return textOf(description);
    }

    private static CharSequence textOf(int resId) {
        return resId == -1 ? null : SpeedApplication.getInstance().getText(resId);
    }

    public static class NotifyItemBuilder {
        private int icon = -1;
        private int title = -1;
        private int titleContent = -1;
        private int description = -1;
        private int buttonText = -1;
        private int buttonBackground = -1;
        private int backgroundColor = -1;
        private int titleColor = -1;
        private int descriptionColor = -1;
        private int styleIndex = -1;

        public NotifyItemBuilder icon(int icon) {
            this.icon = icon;
            return this;
        }

        public NotifyItemBuilder title(int title) {
            this.title = title;
            return this;
        }

        public NotifyItemBuilder titleContent(int titleContent) {
            this.titleContent = titleContent;
            return this;
        }

        public NotifyItemBuilder description(int description) {
            this.description = description;
            return this;
        }

        public NotifyItemBuilder buttonText(int buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public NotifyItemBuilder buttonBackground(int buttonBackground) {
            this.buttonBackground = buttonBackground;
            return this;
        }

        public NotifyItemBuilder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public NotifyItemBuilder titleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public NotifyItemBuilder descriptionColor(int descriptionColor) {
            this.descriptionColor = descriptionColor;
            return this;
        }

        public NotifyItemBuilder styleIndex(int styleIndex) {
            this.styleIndex = styleIndex;
            return this;
        }

        public NotificationStyle build() {
            return new NotificationStyle(this);
        }
    }
}
