/*
 * Drives the per-app notification screen. On start it sets list visibility and the switch from the
 * source's enabled flag, then streams app items on the io scheduler. It sorts the items into
 * enabled and disabled lists, which reach the view on the main thread once the stream completes.
 * The loading indicator shows only on the first start, via SafeMessageRefreshAction calling
 * onStartLoading at subscribe time. onStop clears subscriptions, dropping any load in flight.
 */
package com.vellalia.clean.security.boost.safemessage;

import com.vellalia.clean.security.boost.util.scheduler.SchedulerProvider;
import com.quick.android.notifylibrary.data.NotifyCounterSource;
import com.quick.android.notifylibrary.source.model.AppNotifyItem;

import java.util.ArrayList;
import java.util.List;

public class SafeMessagePresenter2 implements SafeMessageAppContract.SafeMessageAppPresenter {

	private final NotifyCounterSource notifyManager;
	private final SafeMessageAppContract.SafeMessageAppView view;
	private final SchedulerProvider scheduler;

	private rx.subscriptions.CompositeSubscription subscriptions;
	/**
	 * True only until the end of the first onStart; later starts reload silently.
	 */
	private boolean firstLoad = true;

	public SafeMessagePresenter2 (NotifyCounterSource notifyManager,
																SafeMessageAppContract.SafeMessageAppView view,
																SchedulerProvider scheduler) {
		this.notifyManager = com.google.common.base.Preconditions.checkNotNull(notifyManager);
		this.view = com.google.common.base.Preconditions.checkNotNull(view);
		this.scheduler = com.google.common.base.Preconditions.checkNotNull(scheduler);

		subscriptions = new rx.subscriptions.CompositeSubscription();
		// Runs last so every field is set before the view can call back.
		this.view.onResult(this);
	}

	@Override public void onStart () {
		view.setAppListVisible(notifyManager.isEnabled());
		refreshView();
		// doOnSubscribe sits after subscribeOn, so its action runs synchronously during subscribe,
		// before firstLoad is cleared on the next line.
		loadNotifyApps();
		firstLoad = false;
	}

	@Override public void onStop () {
		// clear unsubscribes pending loads but keeps the composite usable for the next onStart.
		subscriptions.clear();
	}

	@Override public boolean isNotifyEnabled () {
		return notifyManager.isEnabled();
	}

	@Override public void setNotifyEnabled (boolean enabled) {
		notifyManager.setEnabled(enabled);
	}

	/**
	 * Public so the host activity can refresh the switch and permission hint after access is found
	 * granted.
	 */
	public void refreshView () {
		view.setSwitchChecked(notifyManager.isEnabled());
		view.setPermissionVisible(!notifyManager.isEnabled());
	}

	@Override public void addApp (String pkg) {
		notifyManager.addApp(pkg);
	}

	@Override public void removeApp (String pkg) {
		notifyManager.removeApp(pkg);
	}

	private void loadNotifyApps () {
		// Fresh lists for each load; onNext fills them and the view receives them only on
		// completion.
		final List<AppNotifyItem> enabledApps = new ArrayList<>();
		final List<AppNotifyItem> disabledApps = new ArrayList<>();

		subscriptions.add(
				notifyManager.getApps()
						.subscribeOn(scheduler.io())
						.doOnSubscribe(SafeMessageRefreshAction.create(this))
						.observeOn(scheduler.mainThread())
						.subscribe(new rx.Subscriber<AppNotifyItem>(){
							@Override	public void onCompleted(){
								view.showEnabledApps(enabledApps);
								view.showDisabledApps(disabledApps);
								view.setLoading(false);
							}
							@Override public void onError(Throwable e){
								// On error the partly filled lists are dropped and only the
								// indicator is hidden.
								view.setLoading(false);
							}
							@Override public void onNext(AppNotifyItem appItem){
								// Null items are skipped, and every other item goes to exactly one
								// list by its enabled flag.
								if(appItem != null){
									if(appItem.isEnabled()){
										enabledApps.add(appItem);
									} else {
										disabledApps.add(appItem);
									}
								}
							}
						})
		);
	}

	/**
	 * Package-private hook for SafeMessageRefreshAction.
	 */
	final void onStartLoading() {
		if (firstLoad) {
			view.setLoading(true);
		}
	}

}
