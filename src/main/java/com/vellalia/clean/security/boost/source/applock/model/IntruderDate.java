package com.vellalia.clean.security.boost.source.applock.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The intruder records of one day, with the time that stands for the day (its newest record).
 */
public class IntruderDate {

    private long time;
    private List<IntruderRecord> records = new ArrayList<>();

    public long getDate() {
        return time;
    }

    public List<IntruderRecord> getRecords() {
        return records;
    }

    public static class Builder {

        private final IntruderDate date = new IntruderDate();

        public Builder withRecords(List<IntruderRecord> records) {
            date.records = new ArrayList<>(records);
            return this;
        }

        public Builder withTime(long time) {
            date.time = time;
            return this;
        }

        public IntruderDate build() {
            return date;
        }
    }
}
