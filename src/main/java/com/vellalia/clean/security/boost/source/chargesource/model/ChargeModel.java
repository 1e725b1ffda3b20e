/*
 * Parcelable record of one charging session: start, full and end times, start, end and current
 * levels, and the charging and notified flags. While charging, the derived durations and charged
 * amount are measured up to the current time and current level. After endCharging they use the
 * stored end time and end level instead. setCurrentLevel sets fullTime when the level becomes 100
 * and clears it when the level moves away.
 */
package com.vellalia.clean.security.boost.source.chargesource.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChargeModel implements Parcelable {
    private boolean notified;
    private boolean charging;
    private long startTime;
    private long fullTime;
    private long endTime;
    private int startLevel;
    private int endLevel;
    private int currentLevel;

    public ChargeModel() {
    }

    /**
     * -1 : no elapsed time
     * 0 : up to 30 minutes
     * 1 : up to an hour
     * 2 : longer
     *
     * @return duration level
     */
    public int getDurationLevel() {
        long duration;
        if (charging) {
            duration = System.currentTimeMillis() - startTime;
        } else {
            duration = endTime - startTime;
        }
        // Example: 45 minutes is 2,700,000 ms, which is above 1,800,000 and at most 3,600,000, so
        // the result is 1; an end time at or before the start gives -1.
        return (duration <= 0 ? -1 : duration <= 30 * 60 * 1000 ? 0 :
                duration <= 60 * 60 * 1000 ? 1 : 2);
    }

    public long getFullChargeDuration() {
        // The current level must still be at least 100 and a full time must be recorded, or there
        // is no full-charge period. A negative difference, such as an end time earlier than the
        // full time, is clamped to 0.
        if (currentLevel >= 100 && fullTime != 0) {
            long duration;
            if (charging) {
                duration = System.currentTimeMillis() - fullTime;
            } else {
                duration = endTime - fullTime;
            }
            return duration <= 0 ? 0 : duration;
        } else {
            return 0;
        }
    }

    public int getChargedLevel() {
        // A start or current level of 0 counts as unknown and gives 0. Example: start 40 and
        // current 75 while charging gives 35, and a drop below the start clamps to 0.
        if (startLevel != 0 && currentLevel != 0) {
            int add;
            if (charging) {
                add = currentLevel - startLevel;
            } else {
                add = endLevel - startLevel;
            }
            return Math.max(0, add);
        } else {
            return 0;
        }
    }

    public void setCurrentLevel(int currentLevel) {
        // Only a change resets fullTime, so repeated reports of 100 keep the first full timestamp;
        // moving off 100 clears it to 0.
        if (this.currentLevel != currentLevel) {
            this.currentLevel = currentLevel;
            // Reset the full time
            setFullTime(currentLevel == 100 ? System.currentTimeMillis() : 0);
        }
    }

    public boolean isCharging() {
        return charging;
    }

    public long getStartTime() {
        return startTime;
    }

    public void startCharging(long startTime) {
        // Leaves the levels, fullTime and notified untouched; ChargeDialogHelper builds a new
        // model for each session instead of reusing one.
        this.startTime = startTime;
        this.charging = true;
    }

    public long getEndTime() {
        return endTime;
    }

    public void endCharging(long endTime) {
        this.endTime = endTime;
        this.charging = false;
    }

    public void setFullTime(long fullTime) {
        this.fullTime = fullTime;
    }

    public void setStartLevel(int startLevel) {
        this.startLevel = startLevel;
    }

    public void setEndLevel(int endLevel) {
        this.endLevel = endLevel;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }


    /**
     * Must read the same types in the same order that writeToParcel writes them; booleans travel
     * as single bytes, where any non-zero byte means true.
     */
    protected ChargeModel(Parcel in) {
        startTime = in.readLong();
        fullTime = in.readLong();
        endTime = in.readLong();
        startLevel = in.readInt();
        endLevel = in.readInt();
        currentLevel = in.readInt();
        notified = in.readByte() != 0;
        charging = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ChargeModel> CREATOR = new Parcelable.Creator<ChargeModel>() {
        @Override
        public ChargeModel createFromParcel(Parcel in) {
            return new ChargeModel(in);
        }

        @Override
        public ChargeModel[] newArray(int size) {
            return new ChargeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(fullTime);
        dest.writeLong(endTime);
        dest.writeInt(startLevel);
        dest.writeInt(endLevel);
        dest.writeInt(currentLevel);
        dest.writeByte((byte) (notified ? 1 : 0));
        dest.writeByte((byte) (charging ? 1 : 0));
    }
}
