/*
 * An empty interface with no methods, implemented by SecretFileStoreImpl.
 */
package com.vellalia.clean.security.boost.source.secretphotosource;

public interface SecretFileStore {}
