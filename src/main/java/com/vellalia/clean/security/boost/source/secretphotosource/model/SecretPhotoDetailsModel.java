/*
 * Carries a list of CategoryFile entries plus a separate count across an Android Parcel, with a
 * Builder that sets both in one chain. count is stored as given and is not derived from the list
 * size.
 */
package com.vellalia.clean.security.boost.source.secretphotosource.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SecretPhotoDetailsModel implements Parcelable {

    private List<CategoryFile> files = new ArrayList<>();
    private int count;

    public SecretPhotoDetailsModel() {
    }

    protected SecretPhotoDetailsModel(Parcel in) {
        // Reads the list with CategoryFile.CREATOR to match writeTypedList in writeToParcel, then
        // the int; the two steps must keep this order.
        files = in.createTypedArrayList(CategoryFile.CREATOR);
        count = in.readInt();
    }

    public List<CategoryFile> getFiles() {
        return files;
    }

    public void setFiles(List<CategoryFile> files) {
        this.files = files;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public static final Creator<SecretPhotoDetailsModel> CREATOR = new Creator<SecretPhotoDetailsModel>() {
        @Override
        public SecretPhotoDetailsModel createFromParcel(Parcel in) {
            return new SecretPhotoDetailsModel(in);
        }

        @Override
        public SecretPhotoDetailsModel[] newArray(int size) {
            return new SecretPhotoDetailsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(files);
        parcel.writeInt(count);
    }

    public static class Builder {
        /**
         * Defaults to an empty list and zero count, so build() without withFiles or withCount
         * yields an empty model.
         */
        private List<CategoryFile> files = new ArrayList<>();
        private int count;

        public Builder withFiles(List<CategoryFile> files) {
            this.files = files;
            return this;
        }

        public Builder withCount(int count) {
            this.count = count;
            return this;
        }

        public SecretPhotoDetailsModel build() {
            SecretPhotoDetailsModel object = new SecretPhotoDetailsModel();
            // Passes the builder's list reference itself, so later changes to that list show in
            // the built model.
            object.setFiles(files);
            object.setCount(count);

            return object;
        }

    }
}
