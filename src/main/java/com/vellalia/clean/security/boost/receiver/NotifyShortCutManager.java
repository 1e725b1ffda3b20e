/*
 * Shows a shortcut notification with a memory bar, battery and CPU icons and six entry points, and
 * turns taps on it into app screens. A single lazily created instance both posts the notification
 * through the system NotificationManager and serves as the receiver for its six tap actions.
 * showShortcutNotification registers that receiver with the application once, then rebuilds and
 * re-posts the whole view on each call; unregister removes the receiver and the notification
 * together. onReceive collapses the status bar, logs the click and starts the matching activity.
 */
package com.vellalia.clean.security.boost.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.charge.ChargeActivity;
import com.vellalia.clean.security.boost.clean.CleanActivity;
import com.vellalia.clean.security.boost.cpuTemperature.CpuTempActivity;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.memory.MemoryActivity;
import com.vellalia.clean.security.boost.util.StatusBarUtils;
import com.vellalia.clean.security.boost.util.TemperatureUtils;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.vellalia.clean.security.boost.wifi.safe.WifiSpeedActivity;
import com.tencent.bugly.crashreport.CrashReport;

public class NotifyShortCutManager extends BroadcastReceiver {

	/**
	 * The class name's hash is the same in every process, so show and cancel address the same
	 * notification, also after the process was restarted.
	 */
	private static final int notificationId = NotifyShortCutManager.class.getName().hashCode();

	/**
	 * Shared singleton, and also the receiver object registered with and unregistered from the
	 * application context.
	 */
	private static NotifyShortCutManager instance;

	private NotificationManager notificationManager;

	/**
	 * Guards registerActions and unregister so the receiver is registered at most once and
	 * unregistered only after it was registered.
	 */
	private boolean registered;

	public static NotifyShortCutManager getInstance() {
		// Double-checked locking: the lock is taken only while no instance exists, and the
		// NotificationManager is fetched from the application inside it on first creation.
		if (instance == null) {
			synchronized (NotifyShortCutManager.class) {
				if (instance == null) {
					instance = new NotifyShortCutManager();
					instance.notificationManager = (NotificationManager) SpeedApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
				}
			}
		}
		return instance;
	}

