/*
 * Persists app-lock state in a Tray AppPreferences store, with lists kept as Gson JSON: locked
 * package names under one key as a LockedPackageList, intruder records under another as an
 * IntruderRecordList, and plain flags and numbers under their own keys. Each list change is
 * read-modify-write: load the JSON, change the list, then write the whole list back. setAppsLocked
 * and setAppLocked do their work when subscribed, while loadLockablePackages and
 * saveLockedPackages do theirs at call time. Intruder records are sorted newest first on add, and
 * getIntruderGroups uses that order to stamp each date group.
 */
package com.vellalia.clean.security.boost.source.applock;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.vellalia.clean.security.boost.source.Security;
import com.vellalia.clean.security.boost.source.applock.helper.AppLockHelper;
import com.vellalia.clean.security.boost.source.applock.model.IntruderDate;
import com.vellalia.clean.security.boost.source.applock.model.IntruderRecord;
import com.vellalia.clean.security.boost.source.applock.model.IntruderRecordList;
import com.vellalia.clean.security.boost.source.applock.model.LockedPackageList;
import com.vellalia.clean.security.boost.source.flags.DefaultFlagHolder;
import com.vellalia.clean.security.boost.util.AccessUtils;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.FileUtils;
import com.vellalia.clean.security.boost.util.TimeUtil;

import com.google.gson.Gson;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lock store
 */

public class AppLockStore extends DefaultFlagHolder implements AppLockSettings {
    private Context context;
    /**
     * Serializer for the JSON-encoded package and intruder lists.
     */
    private Gson gson;
    /**
     * Backing key-value store; every persisted setting is read and written through it.
     */
    private net.grandcentrix.tray.AppPreferences store;

    public AppLockStore(Context context) {
        // Guava's checkNotNull throws NullPointerException for a null context before the store is
        // built from it.
        this.context = com.google.common.base.Preconditions.checkNotNull(context);
        this.store = new net.grandcentrix.tray.AppPreferences(this.context);
        this.gson = new Gson();
    }

    /**
     * The launcher package names are gathered when this method is called and emitted as one list.
     */
    public Observable<List<String>> loadInstalledPackages() {
        return Observable.from(AppPackageUtils.getLauncherPackageNames(context)).toList();
    }

