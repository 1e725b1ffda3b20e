/*
 * Adapts SafeMessagePresenter2.onStartLoading to an Rx Action0 so it can be passed to
 * doOnSubscribe. Each call forwards to the presenter the action was created with.
 */
package com.vellalia.clean.security.boost.safemessage;

final class SafeMessageRefreshAction implements rx.functions.Action0 {
	private final SafeMessagePresenter2 presenter;

	private SafeMessageRefreshAction(SafeMessagePresenter2 presenter) {
		this.presenter = presenter;
	}

	public static rx.functions.Action0 create(SafeMessagePresenter2 presenter) {
		return new SafeMessageRefreshAction(presenter);
	}

	@Override
	public void call() {
		presenter.onStartLoading();
	}
}