	private void registerActions() {
		if (!registered) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.vellalia.clean.security.boostaction_main");
			intentFilter.addAction("com.vellalia.clean.security.boostaction_boost");
			intentFilter.addAction("com.vellalia.clean.security.boostaction_clean");
			intentFilter.addAction("com.vellalia.clean.security.boostaction_cpu");
			intentFilter.addAction("com.vellalia.clean.security.boostaction_battery");
			intentFilter.addAction("com.vellalia.clean.security.boostaction_wifi");

			// Registered on the application context, so it stays registered until unregister,
			// independent of any activity; the permission limits which senders are delivered.
			SpeedApplication.getInstance().registerReceiver(instance, intentFilter, BoostActionNotifier.PERMISSION_APP_BROADCAST, null);
			registered = true;
		}
	}

	public void unregister() {
		if (registered) {
			registered = false;
			SpeedApplication.getInstance().unregisterReceiver(instance);
			// The notification is cancelled together with the receiver, since its buttons would
			// have no listener once unregistered.
			notificationManager.cancel(notificationId);
		}
	}

	public void showShortcutNotification(int memoryPercent, double temperatureDegree, String temperatureUnit, int batteryLevel) {
		// Registering first means the receiver is listening before any button that sends these
		// actions is shown.
		registerActions();
		Context context = SpeedApplication.getInstance();
		// Request codes 0 to 5, each paired with a distinct action, keep the six PendingIntents
		// separate; FLAG_UPDATE_CURRENT reuses each existing one across calls.
		PendingIntent toHomeIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.vellalia.clean.security.boostaction_main"), PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent toBoostIntent = PendingIntent.getBroadcast(context, 1, new Intent("com.vellalia.clean.security.boostaction_boost"), PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent toCleanIntent = PendingIntent.getBroadcast(context, 2, new Intent("com.vellalia.clean.security.boostaction_clean"), PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent toBatteryIntent = PendingIntent.getBroadcast(context, 3, new Intent("com.vellalia.clean.security.boostaction_battery"), PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent toCpuIntent = PendingIntent.getBroadcast(context, 4, new Intent("com.vellalia.clean.security.boostaction_cpu"), PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent toWifiSpeedIntent = PendingIntent.getBroadcast(context, 5, new Intent("com.vellalia.clean.security.boostaction_wifi"), PendingIntent.FLAG_UPDATE_CURRENT);

		RemoteViews notifyView = new RemoteViews(context.getPackageName(), R.layout.notify_shortcut_layout);
		notifyView.setOnClickPendingIntent(R.id.notify_shortcut_main, toHomeIntent);
		notifyView.setOnClickPendingIntent(R.id.notify_shortcut_clean, toCleanIntent);
		notifyView.setOnClickPendingIntent(R.id.notify_shortcut_wifi, toWifiSpeedIntent);

		// 内存
		int memoryTextColor;
		// The thresholds pick one of three progress bars and a matching text color: below 50 is
		// green, 50 to 69 is yellow, and 70 and up is red. For 65, only the yellow bar is visible,
		// set to 65, and the text reads 65% in yellow.
		if (memoryPercent < 50) {
			memoryTextColor = ContextCompat.getColor(context, R.color.notify_shortcut_progress_green);
			notifyView.setViewVisibility(R.id.notify_shortcut_boost_progress_green, View.VISIBLE);
			notifyView.setViewVisibility(R.id.notify_shortcut_boost_progress_yellow, View.GONE);
			notifyView.setViewVisibility(R.id.notify_shortcut_boost_progress_red, View.GONE);
			notifyView.setInt(R.id.notify_shortcut_boost_progress_green, "setProgress", memoryPercent);

		} else if (memoryPercent < 70) {
			memoryTextColor = ContextCompat.getColor(context, R.color.notify_shortcut_progress_yellow);
			notifyView.setViewVisibility(R.id.notify_shortcut_boost_progress_green, View.GONE);
			notifyView.setViewVisibility(R.id.notify_shortcut_boost_progress_yellow, View.VISIBLE);
			notifyView.setViewVisibility(R.id.notify_shortcut_boost_progress_red, View.GONE);
			notifyView.setInt(R.id.notify_shortcut_boost_progress_yellow, "setProgress", memoryPercent);
		} else {
			memoryTextColor = ContextCompat.getColor(context, R.color.notify_shortcut_progress_red);
			notifyView.setViewVisibility(R.id.notify_shortcut_boost_progress_green, View.GONE);
			notifyView.setViewVisibility(R.id.notify_shortcut_boost_progress_yellow, View.GONE);
			notifyView.setViewVisibility(R.id.notify_shortcut_boost_progress_red, View.VISIBLE);
			notifyView.setInt(R.id.notify_shortcut_boost_progress_red, "setProgress", memoryPercent);
		}
		notifyView.setTextColor(R.id.notify_shortcut_boost_progress_txt, memoryTextColor);
		notifyView.setTextViewText(R.id.notify_shortcut_boost_progress_txt, memoryPercent + "%");
		notifyView.setOnClickPendingIntent(R.id.notify_shortcut_boost, toBoostIntent);

		// 电池
		int batteryIcon = batteryLevel < 30 ? R.mipmap.notify_shortcut_battery_highlight : R.mipmap.notify_shortcut_battery_normal;
		// A level below 30 switches to the highlight icon; the battery level itself is not shown
		// as text.
		notifyView.setImageViewResource(R.id.notify_shortcut_battery_img, batteryIcon);
		notifyView.setOnClickPendingIntent(R.id.notify_shortcut_battery, toBatteryIntent);

		// CPU
		int cpuIcon = temperatureDegree > 50.0 ? R.mipmap.notify_shortcut_cpu_highlight : R.mipmap.notify_shortcut_cpu_normal;
		// The CPU icon was already picked from the value as passed in, so the 50.0 threshold
		// applies before any Fahrenheit conversion.
		if (TemperatureUtils.isFahrenheitUnit(temperatureUnit)) {
			temperatureDegree = TemperatureUtils.celsiusToFahrenheit((float) temperatureDegree);
		}
		// The cast truncates toward zero: 36.8 with unit °C shows as 36°C.
		notifyView.setTextViewText(R.id.notify_shortcut_cpu_temp_txt, ((int) (float) temperatureDegree) + temperatureUnit);
		notifyView.setImageViewResource(R.id.notify_shortcut_cpu_img, cpuIcon);
		notifyView.setOnClickPendingIntent(R.id.notify_shortcut_cpu, toCpuIntent);

		NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context);
		Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.notify_statusbar_icon);
		// Building or posting may throw at run time; such errors are reported to CrashReport, and
		// the previous notification, if any, stays.
		try {
			Notification notification = notifyBuilder.setContent(notifyView)
					.setOngoing(true)
					.setPriority(NotificationCompat.PRIORITY_MAX)
					.setSmallIcon(R.mipmap.notify_statusbar_icon)
					.setLargeIcon(largeIcon).build();
			// The fixed id means each call replaces the same notification instead of adding
			// another.
			notificationManager.notify(notificationId, notification);
		} catch (RuntimeException e) {
			CrashReport.postCatchedException(e);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Collapsing first keeps the open shade from covering the screen that is started below.
		StatusBarUtils.collapseStatusBar(context);
		String action = intent.getAction();
		// This generic click event is logged for every action, before the per-button events below;
		// the main button logs only this one.
		EventTracker.getPrimaryTracker().logEvent("notify_shortcut_click");
		EventTracker.getAppsFlyerTracker().logEvent("点击通知栏快捷方式任意入口");
		// An action outside the six cases starts nothing.
		switch (action) {
			case "com.vellalia.clean.security.boostaction_main":
				MainActivity.start(context);
				break;
			case "com.vellalia.clean.security.boostaction_boost":
				EventTracker.getPrimaryTracker().logEvent("notify_shortcut_boost_click");
				EventTracker.getAppsFlyerTracker().logEvent("通知栏快捷方式点击加速");
				MemoryActivity.start(context);
				break;
			case "com.vellalia.clean.security.boostaction_clean":
				EventTracker.getPrimaryTracker().logEvent("notify_shortcut_clean_click");
				EventTracker.getAppsFlyerTracker().logEvent("通知栏快捷方式点击清理");
				CleanActivity.start(context);
				break;
			case "com.vellalia.clean.security.boostaction_battery":
				EventTracker.getPrimaryTracker().logEvent("notify_shortcut_battery_click");
				EventTracker.getAppsFlyerTracker().logEvent("通知栏快捷方式点击电池");
				ChargeActivity.launch(context);
				break;
			case "com.vellalia.clean.security.boostaction_cpu":
				EventTracker.getPrimaryTracker().logEvent("notify_shortcut_cpu_click");
				EventTracker.getAppsFlyerTracker().logEvent("通知栏快捷方式点击CPU");
				CpuTempActivity.start(context);
				break;
			case "com.vellalia.clean.security.boostaction_wifi":
				EventTracker.getPrimaryTracker().logEvent("notify_shortcut_wifi_click");
				EventTracker.getAppsFlyerTracker().logEvent("通知栏快捷方式点击网络加速");
				WifiSpeedActivity.start(context);
				break;
		}
	}
}
