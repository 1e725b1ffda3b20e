/*
 * Runs a Wi-Fi safety scan and keeps its related state. Each check comes as a pair: a get...Item
 * method makes a named WifiCheckItem, and the matching observe...Check fills in that same item
 * with safe and scanned flags inside a delayed RxJava Observable. The login check, internet check
 * and test download each build a Retrofit service per call from a preference-held address. Speed
 * samples are kept in memory and averaged on demand. Scanned-network history, reminded-network
 * history, an auto-scan flag and a notification no-click counter are stored in app preferences,
 * with the two histories stored as Gson JSON.
 */
package com.vellalia.clean.security.boost.source.wifisource;

import android.content.Context;
import android.text.TextUtils;

import retrofit2.Response;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.source.wifisource.model.WifiCacheRecord;
import com.vellalia.clean.security.boost.source.wifisource.model.WifiCheckItem;
import com.vellalia.clean.security.boost.source.wifisource.utils.CheckLoginService;
import com.vellalia.clean.security.boost.source.wifisource.utils.CheckNetWorkService;
import com.vellalia.clean.security.boost.source.wifisource.utils.NetworkInfoHelper;
import com.vellalia.clean.security.boost.source.wifisource.utils.WifiHelper;
import com.vellalia.clean.security.boost.util.network.RetrofitFactory;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

/**
 * Each stored value has its own key and is read and written only through the matching method pair
 * below, so the JSON records and the int counter never share a key.
 */
public class WifiScanModel implements WifiBoostStore {
    private static final String TAG = WifiScanModel.class.getSimpleName();
    private Context context;
    private NetworkInfoHelper networkInfo;
    private WifiHelper wifiStateHelper;
    private Gson gson;
    private net.grandcentrix.tray.AppPreferences prefs;
    /**
     * Only addSpeedSample adds to this list and nothing in this class clears it, so
     * getMeasuredSpeed covers every sample since construction.
     */
    private List<Double> speedSamples = new ArrayList<>();

    public WifiScanModel(Context context) {
        // checkNotNull throws NullPointerException on a null context, so construction fails before
        // any helper or preference store is created.
        this.context = com.google.common.base.Preconditions.checkNotNull(context);
        networkInfo = new NetworkInfoHelper(this.context);
        wifiStateHelper = WifiHelper.getInstance(context);
        // This one Gson instance both writes and reads the stored records, so any Date field in
        // them is read back with the same pattern it was written with.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz").create();
        prefs = new net.grandcentrix.tray.AppPreferences(this.context);
}
    @Override
    public Observable<Long> observeTicks(long interval) {
        // The first tick, 0, comes at once, then one every interval milliseconds: with 500 the
        // ticks arrive at 0, 500 and 1000 ms. onBackpressureDrop discards ticks a slow subscriber
        // cannot take instead of buffering them.
        return Observable.interval(0L, interval, TimeUnit.MILLISECONDS).onBackpressureDrop();
    }

    @Override
    public void addSpeedSample(double rate) {
        speedSamples.add(rate);
    }

    @Override
    public double getMeasuredSpeed() {
        // mean of the samples that lie above the overall average
        double average = 0.0;
        for (int i = 0; i < speedSamples.size(); i++)
            if (speedSamples.get(i) >= 0)
                average += speedSamples.get(i);
        average = average / (double) speedSamples.size();

        double total = 0.0;
        int count = 0;
        for (int i = 0; i < speedSamples.size(); i++) {
            // The comparison is strict, so equal samples all fall out. Example: 5 and 5 average to
            // 5, none is above it, count stays 0, and the result is 0.0.
            if (speedSamples.get(i) > average) {
                count++;
                total += speedSamples.get(i);
            }
        }
        if (count != 0) {
            return total / (double) count;
        }
        return 0.0;
    }

    @Override
    public String getUploadSpeed() {
        return networkInfo.getUploadSpeed();
    }

    @Override
    public double getDownloadRate() {
        return networkInfo.getDownloadRate();
    }

    @Override
    public String getDownloadSpeed() {
        return networkInfo.getDownloadSpeed();
    }

    @Override
    public WifiCheckItem getConnectionItem() {
        // Only the name is set here; safe and scanned keep WifiCheckItem's own defaults until the
        // matching check runs.
        WifiCheckItem firstItem = new WifiCheckItem();
        firstItem.setName(context.getString(R.string.wifi_safe_wifi_connected));
        return firstItem;
    }

