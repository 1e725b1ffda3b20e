package com.vellalia.clean.security.boost.source.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;

import com.vellalia.clean.security.boost.source.Security;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The scan state that the result page writes and the home card, tools list and main screen read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemorySource2Test {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void homeCardReadsTheCountsTheResultPageLeft() {
        MemorySource scan = new MemorySource2(context);
        scan.setProgress(2);
        scan.setIssueCount(5);
        scan.setResultShowCount(1);

        // A new instance, as the main screen makes its own.
        MemorySource home = new MemorySource2(context);
        assertEquals(2, home.getJunkCount());
        assertEquals(5, home.getCacheCount());
        assertEquals(1, home.getScanProgress());
    }

    @Test
    public void toolBadgesStayOnUntilCleared() {
        MemorySource tools = new MemorySource2(context);
        assertTrue(tools.isTipsEnabled());
        assertTrue(tools.isAlertEnabled());
        assertFalse(tools.isLockEnabled());

        tools.setTipsShown(false);
        tools.setOnboarded(true);

        MemorySource again = new MemorySource2(context);
        assertFalse(again.isTipsEnabled());
        assertTrue(again.isAlertEnabled());
        assertTrue(again.isLockEnabled());
    }

    @Test
    public void clipCleanEmptiesTheClipboard() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "secret text"));

        new MemorySource2(context).cleanClipContents().toBlocking().subscribe();

        assertFalse(clipboard.hasPrimaryClip()
                && clipboard.getPrimaryClip().getItemCount() > 0
                && "secret text".contentEquals(clipboard.getPrimaryClip().getItemAt(0).getText()));
    }

    @Test
    public void cacheCleanEmptiesOnlyTheCacheFoldersOfTheListedApps() throws Exception {
        File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
        File chatCache = new File(data, "com.example.chat/cache/img");
        File chatFiles = new File(data, "com.example.chat/files");
        File notesCache = new File(data, "com.example.notes/cache");
        assertTrue(chatCache.mkdirs() && chatFiles.mkdirs() && notesCache.mkdirs());
        assertTrue(new File(chatCache, "a.jpg").createNewFile() && new File(chatFiles, "keep.db").createNewFile()
                && new File(notesCache, "n.tmp").createNewFile());
        Security chat = new Security();
        chat.setPackageName("com.example.chat");

        List<Security> cleaned = new MemorySource2(context).cleanCacheJunks(Arrays.asList(chat, null))
                .toBlocking().single();

        assertEquals(Arrays.asList(chat), cleaned);
        assertEquals(0, new File(data, "com.example.chat/cache").list().length);
        assertTrue(new File(chatFiles, "keep.db").exists());
        assertTrue(new File(notesCache, "n.tmp").exists());
    }
}
