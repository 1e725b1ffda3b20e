/*
 * Implements the empty SecretFileStore by holding only the given Context, with no other behaviour.
 */
package com.vellalia.clean.security.boost.source.secretphotosource;

import android.content.Context;

public class SecretFileStoreImpl implements SecretFileStore {

    private Context context;

    public SecretFileStoreImpl(Context context) {
        this.context = context;
    }
}
