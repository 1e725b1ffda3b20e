package com.vellalia.clean.security.boost.source.wifisource;

import result.Result;

import reactive.Observable2;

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
	 * Observable2.
	 */
	Observable2<WifiCheckItem> observeUpdated(WifiCheckItem item);

	Observable2<WifiCheckItem> observeAdded(WifiCheckItem item);

	Observable2<WifiCheckItem> observeRemoved(WifiCheckItem item);

	Observable2<WifiCheckItem> observeChecked(WifiCheckItem item);

	/**
	 * The interval is passed as a long and durations are emitted as Long values.
	 */
	Observable2<Long> observeDuration(long interval);

	Observable2<Result<String>> observeItems();

	WifiCheckItem getFirst();

	WifiCheckItem getNext();

	WifiCheckItem getPrevious();

	WifiCheckItem getLast();

	Observable2<String> observeTitle();

	Observable2<String> observeName();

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