    @Override
    public Observable<WifiCheckItem> observeConnectionCheck(WifiCheckItem firstItem) {
        // The label is set again so the item shows it during the two-second delay; the map then
        // replaces it with the SSID.
        firstItem.setName(context.getString(R.string.wifi_safe_wifi_connected));
        // delay without a scheduler argument runs on RxJava's computation scheduler, so getSsid
        // and the mutation in map run off the subscribing thread.
        return Observable.just(firstItem)
                .delay(2, TimeUnit.SECONDS)
                .map(new Func1<WifiCheckItem, WifiCheckItem>() {
                    @Override
                    public WifiCheckItem call(WifiCheckItem firstItem) {
                        String ssid = wifiStateHelper.getSsid();
                        firstItem.setName(ssid);
                        // Connected means a network name could be read.
                        firstItem.setSafe(!TextUtils.isEmpty(ssid));
                        firstItem.setScanned(true);
                        return firstItem;
                    }
                });
    }

    @Override
    public WifiCheckItem getLoginCheckItem() {
        WifiCheckItem secondItem = new WifiCheckItem();
        secondItem.setName(context.getString(R.string.wifi_safe_network_check));
        return secondItem;
    }

    @Override
    public Observable<Response<String>> observeLoginCheck() {
        // The base address is read from preferences, with a default, on every call, so a changed
        // preference takes effect the next time this method is called.
        CheckLoginService checkLoginService = RetrofitFactory.getInstance()
                .createRetrofit(prefs.getString("WIFI_LOGIN_CHECK_URL", "http://connect.rom.miui.com/"))
                .create(CheckLoginService.class);
        // Each response is passed on two seconds after it arrives, which matches the pacing of the
        // other checks.
        return checkLoginService.networkNeedLoginCheck().delay(2, TimeUnit.SECONDS);
    }

    @Override
    public WifiCheckItem getInternetItem() {
        WifiCheckItem secondItem = new WifiCheckItem();
        secondItem.setName(context.getString(R.string.wifi_safe_network_connected));
        return secondItem;
    }

