package com.vellalia.clean.security.boost.source.applock.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The stored intruder records (Gson root of AppLockStore's photo list), and the list handed to the
 * detail pager together with the photo to open first. Starts empty.
 */
public class IntruderRecordList implements Serializable {

    private List<IntruderRecord> records = new ArrayList<>();
    private int position;

    public IntruderRecordList() {
    }

    public List<IntruderRecord> getRecords() {
        return records;
    }

    public int getPosition() {
        return position;
    }

    public static class Builder {

        private final IntruderRecordList list = new IntruderRecordList();

        public Builder records(List<IntruderRecord> records) {
            list.records = new ArrayList<>(records);
            return this;
        }

        public Builder position(int position) {
            list.position = position;
            return this;
        }

        public IntruderRecordList build() {
            return list;
        }
    }
}
