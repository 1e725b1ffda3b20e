package com.vellalia.clean.security.boost.source.wifisource;

import android.content.Context;
import android.text.TextUtils;

import c.m;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.source.wifisource.model.WifiCacheRecord;
import com.vellalia.clean.security.boost.source.wifisource.model.WifiCheckItem;
import com.vellalia.clean.security.boost.source.wifisource.utils.CheckLoginService;
import com.vellalia.clean.security.boost.source.wifisource.utils.CheckNetWorkService;
import com.vellalia.clean.security.boost.source.wifisource.utils.NetworkInfoHelper;
import com.vellalia.clean.security.boost.source.wifisource.utils.WifiHelper;
import com.vellalia.clean.security.boost.util.network.RetrofitFactory;
import com.vellalia.clean.security.boost.util.StatisticsReporter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import d.c.d_2;
import d.f_2;
import d.l;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class WifiScanModel implements WifiBoostStore {
    private static final String TAG = WifiScanModel.class.getSimpleName();
    private Context context;
    private NetworkInfoHelper networkInfo;
    private WifiHelper wifiStateHelper;
    private Gson gson;
    private net.grandcentrix.tray.a_2 prefs;
    /**
     * Only setRate adds to this list and nothing in this class clears it, so getRate covers every
     * sample since construction.
     */
    private List<Double> speedSamples = new ArrayList<>();

    public WifiScanModel(Context context) {
        this.context = com.google.a.a.a_2.a(context);
        networkInfo = new NetworkInfoHelper(this.context);
        wifiStateHelper = WifiHelper.a(context);
        // Records under the cache keys below are written and read with this same Gson, so a
        // changed date pattern can stop previously stored dates from parsing.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz").create();
        prefs = new net.grandcentrix.tray.a_2(this.context);
}
    @Override
    public f_2<Long> observeDuration(long interval) {
        return f_2.a(0L, interval, TimeUnit.MILLISECONDS).d();
    }

    @Override
    public void setRate(double rate) {
        speedSamples.add(rate);
    }

    @Override
    public double getRate() {
        // mean of the samples that lie above the overall average
        double average = 0.0;
        for (int i = 0; i < speedSamples.size(); i++)
            if (speedSamples.get(i) >= 0)
                average += speedSamples.get(i);
        // An empty list gives 0/0, which is NaN; no sample compares greater than NaN, so the
        // method then returns 0.0. Negative samples add nothing to the sum but still count in the
        // divisor.
        average = average / (double) speedSamples.size();

        double total = 0.0;
        int count = 0;
        // Example: samples 1, 2, 3 and 10 average 4, and only 10 lies above it, so the result is
        // 10.0. Equal samples never lie above their own average, so all-equal input also returns
        // 0.0.
        for (int i = 0; i < speedSamples.size(); i++) {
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
    public String getLabel() {
        return networkInfo.f();
    }

    @Override
    public double getLimit() {
        return networkInfo.c();
    }

    @Override
    public String getTarget() {
        return networkInfo.d();
    }

    @Override
    public WifiCheckItem getConfig() {
        WifiCheckItem firstItem = new WifiCheckItem();
        firstItem.a(context.getString(R.string.wifi_safe_wifi_connected));
        return firstItem;
    }

    @Override
    public f_2<WifiCheckItem> checkConnected(WifiCheckItem firstItem) {
        // The title is set again here, so an item passed in from elsewhere still carries the
        // connected label.
        firstItem.a(context.getString(R.string.wifi_safe_wifi_connected));
        return f_2.a(firstItem)
                .b(2, TimeUnit.SECONDS)
                .c(new d_2<WifiCheckItem, WifiCheckItem>() {
                    @Override
                    public WifiCheckItem a(WifiCheckItem firstItem) {
                        String ssid = wifiStateHelper.d();
                        firstItem.a(ssid);
                        firstItem.b(true);
                        return firstItem;
                    }
                });
    }

    @Override
    public WifiCheckItem getConfigCopy() {
        WifiCheckItem secondItem = new WifiCheckItem();
        secondItem.a(context.getString(R.string.wifi_safe_network_check));
        return secondItem;
    }

    @Override
    public f_2<m<String>> observeItems() {
        CheckLoginService checkLoginService = RetrofitFactory.getInstance()
                .createRetrofit("http://connect.rom.miui.com/")
                .a(CheckLoginService.class);
        return checkLoginService.networkNeedLoginCheck().b(2, TimeUnit.SECONDS);
    }

    @Override
    public WifiCheckItem getFirst() {
        WifiCheckItem secondItem = new WifiCheckItem();
        secondItem.a(context.getString(R.string.wifi_safe_network_connected));
        return secondItem;
    }

    @Override
    public f_2<String> observeName() {
        CheckNetWorkService checkNetWorkService = RetrofitFactory.getInstance()
                .createRetrofit("http://www.google.com/")
                .a(CheckNetWorkService.class);
        return f_2.a(new f_2.a_2<String>() {
            @Override
            public void a(l<? super String> subscriber) {
                try {
                    final m<ResponseBody> result = checkNetWorkService.networkConnected("http://www.google.com/").a();
                    // "success" is emitted and completion signalled only when a response arrived
                    // and c() is true; every other outcome ends as an error.
                    if (result != null && result.c()) {
                        subscriber.a("success");
                        subscriber.H_();
                    } else {
                        subscriber.a(new Exception("failed"));
                    }
                } catch (Exception e) {
                    subscriber.a(e);
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public WifiCheckItem getNext() {
        WifiCheckItem thirdItem = new WifiCheckItem();
        thirdItem.a(context.getString(R.string.wifi_safe_wifi_security));
        return thirdItem;
    }

    @Override
    public f_2<WifiCheckItem> getPrevious(WifiCheckItem thirdItem) {
        return f_2.a(thirdItem)
                .b(2, TimeUnit.SECONDS)
                .c(new d_2<WifiCheckItem, WifiCheckItem>() {
                    @Override
                    public WifiCheckItem a(WifiCheckItem thirdItem) {
                        // Any non-zero result from h() marks the item true.
                        if (wifiStateHelper.h() != 0) {
                            thirdItem.a(true);
                        } else {
                            thirdItem.a(false);
                        }
                        thirdItem.b(true);
                        return thirdItem;
                    }
                });
    }

    @Override
    public WifiCheckItem getLast() {
        WifiCheckItem fourthItem = new WifiCheckItem();
        fourthItem.a(context.getString(R.string.wifi_safe_wifi_level));
        return fourthItem;
    }

    @Override
    public f_2<WifiCheckItem> checkWifiLevel(WifiCheckItem fourthItem) {
        return f_2.a(fourthItem)
                .b(2, TimeUnit.SECONDS)
                .c(new d_2<WifiCheckItem, WifiCheckItem>() {
                    @Override
                    public WifiCheckItem a(WifiCheckItem fourthItem) {
                        // Values 0, 1 and 2 from c() mark the item false; any other value marks it
                        // true. c() is read up to three times here.
                        if (wifiStateHelper.c() == 0 ||
                                wifiStateHelper.c() == 1 ||
                                wifiStateHelper.c() == 2) {
                            fourthItem.a(false);
                        } else {
                            fourthItem.a(true);
                        }
                        fourthItem.b(true);
                        return fourthItem;
                    }
                });
    }

    @Override
    public WifiCheckItem observeTitle(){
        WifiCheckItem fifthItem = new WifiCheckItem();
        fifthItem.a(context.getString(R.string.wifi_safe_network_speed));
        return fifthItem;
    }

    @Override
    public f_2<WifiCheckItem> checkNetworkSpeed(WifiCheckItem fifthItem) {
        return f_2.a(fifthItem)
                .c(new d_2<WifiCheckItem, WifiCheckItem>() {
                    @Override
                    public WifiCheckItem a(WifiCheckItem fifthItem) {
                        fifthItem.a(true);
                        fifthItem.b(true);
                        return fifthItem;
                    }
                });
    }

    @Override
    public f_2<String> getCount() {
        CheckNetWorkService checkNetWorkService = RetrofitFactory.getInstance()
                .createRetrofit("http://download.example")
                .a(CheckNetWorkService.class);
        return f_2
                .a(new f_2.a_2<String>() {
                    @Override
                    public void a(l<? super String> subscriber) {
                        try {
                            InputStream inputStream = null;
                            final m<ResponseBody> result = checkNetWorkService.networkConnected("http://download.example/testfile").a();
                            try {
                                if (result != null && result.c()) {
                                    // contentLength is -1 when the body length is unknown, and
                                    // that -1 then appears as the total in every progress string.
                                    final long total = result.d().contentLength();
                                    long current = 0;
                                    inputStream = result.d().byteStream();
                                    int len;
                                    byte[] b = new byte[1024];
                                    // read may return fewer than 1024 bytes, so the number of
                                    // progress strings depends on the stream, not only on the file
                                    // size. Example: a 3000-byte body read in full chunks gives
                                    // "1024 of 3000", "2048 of 3000", "3000 of 3000".
                                    while ((len = inputStream.read(b)) != -1) {
                                        current += len;
                                        String progress = "file download: " + current + " of " + total;
                                        subscriber.a(progress);
                                    }
                                    subscriber.H_();
                                } else {
                                    subscriber.a(new Exception("failed"));
                                }
                            } catch (Exception e) {
                                subscriber.a(e);
                            } finally {
                                // Closing in finally runs both after the loop completes and after
                                // an error thrown from it.
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (IOException e) {
                            subscriber.a(e);
                            e.printStackTrace();
                        }
                    }
                })
                .d();
    }

    @Override
    public String getSummary() {
        String summary = wifiStateHelper.a();
        return summary;
    }

    @Override
    public int getCountOfSamples() {
        int count = wifiStateHelper.e().size();
        // Never returns 0: an empty list from e() is reported as one sample.
        return count == 0 ? 1 : count;
    }

    @Override
    public String getLabelAt(int resId) {
        return context.getString(resId);
    }

    @Override
    public String setLabelAt(int resId, String param) {
        return context.getString(resId, param);
    }

    @Override
    public void reset() {

            // Read-modify-write: the other fields of the stored record are kept and only the
            // summary is replaced.
            WifiCacheRecord cache = getStatus();
            cache.a(getSummary());
            String json = gson.toJson(cache);
            prefs.b("WIFI_SCAN_CACHE", json);
        }

    @Override
    public WifiCacheRecord getStatus() {
        // A missing or empty value yields a new WifiCacheRecord instead of a parse.
        String json = prefs.a("WIFI_SCAN_CACHE", "");
        return TextUtils.isEmpty(json) ? new WifiCacheRecord() : gson.fromJson(json, WifiCacheRecord.class);
    }

    @Override
    public void start() {
        StatisticsReporter.getPrimaryTracker().logEvent("wifi_scanning_result_no_wifi");
        StatisticsReporter.getAppsFlyerTracker().logEvent("wifi\u626b\u63cf\u7ed3\u679c\u672a\u8fde\u63a5\u4e0aWiFi");
    }

    @Override
    public void stop() {
        StatisticsReporter.getPrimaryTracker().logEvent("wifi_scanning_result_no_internet");
        StatisticsReporter.getAppsFlyerTracker().logEvent("WiFi\u626b\u63cf\u7ed3\u679c\u672a\u8fde\u63a5\u4e0a\u7f51\u7edc");
    }

    @Override
    public void pause() {
        StatisticsReporter.getPrimaryTracker().logEvent("wifi_scanning_result_no_encryption");
        StatisticsReporter.getAppsFlyerTracker().logEvent("WiFi\u626b\u63cf\u7ed3\u679c\u672a\u8fde\u63a5\u4e0a\u7f51\u7edc");
    }

    @Override
    public void resume() {
        StatisticsReporter.getPrimaryTracker().logEvent("wifi_scanning_result_need_portal");
        StatisticsReporter.getAppsFlyerTracker().logEvent("WiFi\u626b\u63cf\u7ed3\u679c\u9700\u8981\u4e8c\u6b21\u8bbf\u95ee");
    }

    @Override
    public void refresh() {
        StatisticsReporter.getPrimaryTracker().logEvent("wifi_scanning_result_bad_signal");
        StatisticsReporter.getAppsFlyerTracker().logEvent("WiFi\u626b\u63cf\u7ed3\u679c\u4fe1\u53f7\u4e0d\u4f73");
    }

    @Override
    public boolean isActive() {
        // Same resource key as setEnabled; reads false until a value has been stored.
        return prefs.a(context.getString(R.string.setting_key_wifi_auto_scan), false);
    }

    @Override
    public void setEnabled(boolean enable) {
        prefs.b(context.getString(R.string.setting_key_wifi_auto_scan), enable);
    }

    @Override
    public void setSummary(String summary) {
        // Uses a different key from the scan cache, so this record and the one from getStatus
        // never overwrite each other.
        WifiCacheRecord cache = getStatusSnapshot();
        cache.a(summary);
        String json = gson.toJson(cache);
        prefs.b("KEY_REMINDED_WIFI", json);
    }

    @Override
    public WifiCacheRecord getStatusSnapshot() {
        String json = prefs.a("KEY_REMINDED_WIFI", "");
        return TextUtils.isEmpty(json) ? new WifiCacheRecord() : gson.fromJson(json, WifiCacheRecord.class);
    }

    @Override
    public void save() {
        // Read, increment and write are separate calls, so two concurrent callers can both store
        // the same count.
        int noClickTimes = getNoClickTimes();
        noClickTimes++;
        prefs.b("KEY_WIFI_NOTIFY_NO_CLICK_TIMES", noClickTimes);
    }

    @Override
    public void load() {
        prefs.b("KEY_WIFI_NOTIFY_NO_CLICK_TIMES", 0);
    }

    public int getNoClickTimes() {
        return prefs.a("KEY_WIFI_NOTIFY_NO_CLICK_TIMES", 0);
    }

    @Override
    public boolean isEnabled() {
        // True from the third save() after the last load() onward, since load() sets the count
        // back to 0.
        return getNoClickTimes() >= 3;
    }

}
