package com.vellalia.clean.security.boost.source.wifisource;

import retrofit2.Response;

import rx.Observable;

import com.vellalia.clean.security.boost.source.wifisource.model.WifiCacheRecord;
import com.vellalia.clean.security.boost.source.wifisource.model.WifiCheckItem;

public interface WifiBoostStore {
	void reset();

	void start();

	void stop();

	void pause();

	void resume();

	void save();

	void load();

	boolean isActive();

	void refresh();

	WifiCacheRecord getStatus();

	WifiCacheRecord getStatusSnapshot();

	/**
	 * Each item observer takes the item to watch and emits WifiCheckItem values through
	 * Observable.
	 */
	Observable<WifiCheckItem> observeUpdated(WifiCheckItem item);

	Observable<WifiCheckItem> observeAdded(WifiCheckItem item);

	Observable<WifiCheckItem> observeRemoved(WifiCheckItem item);

	Observable<WifiCheckItem> observeChecked(WifiCheckItem item);

	/**
	 * The interval is passed as a long and durations are emitted as Long values.
	 */
	Observable<Long> observeDuration(long interval);

	Observable<Response<String>> observeItems();

	WifiCheckItem getFirst();

	WifiCheckItem getNext();

	WifiCheckItem getPrevious();

	WifiCheckItem getLast();

	Observable<String> observeTitle();

	Observable<String> observeName();

	boolean isEnabled();

	double getRate();

	double getLimit();

	WifiCheckItem getConfig();

	WifiCheckItem getConfigCopy();

	String getLabel();

	String getLabelAt(int i);

	void setSummary(String summary);

	String getSummary();

	String getTarget();

	void setRate(double v);

	/**
	 * Unlike the other setters, setLabelAt returns a String.
	 */
	String setLabelAt(int i, String newLabel);

	void setEnabled(boolean enabled);

	int getCount();
}
