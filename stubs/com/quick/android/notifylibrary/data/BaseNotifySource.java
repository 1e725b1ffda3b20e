// Working replacement for the maker's notification SDK (not published), written from the app's
// calls: a NotifyCounterSource over the shared NotifyStore for one feature type. It is an
// Observable so that NotifyManager.getInstance(context) can tell the screens about changes.
package com.quick.android.notifylibrary.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.quick.android.notifylibrary.NotifyPermissionUtils;
import com.quick.android.notifylibrary.data.model.NotifyMessage;
import com.quick.android.notifylibrary.data.model.NotifyMessageEntry;
import com.quick.android.notifylibrary.source.model.AppNotifyItem;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;

public abstract class BaseNotifySource extends java.util.Observable implements NotifyCounterSource {
    protected final Context context;
    protected final NotifyStore store;
    private final int type;

    protected BaseNotifySource(Context context, int type) {
        this.context = context.getApplicationContext();
        this.store = NotifyStore.get(context);
        this.type = type;
    }

    @Override
    public boolean isEnabled() {
        return store.isEnabled(type);
    }

    @Override
    public void setEnabled(boolean enabled) {
        store.setEnabled(type, enabled);
    }

    @Override
    public boolean isNotifyEnabled() {
        return NotifyPermissionUtils.hasPermission(context);
    }

    @Override
    public Observable<AppNotifyItem> getApps() {
        return Observable.fromCallable(new Callable<List<AppNotifyItem>>() {
            @Override
            public List<AppNotifyItem> call() {
                return loadApps();
            }
        }).flatMapIterable(new rx.functions.Func1<List<AppNotifyItem>, Iterable<AppNotifyItem>>() {
            @Override
            public Iterable<AppNotifyItem> call(List<AppNotifyItem> items) {
                return items;
            }
        });
    }

    private List<AppNotifyItem> loadApps() {
        PackageManager packageManager = context.getPackageManager();
        Set<String> added = store.getApps(type);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<String> seen = new ArrayList<>();
        List<AppNotifyItem> items = new ArrayList<>();
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(launcher, 0)) {
            String packageName = resolveInfo.activityInfo.packageName;
            if (packageName.equals(context.getPackageName()) || seen.contains(packageName)) {
                continue;
            }
            seen.add(packageName);
            String label = String.valueOf(resolveInfo.activityInfo.applicationInfo.loadLabel(packageManager));
            items.add(new AppNotifyItem(packageName, label, added.contains(packageName)));
        }
        final Collator collator = Collator.getInstance();
        Collections.sort(items, new Comparator<AppNotifyItem>() {
            @Override
            public int compare(AppNotifyItem first, AppNotifyItem second) {
                return collator.compare(first.getAppName(), second.getAppName());
            }
        });
        return items;
    }

    @Override
    public void addApp(String packageName) {
        store.addApp(type, packageName);
    }

    @Override
    public void removeApp(String packageName) {
        store.removeApp(type, packageName);
    }

    @Override
    public Observable<List<NotifyMessage>> observeMessages() {
        return Observable.fromCallable(new Callable<List<NotifyMessage>>() {
            @Override
            public List<NotifyMessage> call() {
                return store.getMessages(type);
            }
        });
    }

    @Override
    public void saveMessages(List<NotifyMessageEntry> entries) {
        store.removeMessages(entries);
    }

    @Override
    public void removeEntry(NotifyMessageEntry entry) {
        store.removeMessages(Collections.singletonList(entry));
    }

    @Override
    public void clearAll() {
        store.clearMessages(type);
    }

    @Override
    public long getLastSyncTime() {
        return store.getSyncTime(type);
    }

    @Override
    public void setLastSyncTime(long time) {
        store.setSyncTime(type, time);
    }

    @Override
    public void setInstallTime(long time) {
        store.setInstallTime(type, time);
    }

    @Override
    public int getCount() {
        return store.getCount(type);
    }

    @Override
    public void setCount(int count) {
        store.setCount(type, count);
    }
}
