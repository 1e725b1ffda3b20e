/*
 * Single-method callback that receives one result value of type T.
 */
package com.vellalia.clean.security.boost.base;

public interface ValueCallback<T> {
    void onResult(T value);
}
