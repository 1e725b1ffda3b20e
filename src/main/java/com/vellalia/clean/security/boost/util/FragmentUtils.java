package com.vellalia.clean.security.boost.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Fragment transaction helpers. Transactions are committed, not executed at once, so a caller may
 * build the fragment's presenter right after the call and the fragment reads it in its own
 * lifecycle.
 */
public class FragmentUtils {

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        addFragment(manager, fragment, containerId, false);
    }

    /**
     * Puts the fragment in the container in place of the page there, which leaves (its view goes
     * and it comes back through onCreateView and onResume when the back stack returns to it). A
     * fragment that is already added or on the back stack is brought back instead: the back stack
     * is popped down to it (or emptied when it was added without one).
     */
    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId, boolean addToBackStack) {
        putFragment(manager, fragment, containerId, addToBackStack, false);
    }

    /**
     * The same as addFragment with a fade between the pages.
     */
    public static void showFragment(FragmentManager manager, Fragment fragment, int containerId, boolean addToBackStack) {
        putFragment(manager, fragment, containerId, addToBackStack, true);
    }

    private static void putFragment(FragmentManager manager, Fragment fragment, int containerId,
                                    boolean addToBackStack, boolean fade) {
        if (fragment.isAdded() || inBackStack(manager, fragment)) {
            popBackTo(manager, fragment);
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (fade) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
    }

    public static void replaceFragment(FragmentManager manager, Fragment fragment, int containerId) {
        replaceFragment(manager, fragment, containerId, false);
    }

    /**
     * Replaces every fragment in the container. A fragment already in the container stays and the
     * others go.
     */
    public static void replaceFragment(FragmentManager manager, Fragment fragment, int containerId, boolean addToBackStack) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
    }

    /**
     * Hides from and shows to under the tag, on the back stack, so Back returns to from.
     */
    public static void switchFragment(FragmentManager manager, Fragment from, Fragment to, int containerId, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (from != null && from.isAdded()) {
            transaction.hide(from);
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(containerId, to, tag);
        }
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * Fades the window in or out; called right after startActivity, onCreate or finish.
     */
    public static void applyTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Keeps the activity's task out of the recent-apps list (API 21 and later).
     */
    public static void removeFromRecents(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return;
            }
            List<ActivityManager.AppTask> tasks = manager.getAppTasks();
            for (ActivityManager.AppTask task : tasks) {
                if (task.getTaskInfo().id == activity.getTaskId()) {
                    task.setExcludeFromRecents(true);
                }
            }
        }
    }

    private static boolean inBackStack(FragmentManager manager, Fragment fragment) {
        if (fragment.getFragmentManager() != manager) {
            return false;
        }
        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            if (fragment.getClass().getName().equals(manager.getBackStackEntryAt(i).getName())) {
                return true;
            }
        }
        return false;
    }

    private static void popBackTo(FragmentManager manager, Fragment fragment) {
        if (inBackStack(manager, fragment)) {
            manager.popBackStack(fragment.getClass().getName(), 0);
        } else {
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
