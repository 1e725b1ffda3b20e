/*
 * Carries one media item (path, title, media type, date added, mime type and orientation) plus
 * selected and locked flags. It is Parcelable, so it can travel in Intents and Bundles.
 */
package com.vellalia.clean.security.boost.source.cleansource.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalImage implements Parcelable {
    private String path;
    private String title;
    int mediaType;
    private long dateAdded;

    private boolean selected;

    private boolean locked;

    private String mimeType;

    private int orientation;

    public LocalImage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads fields in this same order; adding or reordering a field on
        // only one side corrupts every value read after it.
        dest.writeString(this.path);
        dest.writeString(this.title);
        dest.writeInt(this.mediaType);
        dest.writeLong(this.dateAdded);
        // Booleans are written as single bytes, and any nonzero byte reads back as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.locked ? (byte) 1 : (byte) 0);
        dest.writeString(this.mimeType);
        dest.writeInt(this.orientation);
    }

    protected LocalImage(Parcel in) {
        this.path = in.readString();
        this.title = in.readString();
        this.mediaType = in.readInt();
        this.dateAdded = in.readLong();
        this.selected = in.readByte() != 0;
        this.locked = in.readByte() != 0;
        this.mimeType = in.readString();
        this.orientation = in.readInt();
    }

    public static final Parcelable.Creator<LocalImage> CREATOR = new Parcelable.Creator<LocalImage>() {
        @Override
        public LocalImage createFromParcel(Parcel source) {
            return new LocalImage(source);
        }

        @Override
        public LocalImage[] newArray(int size) {
            return new LocalImage[size];
        }
    };
}
