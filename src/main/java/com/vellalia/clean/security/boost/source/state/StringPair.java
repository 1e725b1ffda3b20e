/*
 * Holds two strings, first and second, with getters and setters; both are null until set.
 */
package com.vellalia.clean.security.boost.source.state;

public class StringPair {

    private String first;
    private String second;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
