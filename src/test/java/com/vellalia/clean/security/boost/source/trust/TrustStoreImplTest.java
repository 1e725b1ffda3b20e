package com.vellalia.clean.security.boost.source.trust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The trust list the scanner consults: kept across instances, duplicates kept, one removed a call. */
@RunWith(RobolectricTestRunner.class)
public class TrustStoreImplTest {

    @Test
    public void trustedAppsAreKeptAndRemovedOneEntryAtATime() {
        TrustStore store = new TrustStoreImpl(RuntimeEnvironment.getApplication());
        assertTrue(store.getTrustList().isEmpty());
        store.addTrusted("com.example.a");
        store.addTrusted("com.example.b");
        store.addTrusted("com.example.a");

        TrustStore again = new TrustStoreImpl(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList("com.example.a", "com.example.b", "com.example.a"), again.getTrustList());
        assertTrue(again.isTrusted("com.example.b"));
        assertFalse(again.isTrusted("com.example.c"));

        again.removeTrusted("com.example.a");
        assertEquals(Arrays.asList("com.example.b", "com.example.a"), store.getTrustList());
        assertTrue(store.isTrusted("com.example.a"));
    }
}
