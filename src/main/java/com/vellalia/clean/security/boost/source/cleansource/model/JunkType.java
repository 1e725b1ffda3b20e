/*
 * Extends the clean library's JunkGroup with a three-way check state summarised from its BaseJunk
 * entries, a separate checked flag, and Parcelable support so a group can pass between Android
 * components. setCheckState pushes a choice down to every entry, and refreshCheckState reads the
 * entries back up into checkState.
 */
package com.vellalia.clean.security.boost.source.cleansource.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellalia.clean.security.boost.R;
import com.superx.android.cleanlibrary.model.BaseJunk;
import com.superx.android.cleanlibrary.model.JunkGroup;

import java.util.ArrayList;

public class JunkType extends JunkGroup implements Parcelable {
    /**
     * Holds six icon resource ids; TITLE_IDS also holds six, so an index valid in one is valid in
     * the other.
     */
    public static final int[] ICON_IDS = {
            R.mipmap.clean_system_temp_files,
            R.mipmap.clean_cache_junk,
            R.mipmap.clean_residual_files,
            R.mipmap.clean_memory_junk,
            R.mipmap.clean_obsolete_apks,
            R.mipmap.clean_ad_junk,
    };

    public static final int[] TITLE_IDS = {
            R.string.clean_system_cache,
            R.string.clean_cache_junk,
            R.string.clean_residual_files,
            R.string.clean_memory_junk,
            R.string.clean_obsolete_apks,
            R.string.clean_temp_junk,
    };

    private Boolean checkState;

    private boolean checked;

    public JunkType() {
    }

    /**
     * Returns true when every entry is checked, false when every entry is unchecked, and null when
     * they are mixed, storing the same value in checkState. A null list is first replaced by an
     * empty one, and an empty list leaves both flags true, so it returns true.
     */
    public Boolean refreshCheckState() {
        if (junkList == null) {
            junkList = new ArrayList<>();
        }
        Boolean isAllChecked = true;
        Boolean isAllUnChecked = true;
        for (BaseJunk junk : junkList) {
            isAllChecked = isAllChecked && junk.isChecked();
            isAllUnChecked = isAllUnChecked && !junk.isChecked();
        }

        if (isAllChecked) {
            checkState = true;
            return true;
        } else if (isAllUnChecked) {
            checkState = false;
            return false;
        } else {
            checkState = null;
            return null;
        }
    }

    /**
     * Does not touch checkState; call refreshCheckState afterwards to bring it in line with the
     * entries.
     */
    public void setCheckState(Boolean checkState) {
        if (junkList == null) {
            junkList = new ArrayList<>();
        }
        for (BaseJunk junk : junkList) {
            junk.setChecked(checkState);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly. writeValue lets a null
        // checkState survive the round trip, and type, size and junkList are inherited from
        // JunkGroup.
        dest.writeValue(this.checkState);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeLong(this.size);
        dest.writeTypedList(this.junkList);
    }

    protected JunkType(Parcel in) {
        this.checkState = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.checked = in.readByte() != 0;
        this.type = in.readInt();
        this.size = in.readLong();
        this.junkList = in.createTypedArrayList(BaseJunk.CREATOR);
    }

    public static final Parcelable.Creator<JunkType> CREATOR = new Parcelable.Creator<JunkType>() {
        @Override
        public JunkType createFromParcel(Parcel source) {
            return new JunkType(source);
        }

        @Override
        public JunkType[] newArray(int size) {
            return new JunkType[size];
        }
    };
}
