package com.vellalia.clean.security.boost.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.vellalia.clean.security.boost.source.state.FlagPair;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/** Leaving for home or the recent apps closes overlays and re-locks screens; other reasons do not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CleanNotifierTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> received = new ArrayList<>();
    private final Observer observer = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            received.add(arg);
        }
    };

    @After
    public void tearDown() {
        CleanNotifier.getInstance(context).deleteObserver(observer);
    }

    private void closeDialogs(String reason) {
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyHomeAndRecentAppsAreReported() {
        CleanNotifier.getInstance(context).addObserver(observer);

        closeDialogs("globalactions");
        assertEquals(0, received.size());

        closeDialogs("homekey");
        closeDialogs("recentapps");
        assertEquals(2, received.size());
        assertTrue(received.get(0) instanceof FlagPair);
        assertTrue(received.get(1) instanceof FlagPair);
    }
}
