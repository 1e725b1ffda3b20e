package com.vellalia.clean.security.boost.source.cleansource.model;

/**
 * The byte count cannot change after construction and has no getter.
 */
public class ByteCount {
    private long bytes;

    public ByteCount(long bytes) {
        this.bytes = bytes;
    }
}
