package com.vellalia.clean.security.boost.source.applock.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One intruder capture: the rotated camera photo, the rendered "caught" card (a JPEG and a PNG
 * copy), the locked app and the time. Stored with Gson in AppLockStore and handed to the detail
 * screen as a Serializable. Two records are equal when they stand for the same photo (time,
 * package and photo path), whatever their unread flag, so a stored copy matches the one shown.
 */
public class IntruderRecord implements Serializable {

    private long time;
    private String photoPath;
    private String jpegPath;
    private String pngPath;
    private String packageName;
    private boolean unread;

    public IntruderRecord() {
    }

    public long getTime() {
        return time;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * The rotated camera photo.
     */
    public String getPhotoPath() {
        return photoPath;
    }

    /**
     * The card as PNG.
     */
    public String getThumbnailPath() {
        return pngPath;
    }

    /**
     * The card as JPEG, the copy that is shown and shared.
     */
    public String getMediaPath() {
        return jpegPath;
    }

    public String getPath() {
        return jpegPath;
    }

    public boolean isNew() {
        return unread;
    }

    public void setNew(boolean unread) {
        this.unread = unread;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IntruderRecord)) {
            return false;
        }
        IntruderRecord other = (IntruderRecord) o;
        return time == other.time
                && TextUtils.equals(packageName, other.packageName)
                && TextUtils.equals(photoPath, other.photoPath);
    }

    @Override
    public int hashCode() {
        int result = (int) (time ^ (time >>> 32));
        result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
        result = 31 * result + (photoPath != null ? photoPath.hashCode() : 0);
        return result;
    }

    public static class Builder {

        private final IntruderRecord record = new IntruderRecord();

        public Builder setTime(long time) {
            record.time = time;
            return this;
        }

        public Builder setPhotoPath(String photoPath) {
            record.photoPath = photoPath;
            return this;
        }

        public Builder setJpegPath(String jpegPath) {
            record.jpegPath = jpegPath;
            return this;
        }

        public Builder setPngPath(String pngPath) {
            record.pngPath = pngPath;
            return this;
        }

        public Builder setPackageName(String packageName) {
            record.packageName = packageName;
            return this;
        }

        public Builder setUnread(boolean unread) {
            record.unread = unread;
            return this;
        }

        public IntruderRecord build() {
            return record;
        }
    }
}
