package com.vellalia.clean.security.boost.scanresult;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostServiceImpl;
import com.vellalia.clean.security.boost.source.scan.MemorySource2;
import com.vellalia.clean.security.boost.source.scan.result.ScanResult;
import com.vellalia.clean.security.boost.source.settings.GeneralSettingsStore;
import com.vellalia.clean.security.boost.source.trust.TrustStoreImpl;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What happens once a result page has no card left. */
@RunWith(RobolectricTestRunner.class)
public class ScanResultPresenterImplTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MemorySource2 store = new MemorySource2(app);

    @Test
    public void theFifthClearedPageRearmsTheRatingPromptAndEachPageCountsOnce() throws Exception {
        store.setResultPending(true);
        List<String> calls = clearPage();
        assertEquals("[finish page]", calls.toString());
        assertEquals(1, store.getResultShowCount());

        store.setResultShowCount(4);
        calls = clearPage();
        assertEquals("[rating prompt, finish page]", calls.toString());
        assertEquals(5, store.getResultShowCount());

        calls = clearPage();
        assertEquals("[finish page]", calls.toString());
    }

    /** A page whose last card went: the view is told, once however often it asks. */
    private List<String> clearPage() throws Exception {
        final List<String> calls = new ArrayList<>();
        ScanResultContract.ScanResultPresenter view = new ScanResultContract.ScanResultPresenter() {
            @Override public void onResult(ScanResultContract.ScanResultView value) { }
            @Override public void onItemClicked(int itemId) { }
            @Override public void onRetryClicked() { }
            @Override public void onItemDeleted(int itemId) { }
            @Override public void onItemIgnored(String pkgName) { }
            @Override public void onStartScan() { calls.add("finish page"); }
            @Override public void onCancelScan() { }
            @Override public void onCancel() { }
            @Override public void onFinish() { calls.add("rating prompt"); }
            @Override public void onPause() { }
        };
        ScanResultPresenterImpl presenter = new ScanResultPresenterImpl(store, new MemoryBoostServiceImpl(app),
                new GeneralSettingsStore(app), new ConfigSourceImpl(app), new TrustStoreImpl(app), new ScanResult(),
                view, SchedulerProviderImpl.getInstance());
        presenter.notifyChanged();
        presenter.notifyChanged();
        for (int i = 0; i < 20 && calls.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        return calls;
    }
}
