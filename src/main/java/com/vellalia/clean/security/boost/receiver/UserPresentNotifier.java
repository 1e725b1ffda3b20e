/*
 * Notifies Observer instances each time the system broadcasts ACTION_USER_PRESENT, which it sends
 * when the user is present after the device wakes. One lazily created instance holds a receiver
 * that stays registered while at least one observer is attached.
 */
package com.vellalia.clean.security.boost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;
import java.util.Observer;

public class UserPresentNotifier extends Observable
{
	private static UserPresentNotifier instance;
	private static final Object lock = new Object();

	private UserPresentReceiver receiver = new UserPresentReceiver();

	private Context appContext;

	private UserPresentNotifier(Context context)
	{
		appContext = context.getApplicationContext();
	}

	public static UserPresentNotifier getInstance(Context context)
	{
		synchronized (lock)
		{
			if (instance == null)
			{
				instance = new UserPresentNotifier(context);
			}
			return instance;
		}
	}

	class UserPresentReceiver extends BroadcastReceiver
	{
		/**
		 * Keeps register and unregister from running twice in a row.
		 */
		private boolean registered = false;

		public boolean isRegistered()
		{
			return registered;
		}

		public void unregister(Context context)
		{
			if (context != null)
			{
				context.unregisterReceiver(this);
				registered = false;
			}
		}

		public void register(Context context)
		{
			if (context != null)
			{
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_USER_PRESENT);
				context.registerReceiver(this, filter);
				registered = true;
			}
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Only the filtered action is accepted, and observers receive no argument. setChanged
			// must come first or notifyObservers delivers nothing.
			if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()))
			{
				setChanged();
				notifyObservers();
			}
		}

	}

	@Override
	public void addObserver(Observer t)
	{
		super.addObserver(t);
		if (countObservers() > 0 && receiver.isRegistered() == false)
		{
			receiver.register(appContext);
		}
	}

	/**
	 * When the count reaches zero the receiver is unregistered, so presence events while no
	 * observer is attached are dropped.
	 */
	@Override
	public synchronized void deleteObserver(Observer t)
	{
		super.deleteObserver(t);
		if (countObservers() == 0 && receiver.isRegistered())
		{
			receiver.unregister(appContext);
		}
	}

}
