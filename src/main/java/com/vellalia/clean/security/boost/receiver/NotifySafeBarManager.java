/*
 * Keeps an ongoing safe-message notification for a NotifyService: up to eight app icons and a
 * count, posted with id 456. On its first successful call, showOrUpdate registers this receiver
 * and moves the service to the foreground; later calls re-post under the same id, and hide
 * reverses both. Taps come back as one of two broadcasts, the bar body or a single message. Each
 * opens the safe message screen through the service cast to MessageService and logs its own click
 * events.
 */
package com.vellalia.clean.security.boost.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.safemessage.SafeMessageManagerActivity;
import com.vellalia.clean.security.boost.service.MessageService;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.BitmapUtils;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.quick.android.notifylibrary.service.NotifyService;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class NotifySafeBarManager extends BroadcastReceiver {

	private static final String tag = NotifySafeBarManager.class.getName();

	private static final String contentAction = tag + ".CONTENT";

	private static final String singleContentAction = tag + ".SINGLE_CONTENT";

	/**
	 * Returns a new intent with the single-message action. onReceive handles it only while the bar
	 * is in the foreground, because the receiver is registered only then.
	 */
	public static Intent singleContentIntent() {
		return new Intent(singleContentAction);
	}

	private final NotifyService service;

	private final NotificationManagerCompat notificationManager;

	private PackageManager packageManager;

	private final PendingIntent contentIntent;

	private boolean foreground = false;


	public NotifySafeBarManager(NotifyService service) throws RemoteException{
		this.service = service;
		notificationManager = NotificationManagerCompat.from(service);
		packageManager = service.getPackageManager();

		String pkgName = this.service.getPackageName();

		Intent settingsIntent = new Intent(service, SafeMessageManagerActivity.class);
		settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Intent contentIntent = new Intent(contentAction).setPackage(pkgName);
		// The body tap is a broadcast limited to this package. With the same action, package and
		// request code 130 plus FLAG_UPDATE_CURRENT, a new construction updates the existing
		// PendingIntent rather than adding another.
		this.contentIntent = PendingIntent.getBroadcast(
				this.service, 130, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Clearing leftover notifications may throw NullPointerException or SecurityException;
		// each is reported with the service and the notify process state instead of aborting
		// construction.
		try {
			notificationManager.cancelAll();
		} catch (NullPointerException e) {
			CrashReport.postCatchedException(new NullPointerException("mService is =" + service
					+ "isProessRunning ="+ AppPackageUtils.isProcessRunning(SpeedApplication.getInstance(),
					"com.vellalia.clean.security.boost:notify")));
		} catch (SecurityException e){
			CrashReport.postCatchedException(new SecurityException("mService is =" + service
					+ "isProessRunning ="+ AppPackageUtils.isProcessRunning(SpeedApplication.getInstance(),
					"com.vellalia.clean.security.boost:notify")));
		}
	}

	public void showOrUpdate() {
		if (!foreground) {
			startForegroundBar();
		} else {
			updateBar();
		}
	}

	private void startForegroundBar() {
		Notification notification = buildNotification();
		if (notification == null) {
			return;
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(contentAction);
		// Both actions must be in the filter because both the bar body and the single-message
		// intent arrive here; only senders holding the app broadcast permission are delivered.
		intentFilter.addAction(singleContentAction);
		service.registerReceiver(this, intentFilter, BoostActionNotifier.PERMISSION_APP_BROADCAST, null);
		// Id 456 is reused by updateBar and hide, so all three address this one notification.
		service.startForeground(456, notification);
		// Set only after startForeground, so a null notification leaves the next showOrUpdate on
		// the start path.
		foreground = true;
	}

	private void updateBar() {
		Notification notification = buildNotification();
		if (notification == null) {
			return;
		}
		try {
			// Replaces the foreground notification's view in place; runtime errors are swallowed
			// and the previous bar stays shown.
			notificationManager.notify(456, notification);
		} catch (RuntimeException ingored) {
		}
	}

	public void hide() {
		if (foreground) {
			// Reset before cleanup, so a later showOrUpdate restarts the foreground path even if
			// unregistering throws because the receiver was not registered.
			foreground = false;
			try {
				notificationManager.cancel(456);
				service.unregisterReceiver(this);
			} catch (IllegalArgumentException ignored) {
			}
			service.stopForeground(true);
		}
	}

	private Notification buildNotification() {
		NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(service);
		RemoteViews view = new RemoteViews(service.getPackageName(), R.layout.safe_message_bar);

		// Blanking all eight slots first hides any slot the list does not reach: two packages
		// leave slots 2 to 7 gone. A ninth or later package gets no slot because setIconText
		// returns on its default branch.
		for (int i = 0; i < 8; i++) {
			setIconText(view, i, "");
		}
		List<String> endableList = service.getSafeMessagePackages();
		for (int i = 0; i < endableList.size(); i++) {
			setIconText(view, i, endableList.get(i));
		}
		view.setTextViewText(R.id.safe_message_bar_num_tv, String.valueOf(service.getSafeMessageCount()));

		notifyBuilder.setSmallIcon(R.mipmap.notify_statusbar_icon)
				.setContent(view)
				.setContentIntent(contentIntent)
				.setAutoCancel(false)
				.setOngoing(true)
				.setShowWhen(false);

		return notifyBuilder.build();
	}

	private void setIconText(RemoteViews view, int position, String pkgName) {
		int imageId = 0;
		switch (position) {
			case 0:
				imageId = R.id.safe_message_bar_icon_one_img;
				break;
			case 1:
				imageId = R.id.safe_message_bar_icon_two_img;
				break;
			case 2:
				imageId = R.id.safe_message_bar_icon_three_img;
				break;
			case 3:
				imageId = R.id.safe_message_bar_icon_four_img;
				break;
			case 4:
				imageId = R.id.safe_message_bar_icon_five_img;
				break;
			case 5:
				imageId = R.id.safe_message_bar_icon_six_img;
				break;
			case 6:
				imageId = R.id.safe_message_bar_icon_seven_img;
				break;
			case 7:
				imageId = R.id.safe_message_bar_icon_eight_img;
				break;
			default:
				return;
		}
		setIconImage(view, imageId, pkgName);
	}

	private void setIconImage(RemoteViews view, int imageId, String pkgName) {
		if (!TextUtils.isEmpty(pkgName)) {
			view.setViewVisibility(imageId, View.VISIBLE);
			view.setImageViewBitmap(imageId, BitmapUtils.drawableToBitmap(AppPackageUtils.getAppIcon(pkgName)));
		} else {
			view.setViewVisibility(imageId, View.GONE);
			view.setImageViewBitmap(imageId, null);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Body taps and single-message taps do the same thing and differ only in the events they
		// log; other actions are ignored.
		if (contentAction.equals(action)) {
			((MessageService) service).openSafeMessage();
			EventTracker.getPrimaryTracker().logEvent("message_security_notify_click");
			EventTracker.getAppsFlyerTracker().logEvent("通知栏点击信息安全");
		} else if (singleContentAction.equals(action)) {
			((MessageService) service).openSafeMessage();
			EventTracker.getPrimaryTracker().logEvent("message_security_timely_notify_click");
			EventTracker.getAppsFlyerTracker().logEvent("信息安全点击即时通知");
		}
	}
}
