package com.vellalia.clean.security.boost.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.vellalia.clean.security.boost.source.state.NamedFlag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/** A removed app leaves the scan result; an app being updated does not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanEventHubTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<NamedFlag> received = new ArrayList<>();
    private final Observer observer = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            received.add((NamedFlag) arg);
        }
    };

    @After
    public void tearDown() {
        ScanEventHub.getInstance(context).deleteObserver(observer);
    }

    private void removed(String pkg, boolean replacing) {
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg))
                .putExtra(Intent.EXTRA_REPLACING, replacing));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void removalIsReportedAsADisabledFlagNamedByThePackage() {
        ScanEventHub.getInstance(context).addObserver(observer);

        removed("com.example.updated", true);
        removed("com.example.virus", false);

        assertEquals(1, received.size());
        assertEquals("com.example.virus", received.get(0).getLabel());
        assertFalse(received.get(0).isEnabled());
    }
}
