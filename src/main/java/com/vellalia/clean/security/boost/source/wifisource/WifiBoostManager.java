/*
 * Implements WifiBoostController by keeping the last boost time in Tray AppPreferences under one
 * key and handing icon work to the supplied IconCache. recordBoostTime writes the timestamp that
 * isCooldownOver and wasBoostedToday both read through getLastBoostTime.
 */
package com.vellalia.clean.security.boost.source.wifisource;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.vellalia.clean.security.boost.util.PermissionUtils;
import com.vellalia.clean.security.boost.util.icon.IconCache;
import com.fast.android.boostlibrary.model.ProcessInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class WifiBoostManager implements WifiBoostController {

	private Context context;
	private net.grandcentrix.tray.AppPreferences prefs;

	public WifiBoostManager(Context context) {
		this.context = context;
		this.prefs = new net.grandcentrix.tray.AppPreferences(context);
	}

	@Override
	public void recordBoostTime() {
		prefs.put("KEY_WIFI_BOOST_LAST_TIME", System.currentTimeMillis());
	}

	@Override
	public boolean isCooldownOver() {
		// 10 * 60 * 1000 is 600000 ms, ten minutes; with no stored time the default 0 makes the
		// gap huge, so this returns true.
		return System.currentTimeMillis() - getLastBoostTime() >= 10 * 60 * 1000;
	}

	private long getLastBoostTime() {
		return prefs.getLong("KEY_WIFI_BOOST_LAST_TIME", 0L);
	}

	@Override
	public boolean wasBoostedToday() {
		boolean isToday = false;
		long lastTime = getLastBoostTime();
		// 0 is the default when no boost was recorded, so that case returns false without building
		// calendars.
		if (lastTime != 0) {
			GregorianCalendar lastCalendar = new GregorianCalendar();
			lastCalendar.setTimeInMillis(lastTime);

			GregorianCalendar currentCalendar = new GregorianCalendar();
			currentCalendar.setTimeInMillis(System.currentTimeMillis());

			isToday = false;
			// Day of year and year must both match, in the default time zone; day 45 of two
			// different years is not today.
			if (lastCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR) && lastCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)) {
				isToday = true;
			}
		}
		return isToday;
	}

	@Override
	public void scanPaths(List<String> paths, IconCache.Callback resultCallback, IconCache iconCache) {

		iconCache.refreshIcons(paths, resultCallback);
	}

	@Override
	public void cleanApps(List<ProcessInfo> apps, IconCache.Callback resultCallback, IconCache iconCache) {
		iconCache.applyIcons(apps, resultCallback);
	}

	@Override
	public List<ProcessInfo> filterInternetApps(List<ProcessInfo> scans) {

		List<ProcessInfo> internetApps = new ArrayList<>();
		// Check permission
		final PackageManager pm = context.getPackageManager();
		// Builds a new list in input order; scans is left unchanged, and an empty input gives an
		// empty result.
		for (ProcessInfo info : scans) {
			if (PermissionUtils.hasPermission(pm, info.getPackageName(), Manifest.permission.INTERNET)) {
				internetApps.add(info);
			}
		}
		return internetApps;
	}
}
