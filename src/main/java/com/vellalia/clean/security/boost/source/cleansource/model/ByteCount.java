package com.vellalia.clean.security.boost.source.cleansource.model;

/**
 * The byte count cannot change after construction.
 */
public class ByteCount {
    private long bytes;

    public ByteCount(long bytes) {
        this.bytes = bytes;
    }

    public long getBytes() {
        return bytes;
    }
}
