/*
 * Holds no state and has only a public no-argument constructor.
 */
package com.vellalia.clean.security.boost.source.bean;

public class EmptyBean {
    public EmptyBean() {
    }
}
