/*
 * Base for the app's activities. onCreate registers with the event bus, applies the saved locale
 * and sets the subclass layout. It then binds views with ButterKnife and runs initViews and
 * initData in that order. A refresh_language_event on the bus recreates the activity, so the
 * locale is applied again. The class also reports resume and pause to EventTracker, throttles
 * clicks, offers immersive mode and keeps one reusable exit-scan dialog.
 */
package com.vellalia.clean.security.boost.base;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.main.MainActivity;
import com.vellalia.clean.security.boost.source.language.LanguageProviderImpl;
import com.vellalia.clean.security.boost.util.dialog.DialogBuilder2;
import com.vellalia.clean.security.boost.util.dialog.DialogBuilder;
import com.vellalia.clean.security.boost.util.dialog.DialogFactory;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.report.EventTracker;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity
{
	protected LanguageProviderImpl settings;
	protected boolean lockEnabled;
	protected boolean quitting;
	private boolean returnToMain;
	private boolean taskRoot;
	private DialogBuilder2 exitDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
	    EventCenter.getInstance().register(this);
		// The locale must be applied before setContentView, so the layout inflates with the
		// selected language's resources. ButterKnife.bind has to follow setContentView so the
		// views exist.
		initLanguage();
		// A layout id of 0 skips setContentView, and a status bar color of 0 likewise skips
		// applyStatusBarColor below.
		if (getLayoutId() != 0)
		{
			setContentView(getLayoutId());
		}
		ButterKnife.bind(this);
		initViews();
		initData();
		if(getStatusBarColor() != 0)
			applyStatusBarColor(getStatusBarColor());
        taskRoot = isTaskRoot();
    }
	
	private void initLanguage()
	{
		// lockEnabled takes the language-changed flag, and the flag is then cleared, so only the
		// first activity created after a change sees true. refreshLockState rereads the flag
		// without clearing it.
		settings = new LanguageProviderImpl(this);
		settings.applySelectedLocale();
		lockEnabled = settings.isLanguageChanged();
		settings.setLanguageChanged(false);
	}
	
	protected void refreshLockState()
	{
		lockEnabled = settings.isLanguageChanged();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		EventTracker.getPrimaryTracker().start(this);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		EventTracker.getPrimaryTracker().stop(this);
	}
	
	protected abstract void initViews();
	
	protected abstract void initData();
	
	protected int getStatusBarColor()
	{
		return R.color.common_primary_dark_color;
	}
	
	public void applyStatusBarColor(int color)
	{
        com.jaeger.statusbarutil.StatusBarUtil.setColor(this, ContextCompat.getColor(this, color), 51);
    }
	
	@Override
	protected void onDestroy()
	{
		// Unregistering before super.onDestroy keeps the bus from delivering events to a destroyed
		// activity.
		EventCenter.getInstance().unregister(this);
		super.onDestroy();
	}
	
	@Subscribe
	public void onEvent(final String event)
	{
		switch (event)
		{
			case "refresh_language_event":
				// recreate reruns onCreate, which applies the selected locale again.
				recreate();
				break;
			default:
				break;
		}
	}
	
	protected abstract int getLayoutId();
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
	public synchronized boolean isNotRapidClick()
	{
		boolean result;
		long currentTimeMillis = System.currentTimeMillis();
		// Accepts a click only if more than 400 ms have passed since the last accepted one, and
		// rejected clicks do not move that reference. For example, clicks at 1000 ms, 1300 ms and
		// 1401 ms are accepted, rejected and accepted. lastClickTime starts at 0, so the first
		// click passes.
		if (currentTimeMillis - lastClickTime > 400L)
		{
			lastClickTime = currentTimeMillis;
			result = true;
		}
		else
		{
			result = false;
		}
		return result;
	}
	
	private long lastClickTime;
	
	@Override
	public void finish()
	{
		if (this.taskRoot && this.returnToMain)
		{
			MainActivity.start(this);
		}
		super.finish();
	}
	
	protected void setImmersiveMode()
	{
		if (Build.VERSION.SDK_INT < 19)
		{
			getWindow().getDecorView().setSystemUiVisibility(8);
		}
		else if (Build.VERSION.SDK_INT >= 19)
		{
			// IMMERSIVE_STICKY hides the status and navigation bars again after a user swipe
			// briefly reveals them.
			int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN |
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			getWindow().getDecorView().setSystemUiVisibility(uiOptions);
		}
	}
	
	public void dismissExitDialog()
	{
		if(exitDialog != null)
			exitDialog.dismiss();
	}
	
	public void showExitScanDialog()
	{
		// The dialog is built once and reused afterwards, so the show event is logged only on that
		// first build.
		if(exitDialog != null)
		{
			exitDialog.show(this);
		}
		else
		{
			EventTracker.getPrimaryTracker().logEvent("quit_scan_dialog_show");
			exitDialog = DialogFactory.create(0).setCancelable(false).setTitle(this.getString(R.string.exit_app_dialog_exit_scan_title))
					.setMessage(this.getString(R.string.exit_app_dialog_exit_scan_text))
					.setPositiveText(this.getString(R.string.exit_app_dialog_exit_scan_ok))
					.setNegativeText(this.getString(R.string.exit_app_dialog_exit_scan_cancel))
					.setItemListener(new DialogBuilder.CancelListener()
					{
						@Override
						public void onCancel(Dialog dialog)
						{
							dialog.dismiss();
	
							BaseActivity.this.finish();
							BaseActivity.this.quitting = true;
						}
					}).show(this);
		}
    }
    
}
