/*
 * Declares the wifi boost contract: recording and testing boost timing, passing paths or processes
 * to an IconCache with a callback, and filtering a ProcessInfo list.
 */
package com.vellalia.clean.security.boost.source.wifisource;

import com.vellalia.clean.security.boost.util.icon.IconCache;
import com.fast.android.boostlibrary.model.ProcessInfo;

import java.util.List;

public interface WifiBoostController {
	void recordBoostTime();

	boolean isCooldownOver();

	boolean wasBoostedToday();

	void scanPaths(List<String> paths, IconCache.Callback resultCallback, IconCache iconCache);
	void cleanApps(List<ProcessInfo> apps, IconCache.Callback resultCallback, IconCache iconCache);

	List<ProcessInfo> filterInternetApps(List<ProcessInfo> scans);
}