    /**
     * Replaces the whole locked set on subscribe: the given apps' package names when isLocked is
     * true, otherwise a list with no packages set. It then emits true and completes. The work
     * repeats for every subscription, so subscribing twice writes twice.
     */
    public Observable<Boolean> setAppsLocked(final boolean isLocked, final List<Security> selectIds) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                saveAppsLocked(isLocked, selectIds, (Subscriber) o);
            }
        });
    }

    /**
     * A fresh LockedPackageList is written, so the stored selection is replaced rather than merged
     * with what was locked before.
     */
    private void saveAppsLocked(boolean isLocked, List<Security> selectIds, Subscriber<Boolean> callback) {
        List<String> newLockIds = new ArrayList<String>();
        LockedPackageList storeApps = new LockedPackageList();
        if (isLocked) {
            for (Security pkg : selectIds) {
                newLockIds.add(pkg.getPackageName());
            }
            storeApps.setPackages(newLockIds);
        }
        persistLockSettings(storeApps);

        callback.onNext(true);
        callback.onCompleted();
    }

    /**
     * Adds or removes one package in the stored locked list on subscribe and emits the resulting
     * list.
     */
    public Observable<List<String>> setAppLocked(final boolean isLocked, final String pkg) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                saveAppLocked(isLocked, pkg, (Subscriber) o);
            }
        });
    }

    /**
     * Adding does not check for duplicates, and remove drops only the first occurrence. For
     * example, locking "a" twice stores [a, a], and one unlock leaves [a].
     */
    private void saveAppLocked(boolean isLocked, String packageName, Subscriber<List<String>> callback) {
        List<String> currentLockedApps = getLockedPackages();
        if (isLocked) {
            currentLockedApps.add(packageName);
        } else {
            currentLockedApps.remove(packageName);
        }

        LockedPackageList storeApps = new LockedPackageList();
        storeApps.setPackages(currentLockedApps);
        persistLockSettings(storeApps);

        callback.onNext(currentLockedApps);
        callback.onCompleted();
    }

    @Override
    public int getPasswordStyle() {
        // Returns 0 when no style has been saved.
        return store.getInt("unlock_password_style", 0);
    }

    public void setPasswordStyle(int style) {
        store.put("unlock_password_style", style);
    }

    /**
     * True only when originApp is in the locked list, both names are non-empty and raw differs
     * from it. For example, with locked [a] and originApp a, raw b gives true and raw a gives
     * false.
     */
    @Override
    public boolean isOtherPackageLocked(String raw, String originApp) {
        List<String> lockedPackages = getLockedPackages();

        return lockedPackages != null &&
                lockedPackages.contains(originApp) &&
                !TextUtils.isEmpty(raw) &&
                !TextUtils.isEmpty(originApp) &&
                !raw.equals(originApp);
    }

    @Override
    public String getTopPackageName() {
        // Returns an empty string instead of null when AppLockHelper finds no top component.
        ComponentName cm = AppLockHelper.getTopActivity(context, (ActivityManager) context.getSystemService("activity"));
        return cm != null ? cm.getPackageName() : "";
    }

    @Override
    public boolean hasRequiredPermission() {
        return AccessUtils.isUsageAccessGranted(context);
    }

    /**
     * The choice depends on whether a memo answer is stored. With one, it emits the currently
     * locked packages. Without one, it emits the installed subset of the common app packages in
     * their listed order. Both lists are built when this method is called, not on subscribe.
     */
    public Observable<List<String>> loadLockablePackages() {

        Observable<List<String>> observable;
        if (!TextUtils.isEmpty(getMemoAnswer())) {
            observable = Observable.from(getLockedPackages()).toList();
        } else {
            List<String> commonCases = new ArrayList<String>();
            for (String pkg : AppPackageUtils.getCommonAppPackages()) {
                if (AppPackageUtils.isPackageInstalled(pkg)) {
                    commonCases.add(pkg);
                }
            }
            observable = Observable.from(commonCases).toList();
        }
        return observable;
    }

    public List<String> getLockedPackages() {
        List<String> result = new ArrayList<String>();
        // An empty stored string means nothing was saved, and the result is then a new empty
        // ArrayList; otherwise it returns the packages parsed from the JSON.
        String raw = store.getString("applock_lock_pkgname", "");
        if (!TextUtils.isEmpty(raw)) {
            result = gson.fromJson(raw, LockedPackageList.class).getPackages();
        }
        return result;
    }

    /**
     * Reorders allInstalled in place so that lockedList comes first in its own order, followed by
     * the remaining apps in their original order. It then emits one Security per package. For
     * example, installed [a, b, c] with locked [c] gives c (locked), a, b. A locked package that
     * is not in allInstalled is still emitted at the front.
     */
    public Observable<Security> moveLockedToFront(List<String> allInstalled, final List<String> lockedList) {
        allInstalled.removeAll(lockedList);
        allInstalled.addAll(0, lockedList);
        return Observable.from(allInstalled).flatMap(new rx.functions.Func1<String, Observable<Security>>() {
            @Override
            public Observable<Security> call(String pkg) {
                return createSecurity(lockedList, pkg);
            }
        });
    }

    /**
     * The locked flag is set only for packages in lockedList, and the label is looked up per
     * package through AppPackageUtils.
     */
    private static Observable<Security> createSecurity(List<String> lockedList, String pkg) {
        Security app = new Security();
        if (lockedList.contains(pkg)) {
            app.setLocked(true);
        }
        app.setPackageName(pkg);
        app.setLabel(AppPackageUtils.getAppLabel(pkg));
        return Observable.just(app);
    }

    /**
     * Writes packages only when hasEmpty is true. Either way it emits a single empty string, and
     * the write happens at call time, not on subscribe.
     */
    public Observable<String> saveLockedPackages(List<String> packages, boolean hasEmpty) {
        if (hasEmpty) {
            LockedPackageList data = new LockedPackageList();
            data.setPackages(packages);
            persistLockSettings(data);
        }
        return Observable.just("");
    }

    /**
     * Every change to the locked list ends here as a full JSON rewrite of the one key.
     */
    private void persistLockSettings(LockedPackageList data) {
        store.put("applock_lock_pkgname", gson.toJson(data));
    }

    @Override
    public String getMemoAnswer() {
        return store.getString("memo_answer", "");
    }

    @Override
    public void setMemoAnswer(String answer) {
        store.put("memo_answer", answer);
    }

    @Override
    public int getMemoPosition() {
        return store.getInt("memo_position", 0);
    }

    @Override
    public void setMemoPosition(int position) {
        store.put("memo_position", position);
    }

    @Override
    public boolean isNoActionUsageAccess() {
        // Defaults to true when nothing has been stored.
        return store.getBoolean("no_action_usage_access_settings", true);
    }

    @Override
    public void setNoActionUsageAccess(boolean noActionUsageAccess) {
        store.put("no_action_usage_access_settings", noActionUsageAccess);
    }

    @Override
    public boolean isIntruderSwitchOn() {
        return store.getBoolean("APP_LOCK_INTRUDERS_SWITCH", false);
    }

    public void setIntruderSwitchOn(boolean on) {
        store.put("APP_LOCK_INTRUDERS_SWITCH", on);
    }

    @Override
    public int getIntruderWrongNum() {
        // Defaults to 2 when no value has been saved.
        return store.getInt("APP_LOCK_INTRUDERS_WRONG_NUM", 2);
    }

    public void setIntruderWrongNum(int num) {
        store.put("APP_LOCK_INTRUDERS_WRONG_NUM", num);
    }

    public void setLockPhoto(IntruderRecordList data) {
        store.put("APP_LOCK_PHOTO", gson.toJson(data));
    }

    public IntruderRecordList getLockPhoto() {
        String data = store.getString("APP_LOCK_PHOTO", "");
        // An empty stored string yields a new IntruderRecordList, so callers get a non-null
        // wrapper.
        return TextUtils.isEmpty(data) ? new IntruderRecordList() : gson.fromJson(data, IntruderRecordList.class);
    }

    /**
     * Replaces the first stored record that equals the given one, by IntruderRecord.equals. The
     * list is written back even when no match is found.
     */
    public void updateIntruderRecord(IntruderRecord record) {
        IntruderRecordList records = getLockPhoto();
        List<IntruderRecord> list = records.getRecords();
        if (list.contains(record)) {
            list.set(list.indexOf(record), record);
        }
        setLockPhoto(records);
    }

    /**
     * The photo, thumbnail and media files are deleted only when a matching record was found and
     * removed; the list is rewritten either way.
     */
    public void removeIntruderRecord(IntruderRecord record) {
        IntruderRecordList records = getLockPhoto();
        List<IntruderRecord> list = records.getRecords();
        if (list.contains(record)) {
            list.remove(record);

            FileUtils.deleteFile(record.getPhotoPath());
            FileUtils.deleteFile(record.getThumbnailPath());
            FileUtils.deleteFile(context, record.getMediaPath());
        }
        setLockPhoto(records);
    }

    /**
     * Appends the record and then re-sorts the whole list, so the stored order follows time, not
     * insertion.
     */
    @Override
    public void addIntruderRecord(IntruderRecord record) {
        IntruderRecordList records = getLockPhoto();
        List<IntruderRecord> data = records.getRecords();
        data.add(record);
        Collections.sort(data, PriorityComparator.getInstance());
        setLockPhoto(records);
    }

    // newest records first
    static int compareByTime(IntruderRecord left, IntruderRecord right) {
        // For times 5 and 9, compare(5, 9) returns 1, so the record at 9 sorts ahead of the one at
        // 5.
        return left.getTime() < right.getTime() ? 1 : -1;
    }

    // groups the intruder records by their date
    public List<IntruderDate> getIntruderGroups() {
        List<IntruderDate> result = new ArrayList<IntruderDate>();

        // Dates already grouped; each date string is handled once, at the first record that
        // carries it.
        List<String> addedDate = new ArrayList<String>();
        List<IntruderRecord> records = getLockPhoto().getRecords();
        for (IntruderRecord record : records) {
            // Records share a group exactly when TimeUtil.formatDate gives them the same string.
            String date = TimeUtil.formatDate(record.getTime());
            if (addedDate.contains(date)) {
                continue;
            } else {
                addedDate.add(date);

                IntruderDate.Builder group = new IntruderDate.Builder();
                List<IntruderRecord> temp = new ArrayList<IntruderRecord>();
                // Rescans the whole list for every new date, so the cost grows with the record
                // count times the number of distinct dates. Records keep their list order inside a
                // group.
                for (int i = 0; i < records.size(); i++) {
                    IntruderRecord r = records.get(i);
                    if (TextUtils.equals(date, TimeUtil.formatDate(r.getTime()))) {
                        temp.add(r);
                    }
                }

                if (temp.size() > 0) {
                    // The group's time is its first record's time, which is the newest for that
                    // date when the list was kept sorted by addIntruderRecord.
                    group.withRecords(temp).withTime(temp.get(0).getTime());
                    result.add(group.build());
                }
            }
        }

        return result;
    }

    @Override
    public long getIntruderActivityShowTime() {
        // Returns 0 when no show time has been stored.
        return store.getLong("APP_LOCK_INTRUDERS_ACTIVITY_SHOW_TIME", 0L);
    }

    public void setIntruderActivityShowTime(long time) {
        store.put("APP_LOCK_INTRUDERS_ACTIVITY_SHOW_TIME", time);
    }

    @Override
    public int getNewIntruderPhotoCount() {
        // Returns 0 until a count has been stored.
        return store.getInt("APP_LOCK_INTRUDERS_NEW_PHOTO", 0);
    }

    @Override
    public void setNewIntruderPhotoCount(int count) {
        store.put("APP_LOCK_INTRUDERS_NEW_PHOTO", count);
    }

    @Override
    public boolean isSecretPhotoLocked() {
        return store.getBoolean("IS_LOCK_SECRET_PHOTO", false);
    }

    public void setSecretPhotoLocked(boolean locked) {
        store.put("IS_LOCK_SECRET_PHOTO", locked);
    }

    @Override
    public boolean isSecretPhotoLockedOnScreenOff() {
        return store.getBoolean("IS_LOCK_SECRET_PHOTO_SCREEN_OFF", false);
    }

    public void setSecretPhotoLockedOnScreenOff(boolean isLocked) {
        store.put("IS_LOCK_SECRET_PHOTO_SCREEN_OFF", isLocked);
    }

    @Override
    public boolean isUnlockSecretPhoto() {
        return store.getBoolean("IS_UNLOCK_SECRET_PHOTO", false);
    }

    @Override
    public void setUnlockSecretPhoto(boolean unlock) {
        store.put("IS_UNLOCK_SECRET_PHOTO", unlock);
    }

    @Override
    public boolean isSafeMessageLocked() {
        return store.getBoolean("IS_LOCK_SAFE_MESSAGE", false);
    }

    public void setSafeMessageLocked(boolean locked) {
        store.put("IS_LOCK_SAFE_MESSAGE", locked);
    }

    @Override
    public boolean isSafeMessageLockedOnScreenOff() {
        return store.getBoolean("IS_LOCK_SAFE_MESSAGE_SCREEN_OFF", false);
    }

    public void setSafeMessageLockedOnScreenOff(boolean isLocked) {
        store.put("IS_LOCK_SAFE_MESSAGE_SCREEN_OFF", isLocked);
    }

    @Override
    public boolean isUnlockSafeMessage() {
        return store.getBoolean("IS_UNLOCK_SAFE_MESSAGE", false);
    }

    @Override
    public void setUnlockSafeMessage(boolean unlock) {
        store.put("IS_UNLOCK_SAFE_MESSAGE", unlock);
    }
}