    @Override
    public Observable<String> observeInternetCheck() {
        // The base given to Retrofit is fixed. The address actually requested is read from
        // preferences at subscribe time and passed to networkConnected.
        CheckNetWorkService checkNetWorkService = RetrofitFactory.getInstance()
                .createRetrofit("http://www.google.com/")
                .create(CheckNetWorkService.class);
        // execute() runs the request synchronously on whichever thread subscribes, because nothing
        // here picks a scheduler. The caller's subscribeOn decides where the network call happens.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // execute blocks until a response or a failure. A connection failure is thrown
                    // as an exception and reaches the catch below rather than the else branch.
                    final Response<ResponseBody> result = checkNetWorkService.networkConnected(prefs.getString("WIFI_NETWORK_CHECK_URL", "http://www.google.com/")).execute();
                    // "success" is emitted and completion signalled only when a response arrived
                    // and isSuccessful() is true; every other outcome ends as an error.
                    if (result != null && result.isSuccessful()) {
                        subscriber.onNext("success");
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new Exception("failed"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                    // The error is passed on first, and only then is the stack trace printed.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public WifiCheckItem getEncryptionItem() {
        WifiCheckItem thirdItem = new WifiCheckItem();
        thirdItem.setName(context.getString(R.string.wifi_safe_wifi_security));
        return thirdItem;
    }

    @Override
    public Observable<WifiCheckItem> observeEncryptionCheck(WifiCheckItem thirdItem) {
        // Unlike the connection check, this method leaves the name alone, so the item keeps the
        // label it was given by getEncryptionItem.
        return Observable.just(thirdItem)
                .delay(2, TimeUnit.SECONDS)
                .map(new Func1<WifiCheckItem, WifiCheckItem>() {
                    @Override
                    public WifiCheckItem call(WifiCheckItem thirdItem) {
                        // Any result other than an open network marks the item true.
                        if (wifiStateHelper.getSecurityType() != 0) {
                            thirdItem.setSafe(true);
                        } else {
                            thirdItem.setSafe(false);
                        }
                        thirdItem.setScanned(true);
                        return thirdItem;
                    }
                });
    }

    @Override
    public WifiCheckItem getSignalItem() {
        WifiCheckItem fourthItem = new WifiCheckItem();
        fourthItem.setName(context.getString(R.string.wifi_safe_wifi_level));
        return fourthItem;
    }

    @Override
    public Observable<WifiCheckItem> observeSignalCheck(WifiCheckItem fourthItem) {
        return Observable.just(fourthItem)
                .delay(2, TimeUnit.SECONDS)
                .map(new Func1<WifiCheckItem, WifiCheckItem>() {
                    @Override
                    public WifiCheckItem call(WifiCheckItem fourthItem) {
                        // Levels 0, 1 and 2 mark the item false; any other level marks it true. The
                        // level is read up to three times here.
                        if (wifiStateHelper.getSignalLevel() == 0 ||
                                wifiStateHelper.getSignalLevel() == 1 ||
                                wifiStateHelper.getSignalLevel() == 2) {
                            fourthItem.setSafe(false);
                        } else {
                            fourthItem.setSafe(true);
                        }
                        fourthItem.setScanned(true);
                        return fourthItem;
                    }
                });
    }

    @Override
    public WifiCheckItem getSpeedItem(){
        WifiCheckItem fifthItem = new WifiCheckItem();
        fifthItem.setName(context.getString(R.string.wifi_safe_network_speed));
        return fifthItem;
    }

    @Override
    public Observable<WifiCheckItem> observeSpeedCheck(WifiCheckItem fifthItem) {
        // This emits at once, with no delay, and always marks the item safe. Neither the speed
        // samples nor networkInfo are consulted here.
        return Observable.just(fifthItem)
                .map(new Func1<WifiCheckItem, WifiCheckItem>() {
                    @Override
                    public WifiCheckItem call(WifiCheckItem fifthItem) {
                        fifthItem.setSafe(true);
                        fifthItem.setScanned(true);
                        return fifthItem;
                    }
                });
    }

    @Override
    public Observable<String> observeFileDownload() {
        // The service is built the same way as in the internet check: a fixed base, with the real
        // address read from preferences inside the subscriber.
        CheckNetWorkService checkNetWorkService = RetrofitFactory.getInstance()
                .createRetrofit("http://download.example")
                .create(CheckNetWorkService.class);
        return Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            // The stream is declared outside the inner try so that the finally
                            // block can close it whatever path the read takes.
                            InputStream inputStream = null;
                            final Response<ResponseBody> result = checkNetWorkService.networkConnected(prefs.getString("WIFI_SPEED_TEST_URL", "http://download.example/testfile")).execute();
                            try {
                                if (result != null && result.isSuccessful()) {
                                    // OkHttp's contentLength returns -1 when the size is unknown,
                                    // and the progress strings then read "of -1".
                                    final long total = result.body().contentLength();
                                    long current = 0;
                                    inputStream = result.body().byteStream();
                                    int len;
                                    byte[] b = new byte[1024];
                                    // Each read emits one progress string with the running total.
                                    // read may return fewer than 1024 bytes, so a 2500-byte body
                                    // gives at least three emissions, but the exact count is not
                                    // fixed.
                                    while ((len = inputStream.read(b)) != -1) {
                                        current += len;
                                        String progress = "file download: " + current + " of " + total;
                                        subscriber.onNext(progress);
                                    }
                                    // Completion is signalled only after read returns -1, so every
                                    // progress string comes before it.
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new Exception("failed"));
                                }
                            } catch (Exception e) {
                                // This inner catch covers failures while reading the body. An
                                // IOException from execute() itself reaches the outer catch
                                // instead, where the stream is still null and has nothing to
                                // close.
                                subscriber.onError(e);
                            } finally {
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (IOException e) {
                            subscriber.onError(e);
                            e.printStackTrace();
                        }
                    }
                })
                .onBackpressureDrop();
    }

    @Override
    public String getSsid() {
        String summary = wifiStateHelper.getSsid();
        return summary;
    }

    @Override
    public int getDeviceCount() {
        // An empty device list is reported as 1 by the return below.
        int count = wifiStateHelper.getDevices().size();
        // Never returns 0: an empty device list is reported as one sample.
        return count == 0 ? 1 : count;
    }

    @Override
    public String getString(int resId) {
        return context.getString(resId);
    }

    @Override
    public String getString(int resId, String param) {
        // param fills the format argument of the resource string.
        return context.getString(resId, param);
    }

    @Override
    public void addCurrentWifiToScanned() {

            // Read-modify-write: the other fields of the stored record are kept and only the
            // SSID is replaced.
            WifiCacheRecord cache = getScannedWifiRecord();
            // Whatever getSsid returns, an empty name included, is passed to addName and saved
            // with the record.
            cache.addName(getSsid());
            String json = gson.toJson(cache);
            prefs.put("WIFI_SCAN_CACHE", json);
        }

    @Override
    public WifiCacheRecord getScannedWifiRecord() {
        // With the empty default, a key that was never written gives a fresh WifiCacheRecord
        // instead of going to Gson.
        String json = prefs.getString("WIFI_SCAN_CACHE", "");
        return TextUtils.isEmpty(json) ? new WifiCacheRecord() : gson.fromJson(json, WifiCacheRecord.class);
    }

    @Override
    public void logNoWifiResult() {
        // Each log method below sends one fixed event name to the primary tracker and one fixed
        // string to the AppsFlyer tracker.
        EventTracker.getPrimaryTracker().logEvent("wifi_scanning_result_no_wifi");
        EventTracker.getAppsFlyerTracker().logEvent("wifi\u626b\u63cf\u7ed3\u679c\u672a\u8fde\u63a5\u4e0aWiFi");
    }

    @Override
    public void logNoInternetResult() {
        EventTracker.getPrimaryTracker().logEvent("wifi_scanning_result_no_internet");
        EventTracker.getAppsFlyerTracker().logEvent("WiFi\u626b\u63cf\u7ed3\u679c\u672a\u8fde\u63a5\u4e0a\u7f51\u7edc");
    }

    @Override
    public void logNoEncryptionResult() {
        EventTracker.getPrimaryTracker().logEvent("wifi_scanning_result_no_encryption");
        EventTracker.getAppsFlyerTracker().logEvent("WiFi\u626b\u63cf\u7ed3\u679c\u672a\u8fde\u63a5\u4e0a\u7f51\u7edc");
    }

    @Override
    public void logNeedPortalResult() {
        EventTracker.getPrimaryTracker().logEvent("wifi_scanning_result_need_portal");
        EventTracker.getAppsFlyerTracker().logEvent("WiFi\u626b\u63cf\u7ed3\u679c\u9700\u8981\u4e8c\u6b21\u8bbf\u95ee");
    }

    @Override
    public void logBadSignalResult() {
        EventTracker.getPrimaryTracker().logEvent("wifi_scanning_result_bad_signal");
        EventTracker.getAppsFlyerTracker().logEvent("WiFi\u626b\u63cf\u7ed3\u679c\u4fe1\u53f7\u4e0d\u4f73");
    }

    @Override
    public boolean isWifiAutoScanEnabled() {
        // Same resource key as setWifiAutoScanEnabled; reads false until a value has been stored.
        return prefs.getBoolean(context.getString(R.string.setting_key_wifi_auto_scan), false);
    }

    @Override
    public void setWifiAutoScanEnabled(boolean enable) {
        // The key is the text of the setting_key_wifi_auto_scan string resource, not the resource
        // id.
        prefs.put(context.getString(R.string.setting_key_wifi_auto_scan), enable);
    }

    @Override
    public void addRemindedWifi(String summary) {
        // Uses a different key from the scan cache, so this record and the one from
        // getScannedWifiRecord never overwrite each other.
        WifiCacheRecord cache = getRemindedWifiRecord();
        cache.addName(summary);
        String json = gson.toJson(cache);
        prefs.put("KEY_REMINDED_WIFI", json);
    }

    @Override
    public WifiCacheRecord getRemindedWifiRecord() {
        String json = prefs.getString("KEY_REMINDED_WIFI", "");
        return TextUtils.isEmpty(json) ? new WifiCacheRecord() : gson.fromJson(json, WifiCacheRecord.class);
    }

    @Override
    public void incrementNoClickTimes() {
        // The count is read, incremented and written back as separate preference operations.
        int noClickTimes = getNoClickTimes();
        noClickTimes++;
        prefs.put("KEY_WIFI_NOTIFY_NO_CLICK_TIMES", noClickTimes);
    }

    @Override
    public void resetNoClickTimes() {
        // Writing 0 rather than removing the key gives the same reading as the getter's default.
        prefs.put("KEY_WIFI_NOTIFY_NO_CLICK_TIMES", 0);
    }

    public int getNoClickTimes() {
        return prefs.getInt("KEY_WIFI_NOTIFY_NO_CLICK_TIMES", 0);
    }

    @Override
    public boolean isNoClickLimitReached() {
        // True from the third incrementNoClickTimes() after the last resetNoClickTimes() onward,
        // since resetNoClickTimes() sets the count back to 0.
        return getNoClickTimes() >= 3;
    }

}
