/*
 * Base for password-check screens. It hosts either a VerifyPasswordFragment or a PasswordFragment
 * in common_content_layout, and each is driven by a presenter that shares one AppLockStore.
 * initData reads the launch extras, then either reattaches the fragment already in the container
 * or shows the verify fragment. On success it posts an enabled SwitchState on the event bus,
 * optionally launches the subclass's target and finishes. Subclasses supply the target activity,
 * failure and reset handling, and the fingerprint path.
 */
package com.vellalia.clean.security.boost.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.safelock.password.ForgetPasswordPresenter;
import com.vellalia.clean.security.boost.safelock.password.PasswordFragment;
import com.vellalia.clean.security.boost.safelock.password.VerifyPasswordFragment;
import com.vellalia.clean.security.boost.safelock.password.VerifyPresenter;
import com.vellalia.clean.security.boost.source.applock.AppLockSettings;
import com.vellalia.clean.security.boost.source.applock.AppLockStore;
import com.vellalia.clean.security.boost.source.bean.SwitchState;
import com.vellalia.clean.security.boost.util.FragmentUtils;
import com.vellalia.clean.security.boost.util.EventCenter;

public abstract class BaseVerifyPasswordActivity extends BaseActivity
{
	/**
	 * These fields are assigned by the generated binding in this package during ButterKnife.bind
	 * in BaseActivity.onCreate, before initViews and initData use them.
	 */
	@BindView(R.id.common_activity_layout) protected RelativeLayout mLayout;
	@BindView(R.id.common_title_shadow_view) View mShadowView;
	@BindView(R.id.common_toolbar) Toolbar mToolbar;
	protected VerifyPasswordFragment verifyFragment;
	private PasswordFragment lockFragment;
	protected AppLockSettings passwordSource;
	private VerifyPresenter verifyPresenter;
	private ForgetPasswordPresenter lockPresenter;
	/**
	 * Read from EXTRA_IS_START_ACTIVITY. It stays true when the extra is absent or no intent is
	 * present.
	 */
	private boolean startActivityOnSuccess = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.common_activity;
	}
	
	@Override
	protected void initData()
	{
		int fragmentType = 0;
		Intent intent = getIntent();
		if (intent != null)
		{
			fragmentType = intent.getIntExtra("EXTRA_TYPE", 0);
			startActivityOnSuccess = intent.getBooleanExtra("EXTRA_IS_START_ACTIVITY", true);
		}
		// Created before any show call, because both presenters take it.
		passwordSource = new AppLockStore(this);
		Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.common_content_layout);
		// A fragment already in the container, as after recreation, is kept and given a presenter
		// instead of a new verify screen being shown.
		if (contentFragment != null)
		{
			if (contentFragment instanceof PasswordFragment)
			{
				lockFragment = (PasswordFragment) contentFragment;
				showLockFragment();
			}
			else if (contentFragment instanceof VerifyPasswordFragment)
			{
				verifyFragment = (VerifyPasswordFragment) contentFragment;
				showVerifyFragment(false);
			}
		}
		else
		{
			showVerifyFragment(fragmentType);
		}
		mShadowView.setVisibility(View.GONE);
	}
	
	@Override
	protected void initViews()
	{
		if (mToolbar != null)
		{
			mToolbar.setBackgroundColor(Color.TRANSPARENT);
			mToolbar.setTitle("");
			// The toolbar must become the action bar before setHomeAsUp, which reads
			// getSupportActionBar and does nothing when it is null.
			setSupportActionBar(mToolbar);
		}
		setHomeAsUp(false);
	}
	
	public abstract void initSettings();
	
	public abstract void onVerifyFailed();
	
	public void setTitle(String title)
	{
		mToolbar.setTitle(title);
	}
	
	public void setHomeAsUp(boolean can)
	{
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(can);
		}
	}
	
	public abstract void onFingerprintSuccess();
	
	public void onVerifySuccess()
	{
		EventCenter.getInstance().post(new SwitchState().setEnabled(true));
		// The SwitchState is posted in every case, and the activity finishes whether or not the
		// target starts.
		if (startActivityOnSuccess)
		{
			onStartTargetActivity();
		}
		finish();
	}
	
	public abstract void onStartTargetActivity();
	
	public abstract void onLockReset();
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		switch (item.getItemId())
		{
			case android.R.id.home:
			{
				// Home goes through onBackPressed, so fragment back handling runs. super is
				// skipped, so BaseActivity's finish on home does not run as well.
				onBackPressed();
				result = false;
				break;
			}
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
	
	public void showVerifyFragment(int type)
	{
		// The fragment and presenter are created once and reused across calls. This overload
		// always replaces, using the three-argument FragmentUtils call.
		if (verifyFragment == null)
		{
			verifyFragment = VerifyPasswordFragment.newInstance();
		}
		FragmentUtils.replaceFragment(getSupportFragmentManager(), verifyFragment, R.id.common_content_layout);
		if (verifyPresenter == null)
		{
			verifyPresenter = new VerifyPresenter(passwordSource, verifyFragment);
		}
	}
	
	public void showVerifyFragment(boolean addBack)
	{
		if (verifyFragment == null)
		{
			verifyFragment = VerifyPasswordFragment.newInstance();
		}
		// addBack chooses adding over replacing, and both branches pass true as the last
		// FragmentUtils argument.
		if (addBack)
		{
			FragmentUtils.addFragment(getSupportFragmentManager(), verifyFragment, R.id.common_content_layout, true);
		}
		else
		{
			FragmentUtils.replaceFragment(getSupportFragmentManager(), verifyFragment, R.id.common_content_layout, true);
		}
		if (verifyPresenter == null)
		{
			verifyPresenter = new VerifyPresenter(passwordSource, verifyFragment);
		}
	}
	
	public void showLockFragment()
	{
		if (lockFragment == null)
		{
			lockFragment = PasswordFragment.newInstance2();
		}
		FragmentUtils.replaceFragment(getSupportFragmentManager(), lockFragment, R.id.common_content_layout, true);
		if (lockPresenter == null)
		{
			lockPresenter = new ForgetPasswordPresenter(passwordSource, lockFragment);
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Default back handling runs only when BackHandlerHelper.handleBackPress returns false.
		if (!com.github.ikidou.fragmentBackHandler.BackHandlerHelper.handleBackPress(this))
			super.onBackPressed();
	}
}
