// Working replacement for the maker's junk-clean SDK (not published), written from the app's
// calls: starts a CleanTask for the checked junk of the given groups.
package com.superx.android.cleanlibrary.clean;

import android.content.Context;

import com.superx.android.cleanlibrary.model.JunkGroup;

import java.util.List;

public class JunkCleaner {

    public JunkCleaner(Context context) {
    }

    /** Returns at once; the callback hears about the clean on the main thread. */
    public void clean(List<? extends JunkGroup> groups, CleanTask.Callback callback) {
        new Thread(new CleanTask(groups, callback), "junk-clean").start();
    }
}
