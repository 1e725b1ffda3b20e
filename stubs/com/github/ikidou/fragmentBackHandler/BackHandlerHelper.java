/*
 * Stand-in for BackHandlerHelper (ikidou's FragmentBackHandler library), because the library is
 * not served by Maven Central. handleBackPress offers the back press to the activity's visible
 * fragments, newest first and each one's own child fragments before itself; if none consumes it,
 * it pops the fragment back stack when there is one. It answers whether the press was used, so the
 * activity runs its default back handling only on false.
 */
package com.github.ikidou.fragmentBackHandler;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class BackHandlerHelper {

    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    public static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (isFragmentBackHandled(fragments.get(i))) {
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    public static boolean isFragmentBackHandled(Fragment fragment) {
        if (fragment == null || !fragment.isVisible() || !fragment.getUserVisibleHint()) {
            return false;
        }
        if (handleBackPress(fragment)) {
            return true;
        }
        return fragment instanceof FragmentBackHandler && ((FragmentBackHandler) fragment).onBackPressed();
    }
}
