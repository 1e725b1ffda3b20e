/*
 * Parcelable description of one finish-page entry: title, content, icon resource, type, hot-word
 * items, action, keyword and detail arrays, plus featured, visible and enabled flags. Title,
 * content and resId have only private setters, so instances are assembled through
 * FinishModelBuilder. Instances move between components as a Parcel. writeToParcel and the Parcel
 * constructor must handle fields in the same order, or every later field is read from the wrong
 * bytes.
 */
package com.vellalia.clean.security.boost.source.finishsource.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellalia.clean.security.boost.source.search.HotWord;

import java.util.ArrayList;
import java.util.List;

public class FinishModel implements Parcelable {
    /**
     * Android looks up this static CREATOR field to rebuild instances. It delegates to the Parcel
     * constructor and sizes arrays for batch unparceling.
     */
    public static final Creator<FinishModel> CREATOR = new Creator<FinishModel>() {
        @Override
        public FinishModel createFromParcel(Parcel source) {
            return new FinishModel(source);
        }

        @Override
        public FinishModel[] newArray(int size) {
            return new FinishModel[size];
        }
    };
    private String action;
    private String content;
    private boolean enabled;
    private String[] details;
    private boolean featured;
    private List<HotWord> items;
    private String[] keywords;
    private int resId;
    private String title;
    private int type;
    private boolean visible;

    /**
     * Leaves every field at its default: null strings, arrays and list, zero ints and false flags.
     */
    public FinishModel() {
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDetails(String[] details) {
        this.details = details;
    }

    public void setKeywords(String[] keywords) {
        this.keywords = keywords;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Private, so outside code can set the title only through the builder or by unparceling. The
     * nested builder may call it because Java lets nested classes use private members.
     */
    private void setTitle(String tittle) {
        this.title = tittle;
    }

    public String getContent() {
        return this.content;
    }

    private void setContent(String contain) {
        this.content = contain;
    }

    public int getResId() {
        return this.resId;
    }

    private void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isFeatured() {
        return this.featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<HotWord> getItems() {
        return this.items;
    }

    public void setItems(List<HotWord> items) {
        this.items = items;
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        // Covers only resId, title and content, labelled tittle and contain as written, and type,
        // which is shown in quotes even though it is an int.
        return "FinishModel{resId=" + this.resId + ", tittle='" + this.title + '\'' + ", contain='" + this.content + '\'' + ", type='" + this.type + '\'' + '}';
    }

    /**
     * Reads in the same order writeToParcel writes: resId, title, content, keywords, details,
     * featured, type, items, action, visible, enabled.
     */
    protected FinishModel(Parcel in) {
        this.resId = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.keywords = in.createStringArray();
        this.details = in.createStringArray();
        boolean z = false;
        // Each boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        this.featured = in.readByte() != (byte) 0;
        this.type = in.readInt();
        // items is always a fresh list after unparceling. readList fills it in place, using
        // HotWord's class loader so the elements can be recreated.
        this.items = new ArrayList();
        in.readList(this.items, HotWord.class.getClassLoader());
        this.action = in.readString();
        this.visible = in.readByte() != (byte) 0;
        // Sets enabled from the final byte; z starts false, so a zero byte leaves it false.
        z = in.readByte() != (byte) 0 ? true : z;
        this.enabled = z;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeStringArray(this.keywords);
        dest.writeStringArray(this.details);
        dest.writeByte((byte) (this.featured ? 1 : 0));
        dest.writeInt(this.type);
        dest.writeList(this.items);
        dest.writeString(this.action);
        dest.writeByte((byte) (this.visible ? 1 : 0));
        dest.writeByte((byte) (this.enabled ? 1 : 0));
    }

    /**
     * Collects values in its own fields and copies them onto a new model in build. Fields never
     * set keep Java defaults. The builder can be reused, since build does not reset it.
     */
    public static class FinishModelBuilder {
        private String action;
        private String content;
        private boolean enabled;
        private String[] details;
        private boolean featured;
        private List<HotWord> items;
        private String[] keywords;
        private int resId;
        private String title;
        private int type;
        private boolean visible;

        public FinishModelBuilder withTitle(String title) {
            this.title = title;
            return this;
        }

        public FinishModelBuilder withContent(String content) {
            this.content = content;
            return this;
        }

        public FinishModelBuilder withResId(int resId) {
            this.resId = resId;
            return this;
        }

        public FinishModelBuilder withKeywords(String[] keywords) {
            this.keywords = keywords;
            return this;
        }

        public FinishModelBuilder withFeatured(boolean featured) {
            this.featured = featured;
            return this;
        }

        public FinishModelBuilder withVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public FinishModelBuilder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public FinishModelBuilder withType(int type) {
            this.type = type;
            return this;
        }

        public FinishModelBuilder withItems(List<HotWord> items) {
            this.items = items;
            return this;
        }

        public FinishModelBuilder withAction(String action) {
            this.action = action;
            return this;
        }

        public FinishModelBuilder withDetails(String[] details) {
            this.details = details;
            return this;
        }

        public FinishModel build() {
            FinishModel model = new FinishModel();
            model.setResId(this.resId);
            model.setTitle(this.title);
            model.setContent(this.content);
            model.setKeywords(this.keywords);
            model.setFeatured(this.featured);
            model.setType(this.type);
            // Arrays and the list are assigned by reference, so later changes to the caller's list
            // also appear in the model.
            model.setItems(this.items);
            model.setAction(this.action);
            model.setDetails(this.details);
            model.setVisible(this.visible);
            model.setEnabled(this.enabled);
            return model;
        }
    }
}
