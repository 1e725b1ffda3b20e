/*
 * Holds one file entry (path, name, size, selection flag, modification time) that can be sorted,
 * compared and sent through an Android Parcel. compareTo hands off to compareByDate. equals and
 * hashCode use only path and name, so entries for the same file match even when selection or size
 * differ.
 */
package com.vellalia.clean.security.boost.source.secretphotosource.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class CategoryFile implements Comparable, Parcelable {

    private String path;
    private String name;
    private long size;
    private boolean selected;
    private long dateModified;

    @Override
    public int compareTo(Object arg0) {
        CategoryFile compare = (CategoryFile) arg0;

        return compareByDate(compare);
    }

    // Newest files sort first.
    public int compareByDate(CategoryFile compare) {

        // Example: this at 1000 and compare at 2000 returns 1, so this entry goes after the newer
        // one; equal times return 0.
        if (getDateModified() < compare.getDateModified()) {
            return 1;
        } else if (getDateModified() == compare.getDateModified()) {
            return 0;
        } else {
            return -1;
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            if (this == obj) {
                return true;
            }
            // Requires the exact same runtime class, so a subclass instance is never equal to a
            // plain CategoryFile.
            if (getClass() == obj.getClass()) {
                CategoryFile another = (CategoryFile) obj;

                // With no name, equal only to another unnamed entry with the same path; path must
                // be non-null on this object.
                if (name == null) {
                    return another.getName() == null && path.equals(another.getPath());
                } else {
                    // Named entries match only when both name and path are equal; path is
                    // dereferenced here too, so it must be set before comparing.
                    if (!name.equals(another.getName()) ||
                            !path.equals(another.getPath())) {
                        return false;
                    } else {
                        return true;
                    }
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int hashResult;

        // java.util.Objects exists from API 19, so older devices hash a joined string instead; in
        // both branches equal path and name give equal codes, matching equals.
        if (Build.VERSION.SDK_INT >= 19) {
            if (name == null) {
                hashResult = Objects.hash(path);
            } else {
                hashResult = Objects.hash(path, name);
            }
        } else {
            if (name == null) {
                path.hashCode();
            }

            // Example: path "/a" and name "b" hash the string "/ab"; a null name is appended as
            // the text "null".
            hashResult = (path + name).hashCode();
        }

        return hashResult;
    }

    public CategoryFile() {
    }

    protected CategoryFile(Parcel in) {
        // Must mirror writeToParcel: path, name, size, selected, dateModified; changing one order
        // without the other shifts every later field.
        path = in.readString();
        name = in.readString();
        size = in.readLong();
        selected = in.readByte() != 0;
        dateModified = in.readLong();
    }

    public static final Creator<CategoryFile> CREATOR = new Creator<CategoryFile>() {
        @Override
        public CategoryFile createFromParcel(Parcel in) {
            return new CategoryFile(in);
        }

        @Override
        public CategoryFile[] newArray(int size) {
            return new CategoryFile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(path);
        parcel.writeString(name);
        parcel.writeLong(size);
        // The flag travels as a byte of 1 or 0, and the reading constructor treats any nonzero
        // byte as true.
        parcel.writeByte((byte) (selected ? 1 : 0));
        parcel.writeLong(dateModified);
    }
}
