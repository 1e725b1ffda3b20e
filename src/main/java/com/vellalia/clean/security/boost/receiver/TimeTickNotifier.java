/*
 * Relays the system's once-a-minute time tick to Observer instances through one lazily created
 * instance. It registers its receiver only while at least one observer is attached.
 */
package com.vellalia.clean.security.boost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;
import java.util.Observer;

public class TimeTickNotifier extends Observable
{
	private static TimeTickNotifier instance;
	
	private static final Object lock = new Object();

	private TimeTickReceiver receiver = new TimeTickReceiver();

	private Context appContext;

	private TimeTickNotifier(Context context)
	{
		appContext = context.getApplicationContext();
	}
	
	public static TimeTickNotifier getInstance(Context context)
	{
		synchronized (lock)
		{
			if (instance == null)
			{
				instance = new TimeTickNotifier(context);
			}
			return instance;
		}
	}
	
	private class TimeTickReceiver extends BroadcastReceiver
	{
		private boolean registered = false;
		public boolean isRegistered(){
			return registered;
		}
		
		public void unregister(Context context){
			if(context != null){
				context.unregisterReceiver(this);
				registered = false;
			}
		}
		
		public void register(Context context){
			if(context != null){
				IntentFilter filter = new IntentFilter();
				
				// ACTION_TIME_TICK is sent only to receivers registered at runtime, so it can be
				// received only through this dynamic registration.
				filter.addAction(Intent.ACTION_TIME_TICK);
				
				context.registerReceiver(this, filter);
				registered = true;
			}
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Observers get no argument. setChanged is required first because notifyObservers
			// skips delivery when the changed flag is clear.
			if (Intent.ACTION_TIME_TICK.equals(intent.getAction()))
			{
				setChanged();
				notifyObservers();
			}
		}

	}

	/**
	 * The receiver is registered on the first successful add; adding a duplicate leaves both the
	 * count and the registration as they are.
	 */
	@Override
	public void addObserver(Observer t)
	{
		super.addObserver(t);
		if (countObservers() > 0 && receiver.isRegistered() == false)
		{
			receiver.register(appContext);
		}
	}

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
