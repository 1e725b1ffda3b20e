/*
 * Holds one app entry (label, package, process, size, score, virus description and cloud name,
 * flags for system, lock, safety and ignore, path, title, URL, clip count and text, APK path) and
 * lets it travel between Android components either as a Parcel or through Java serialization. The
 * Parcel constructor and writeToParcel form a pair that must list the fields in the same order.
 * Several accessors are aliases: isLock, isLocked and isSelected share one flag, and getAppName
 * and getLabel return the same label.
 */
package com.vellalia.clean.security.boost.source;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Security implements Parcelable, Serializable {

	/**
	 * The Creator is declared with a raw type, so createFromParcel and newArray return Object and
	 * simply pass through to the typed parse and createArray helpers.
	 */
	public static final Creator<Security> CREATOR = new Creator() {
		public Security parse(Parcel parcel) {
			return new Security(parcel);
		}

		public Security[] createArray(int size) {
			return new Security[size];
		}

		@Override
		public Object createFromParcel(Parcel source) {
			return parse(source);
		}

		@Override
		public Object[] newArray(int size) {
			return createArray(size);
		}
	};

	private String mLabel;
	private String mPackageName;
	private String mProcessName;
	private double mSize;
	private int mScore;
	private String virusDes;
	private String virusNameInCloud;

	private boolean isSystem;
	private boolean isLock;
	private String mPath;
	private boolean isSafety;
	private String mTitle;
	private String mUrl;
	private int mClipCount;
	private String mClipText;
	private boolean isIgnore;
	private String mApkPath;

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field on
	 * one side only shifts every later read and fills fields with the wrong values. A boolean is
	 * true only when its byte is 1.
	 */
	public Security(Parcel parcel) {
		this.mLabel = parcel.readString();
		this.mPackageName = parcel.readString();
		this.mProcessName = parcel.readString();
		this.mSize = parcel.readDouble();
		this.mScore = parcel.readInt();
		this.virusDes = parcel.readString();
		this.virusNameInCloud = parcel.readString();
		this.isSystem = parcel.readByte() == 1 ? true : false;
		this.isLock = parcel.readByte() == 1 ? true : false;
		this.mPath = parcel.readString();
		this.isSafety = parcel.readByte() == 1 ? true : false;
		this.mTitle = parcel.readString();
		this.mUrl = parcel.readString();
		this.mClipCount = parcel.readInt();
		this.mClipText = parcel.readString();
		this.isIgnore = parcel.readByte() == 1 ? true : false;
		this.mApkPath = parcel.readString();
	}

	/**
	 * Leaves every string null, mSize and the ints at 0 and every flag false until setters are
	 * called.
	 */
	public Security() {
	}

	/**
	 * Returning 0 reports that the parcel carries no file descriptors or other special objects.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes all 17 fields, with each boolean as one byte of 1 or 0; flags is not used. Null
	 * strings are written as null and read back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mLabel);
		dest.writeString(mPackageName);
		dest.writeString(mProcessName);
		dest.writeDouble(mSize);
		dest.writeInt(mScore);
		dest.writeString(virusDes);
		dest.writeString(virusNameInCloud);
		dest.writeByte((byte) (isSystem ? 1 : 0));
		dest.writeByte((byte) (isLock ? 1 : 0));
		dest.writeString(mPath);
		dest.writeByte((byte) (isSafety?1:0));
		dest.writeString(mTitle);
		dest.writeString(mUrl);
		dest.writeInt(mClipCount);
		dest.writeString(mClipText);
		dest.writeByte((byte) (isIgnore?1:0));
		dest.writeString(mApkPath);
	}

	public int getScore() {
		return mScore;
	}

	public void setScore(int score) {
		this.mScore = score;
	}

	public String getVirusDes() {
		return virusDes;
	}

    public void setVirusDes(String virusDes) {
        this.virusDes = virusDes;
    }
    public String getVirusNameInCloud() {
        return virusNameInCloud;
    }

    public void setVirusNameInCloud(String virusNameInCloud) {
        this.virusNameInCloud = virusNameInCloud;
    }

	public int getClipCount() {
		return mClipCount;
	}

	public void setClipCount(int clipCount) {
		mClipCount = clipCount;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public boolean isLock() {
		return isLock;
	}

	public void setLock(boolean isLock) {
		this.isLock = isLock;
	}

	/**
	 * The app-lock screens call the lock state locked or selected; it is the same flag as isLock.
	 */
	public boolean isLocked() {
		return isLock;
	}

	/**
	 * setLocked and setSelected write the same isLock field as setLock, so marking an entry
	 * selected also makes isLock and isLocked return true.
	 */
	public void setLocked(boolean locked) {
		this.isLock = locked;
	}

	public boolean isSelected() {
		return isLock;
	}

	public void setSelected(boolean selected) {
		this.isLock = selected;
	}

	/**
	 * The app label, as the app-lock list calls it.
	 */
	public String getAppName() {
		return mLabel;
	}

	public String getLabel() {
		return mLabel;
	}

	public void setLabel(String label) {
		mLabel = label;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public void setPackageName(String packageName) {
		mPackageName = packageName;
	}

	public double getSize() {
		return mSize;
	}

	public void setSize(double size) {
		mSize = size;
	}

	/**
	 * return app is ignore
	 */
	public boolean isIgnore() {
		return isIgnore;
	}

	public void setIgnore(boolean isIgnore) {
		this.isIgnore = isIgnore;
	}

	public String getClipText() {
		return mClipText;
	}

	public void setClipText(String clipText) {
		mClipText = clipText;
	}

}
