package com.vellalia.clean.security.boost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's host under Robolectric: it does what a device does when the launcher icon is tapped,
 * and no more. Robolectric creates the manifest's Application; the launcher intent (MAIN,
 * LAUNCHER) goes to the activity that the manifest names; the main looper runs with its clock
 * moved on in step with real time, so the app's handler delays and its Rx delays on background
 * threads both pass; each activity that the app starts is brought up as the system would (the one
 * behind it paused and stopped, one that finishes destroyed, the one below resumed again) and its
 * class is printed as it comes to the front. Each service that the app starts is brought up as the
 * system does: created once, onStartCommand for each start, destroyed when it is stopped or stops
 * itself; its class is printed when it is created. An activity that recreates itself comes back
 * as a new instance in the same place, as on a device.
 */
public final class AppStart {
    private static final long STEP_MS = 50;

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<Class<?>> fronts = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private final Map<String, Integer> startIds = new HashMap<>();
    private final List<Activity> recreating = new ArrayList<>();

    private static AppStart current;

    public AppStart() {
        // Frames come as the clock moves on, as on a device; a running animation can't hold idle().
        ShadowChoreographer.setPaused(true);
        current = this;
    }

    /** The app's process ends (TestSpeedApplication, at the end of a test): its services are destroyed. */
    static void end() {
        if (current != null) {
            for (String name : new ArrayList<>(current.services.keySet())) {
                current.stop(name);
            }
            current = null;
        }
    }

    /** Sends the launcher intent to the activity that the manifest names for it. */
    public Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        ActivityInfo info = found.get(0).activityInfo;
        launcher.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bringUp(launcher);
        settle();
        return front();
    }

    /** Runs the app for the given time: main looper, clock and whatever it starts. */
    public void run(long millis) {
        for (long passed = 0; passed < millis; passed += STEP_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            settle();
        }
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Every activity that came to the front, in order. */
    public List<Class<?>> fronts() {
        return fronts;
    }

    /** The running service of this class, or null. */
    public <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> controller = services.get(type.getName());
        return controller == null ? null : type.cast(controller.get());
    }

    /** Writes a PNG of the front screen under target/. */
    public File screenshot(String name) throws IOException {
        return screenshot(name, front().getWindow().getDecorView());
    }

    /** Writes a PNG of this window under target/. */
    public File screenshot(String name, View root) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target", name + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + out.getPath());
        return out;
    }

    /** Brings up what the app started and takes down what it finished, until nothing is left. */
    private void settle() {
        boolean changed = true;
        while (changed) {
            changed = false;
            // Robolectric hands out the latest start first; they come up in the order they were made.
            List<Intent> started = new ArrayList<>();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                started.add(0, next);
            }
            for (Intent intent : started) {
                bringUp(intent);
                changed = true;
            }
            changed |= serve();
            for (ActivityController<? extends Activity> controller : stack) {
                if (recreating.remove(controller.get())) {
                    // Its new window is laid out in a frame, as on a device.
                    ShadowChoreographer.setPaused(false);
                    controller.recreate();
                    ShadowChoreographer.setPaused(true);
                    changed = true;
                }
            }
            ActivityController<? extends Activity> top = stack.peek();
            if (top != null && top.get().isFinishing()) {
                stack.pop();
                top.pause().stop().destroy();
                ActivityController<? extends Activity> below = stack.peek();
                if (below != null) {
                    below.restart().resume().visible();
                    toFront(below.get().getClass());
                }
                changed = true;
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
                if (controller != stack.peek() && controller.get().isFinishing()) {
                    stack.remove(controller);
                    controller.destroy();
                    changed = true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private boolean serve() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            String name = next.getComponent() == null ? null : next.getComponent().getClassName();
            if (name == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("outside the app: " + next);
                continue;
            }
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                try {
                    controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), next).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("no class for " + next, e);
                }
                services.put(name, controller);
                System.out.println("service: " + name);
            }
            int startId = startIds.merge(name, 1, Integer::sum);
            controller.withIntent(next).startCommand(0, startId);
            changed = true;
        }
        while ((next = shadowOf(app).getNextStoppedService()) != null) {
            changed |= stop(next.getComponent().getClassName());
        }
        for (Map.Entry<String, ServiceController<? extends Service>> running : new ArrayList<>(services.entrySet())) {
            int stopId = shadowOf(running.getValue().get()).getStopSelfId();
            if (shadowOf(running.getValue().get()).isStoppedBySelf()
                    && (stopId == 0 || stopId == startIds.get(running.getKey()))) {
                changed |= stop(running.getKey());
            }
        }
        return changed;
    }

    private boolean stop(String name) {
        ServiceController<? extends Service> controller = services.remove(name);
        startIds.remove(name);
        if (controller != null) {
            controller.destroy();
        }
        return controller != null;
    }

    private void bringUp(Intent intent) {
        ComponentName component = intent.getComponent() != null ? intent.getComponent()
                : intent.resolveActivity(app.getPackageManager());
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("outside the app: " + intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no class for " + intent, e);
        }
        ActivityController<? extends Activity> previous = stack.peek();
        ActivityController<? extends Activity> existing = find(type);
        int mode = launchMode(component);
        if (existing != null && mode != ActivityInfo.LAUNCH_MULTIPLE
                && (mode != ActivityInfo.LAUNCH_SINGLE_TOP || existing == previous)) {
            while (stack.peek() != existing) {
                stack.pop().pause().stop().destroy();
            }
            existing.newIntent(intent).resume().visible();
        } else {
            if (previous != null) {
                previous.pause();
            }
            stack.push(Robolectric.buildActivity(type, intent).setup());
            if (previous != null && !previous.get().isFinishing()) {
                previous.stop();
            }
        }
        toFront(type);
    }

    private ActivityController<? extends Activity> find(Class<?> type) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get().getClass() == type) {
                return controller;
            }
        }
        return null;
    }

    private int launchMode(ComponentName component) {
        try {
            return app.getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (Exception e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    private void toFront(Class<?> type) {
        fronts.add(type);
        System.out.println("front: " + type.getName());
    }

    /**
     * The system recreates an activity between the main thread's messages; Robolectric does it
     * inside one, where the new window gets no frame. An activity in the host's stack that calls
     * recreate() is brought up again by settle() (robolectric.properties names this shadow).
     */
    @Implements(Activity.class)
    public static class RecreatedActivity extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Implementation
        @Override
        protected void recreate() {
            if (current != null && current.find(activity.getClass()) != null) {
                current.recreating.add(activity);
            } else {
                super.recreate();
            }
        }
    }
}
