/*
 * Declares the data side of the wifi check: log and counter methods, boolean switches, a
 * WifiCheckItem getter per check, RxJava Observable streams for the checks, ticks, login, download
 * and internet probes, plus speed figures and string lookups. Only signatures are fixed here;
 * timing and threading of the streams are left to implementations.
 */
package com.vellalia.clean.security.boost.source.wifisource;

import retrofit2.Response;

import rx.Observable;

import com.vellalia.clean.security.boost.source.wifisource.model.WifiCacheRecord;
import com.vellalia.clean.security.boost.source.wifisource.model.WifiCheckItem;

public interface WifiBoostStore {
	void addCurrentWifiToScanned();

	void logNoWifiResult();

	void logNoInternetResult();

	void logNoEncryptionResult();

	void logNeedPortalResult();

	void incrementNoClickTimes();

	void resetNoClickTimes();

	boolean isWifiAutoScanEnabled();

	void logBadSignalResult();

	WifiCacheRecord getScannedWifiRecord();

	WifiCacheRecord getRemindedWifiRecord();

	/**
	 * Each item observer takes the item to watch and emits WifiCheckItem values through
	 * Observable.
	 */
	Observable<WifiCheckItem> observeConnectionCheck(WifiCheckItem item);

	Observable<WifiCheckItem> observeEncryptionCheck(WifiCheckItem item);

	Observable<WifiCheckItem> observeSignalCheck(WifiCheckItem item);

	Observable<WifiCheckItem> observeSpeedCheck(WifiCheckItem item);

	/**
	 * Takes its interval as a long and emits Long values; this signature does not fix the unit.
	 */
	Observable<Long> observeTicks(long interval);

	/**
	 * Unlike the item checks, observeLoginCheck takes no item and wraps its result in a Retrofit
	 * Response of String.
	 */
	Observable<Response<String>> observeLoginCheck();

	WifiCheckItem getInternetItem();

	WifiCheckItem getEncryptionItem();

	WifiCheckItem getSignalItem();

	WifiCheckItem getSpeedItem();

	Observable<String> observeFileDownload();

	Observable<String> observeInternetCheck();

	boolean isNoClickLimitReached();

	double getMeasuredSpeed();

	double getDownloadRate();

	WifiCheckItem getConnectionItem();

	WifiCheckItem getLoginCheckItem();

	String getUploadSpeed();

	String getString(int i);

	void addRemindedWifi(String summary);

	String getSsid();

	String getDownloadSpeed();

	void addSpeedSample(double v);

	/**
	 * Like getString(int), getString(int, String) returns a String; it also fills in the format
	 * argument.
	 */
	String getString(int i, String newLabel);

	void setWifiAutoScanEnabled(boolean enabled);

	int getDeviceCount();
}
