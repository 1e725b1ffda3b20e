/*
 * Keeps one ongoing notification on behalf of a NotifyService: a custom bar with up to eight app
 * icons, a count, an edit button that opens the settings screen, and a body tap that comes back to
 * onReceive and opens the notify manager screen. refresh is the entry point. Its first successful
 * call registers this receiver and moves the service to the foreground with id 455, and later
 * calls re-post under that id. hide undoes both so the next refresh starts over, and the
 * foreground flag is the only state that decides which path runs.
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
import com.vellalia.clean.security.boost.notify.manager.NotifyManagerActivity;
import com.vellalia.clean.security.boost.notify.setting.NotifySettingActivity;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.BitmapUtils;
import com.quick.android.notifylibrary.service.NotifyService;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class NotifyBarManager extends BroadcastReceiver {

	private static final String tag = NotifyBarManager.class.getName();

	private static final String contentAction = tag +".CONTENT";

	private final NotifyService service;

	private final NotificationManagerCompat notificationManager;

	private PackageManager packageManager;

	private final PendingIntent settingsIntent;

	private final PendingIntent contentIntent;

	/**
	 * True between a successful startForegroundBar and hide; refresh uses it to choose between
	 * starting and updating.
	 */
	private boolean foreground = false;


	public NotifyBarManager(NotifyService service) throws RemoteException{
		this.service = service;
		notificationManager = NotificationManagerCompat.from(service);
		packageManager = service.getPackageManager();

		String pkgName = this.service.getPackageName();

		Intent settingsIntent = new Intent(service, NotifySettingActivity.class);
		settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Both PendingIntents use request code 130, but one targets an activity and the other a
		// broadcast, so they stay distinct; FLAG_UPDATE_CURRENT keeps an existing matching
		// PendingIntent and replaces its extras.
		this.settingsIntent = PendingIntent.getActivity(
				this.service, 130, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Intent contentIntent = new Intent(contentAction).setPackage(pkgName);
		this.contentIntent = PendingIntent.getBroadcast(
				this.service, 130, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Clears any notifications this app left posted. A NullPointerException or
		// SecurityException from that call is reported to CrashReport, with the service and
		// whether the notify process is running, instead of failing construction.
		try {
			notificationManager.cancelAll();
		} catch (NullPointerException e) {
			CrashReport.postCatchedException(new NullPointerException("mService is =" + service
					+ "isProessRunning ="+ AppPackageUtils.isProcessRunning(SpeedApplication.getInstance(),"com.vellalia.clean.security.boost:notify")));
		} catch (SecurityException e){
			CrashReport.postCatchedException(new SecurityException("mService is =" + service
					+ "isProessRunning ="+ AppPackageUtils.isProcessRunning(SpeedApplication.getInstance(),"com.vellalia.clean.security.boost:notify")));
		}
	}

	public void refresh() {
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
		// The receiver is registered before startForeground so a tap on the new bar is handled;
		// only senders holding the app broadcast permission reach it.
		service.registerReceiver(this, intentFilter, BoostActionNotifier.PERMISSION_APP_BROADCAST, null);
		service.startForeground(455, notification);
		// Set last, so a null notification leaves the flag false and the next refresh tries the
		// foreground path again.
		foreground = true;
	}

	private void updateBar() {
		Notification notification = buildNotification();
		if (notification == null) {
			return;
		}
		try {
			// Uses the same id as startForeground, so this replaces the foreground bar's content;
			// runtime errors from posting are dropped and the old bar stays.
			notificationManager.notify(455, notification);
		} catch (RuntimeException ingored) {
		}
	}

	public void hide() {
		if (foreground) {
			// Cleared first, so a refresh after hide restarts the foreground path even if
			// unregistering throws here.
			foreground = false;
			try {
				notificationManager.cancel(455);
				service.unregisterReceiver(this);
			} catch (IllegalArgumentException ingored) {
			}
			service.stopForeground(true);
		}
	}

	private Notification buildNotification() {
		NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(service);
		RemoteViews view = new RemoteViews(service.getPackageName(), R.layout.notify_message_bar);

		// Every slot is blanked first, so slots past the list's end stay hidden: with three
		// packages, slots 0 to 2 show icons and 3 to 7 are gone. Entries past the eighth are
		// dropped by setIconText's default branch.
		for (int i = 0; i < 8; i++) {
			setIconText(view, i, "");
		}
		List<String> endableList = service.getNotifyPackages();
		for (int i = 0; i < endableList.size(); i++) {
			setIconText(view, i, endableList.get(i));
		}
		view.setTextViewText(R.id.notify_message_bar_num_tv, String.valueOf(service.getNotifyCount()));
		view.setOnClickPendingIntent(R.id.notify_message_bar_edit_img, settingsIntent);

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
				imageId = R.id.notify_message_bar_icon_one_img;
				break;
			case 1:
				imageId = R.id.notify_message_bar_icon_two_img;
				break;
			case 2:
				imageId = R.id.notify_message_bar_icon_three_img;
				break;
			case 3:
				imageId = R.id.notify_message_bar_icon_four_img;
				break;
			case 4:
				imageId = R.id.notify_message_bar_icon_five_img;
				break;
			case 5:
				imageId = R.id.notify_message_bar_icon_six_img;
				break;
			case 6:
				imageId = R.id.notify_message_bar_icon_seven_img;
				break;
			case 7:
				imageId = R.id.notify_message_bar_icon_eight_img;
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
		if (contentAction.equals(action)) {
			NotifyManagerActivity.start(context);
		}
	}
}
