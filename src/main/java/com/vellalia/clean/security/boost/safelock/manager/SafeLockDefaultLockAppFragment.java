/*
 * Fragment where the user picks the apps to protect with the app lock. It lists apps through
 * SafeLockAppAdapter, forwards each switch change to the presenter and keeps its own list of
 * chosen packages so later refreshes re-apply them. The protect button's label and colour follow
 * the latest count, and a tap calls presenter.loadApps only when that count is non-zero.
 * onAppCountChanged then asks for usage access or moves on to password setup or the manager
 * screen. onResume and onPause start and stop the presenter, and a back press without a saved
 * password asks before leaving.
 */
package com.vellalia.clean.security.boost.safelock.manager;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.safelock.adapter.SafeLockAppAdapter;
import com.vellalia.clean.security.boost.source.Security;
import com.vellalia.clean.security.boost.util.AccessUtils;
import com.vellalia.clean.security.boost.util.dialog.DialogBuilder;
import com.vellalia.clean.security.boost.util.dialog.DialogFactory;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.List;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;

public class SafeLockDefaultLockAppFragment extends SafeLockBaseFragment implements SafeLockAppAdapter.SelectionListener, SafeLockContract.SafeLockPresenter, FragmentBackHandler {

    @BindView(R.id.applock_protect_app_btn)
    Button mProtectBtn;
    @BindView(R.id.applock_container_recyvew)
    RecyclerView mRecyclerView;
    @BindView(R.id.applock_common_head_img)
    ImageView mCommonHeadImg;
    @BindView(R.id.common_loading_center_pgb)
    CircularProgressView mLoadAppPb;

    private SafeLockAppAdapter appAdapter;
    private SafeLockContract.SafeLockView presenter;
    /**
     * Set while apps have been chosen but usage access is still missing; onResume checks it to
     * continue to password setup once access is granted.
     */
    private boolean waitingUsageAccess;
    /**
     * Turns true on the first switch change and is never reset, switching updateSelection from
     * recording locked apps to re-applying userSelectedPackages.
     */
    private boolean userSelectionMade;
    /**
     * Keeps repeated back presses from stacking a second exit dialog; the dismiss listener clears
     * it.
     */
    private boolean dialogShowing;
    /**
     * Last count received through showApps or onIntruderCountChanged; zero blocks the protect
     * button.
     */
    private int appCount;
    /**
     * Package names the user wants locked, matched by name in updateSelection.
     */
    private List<String> userSelectedPackages = new ArrayList<>();

    public static SafeLockDefaultLockAppFragment newInstance() {
        return new SafeLockDefaultLockAppFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.safe_lock_default_fragment;
    }

    @Override
    protected void initView(View view) {
        ((SafeLockManagerActivity) getActivity()).setSettingsVisible(false);
        mCommonHeadImg.setImageResource(R.mipmap.applock_protect_icon);
        // Uses the last known appCount, which is 0 until a count arrives.
        mProtectBtn.setText(getString(R.string.applock_default_protect_btn, appCount));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        appAdapter = new SafeLockAppAdapter(getContext(), true);
        appAdapter.setSelectionListener(this);
        mRecyclerView.setAdapter(appAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onResult must have supplied the presenter before the view is created, or this call
        // throws a NullPointerException.
        presenter.setLoaded(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @OnClick(R.id.applock_protect_app_btn)
    public void clickProtectAppBtn() {
        if (appCount != 0) {
            presenter.loadApps();
        } else {
            Toast.makeText(getContext(), R.string.applock_default_protect_at_least_one,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The intruders-only flag is on only while this fragment is resumed; onPause turns it off
        // again.
        presenter.setIntrudersOnly(true);
        presenter.onStart();

        // If access was requested earlier and has since been granted, the flag is cleared so this
        // runs once, and password setup opens.
        if (waitingUsageAccess && AccessUtils.isUsageAccessGranted(getContext())) {
            waitingUsageAccess = false;
            ((SafeLockManagerActivity) getActivity()).showSettingPassword(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.setIntrudersOnly(false);
        presenter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending app load once the fragment is destroyed, not on every pause.
        presenter.cancelLoad();
    }

    @Override
    public void onResult(SafeLockContract.SafeLockView presenter) {
        this.presenter = com.google.common.base.Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showApps(List<Security> items, int appCount) {
        this.appCount = appCount;
        updateProtectButton(appCount);
        // Selection is restored on the items before the adapter receives them, so rows bind with
        // the user's choices already applied.
        updateSelection(items);
        appAdapter.setItems(items);
    }

    @Override
    public void showLoading() {
        mLoadAppPb.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemSelectChanged(boolean isSelected, String packageName) {
        userSelectionMade = true;
        if (isSelected) {
            userSelectedPackages.add(packageName);
        } else {
            userSelectedPackages.remove(packageName);
        }
        // Every change, on or off, is forwarded to the presenter along with the package name.
        presenter.savePassword(isSelected, packageName);
    }

    @Override
    public void onAppCountChanged(int count) {
        // Assumes access must be awaited whenever at least one app is chosen; the flag is cleared
        // below if access is already granted.
        waitingUsageAccess = count > 0;
        if (count > 0) {
            if (!AccessUtils.isUsageAccessGranted(getContext())) {
                // The dialog receives whether intruders exist, and its click handler turns
                // lock-on-exit off.
                showPermissionDialog(presenter.hasIntruders(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.setLockOnExit(false);
                    }
                });
            } else {
                waitingUsageAccess = false;
                // TextUtils.isEmpty treats null and empty alike: with no stored password the user
                // goes to password setup, otherwise straight to the manager screen.
                if (TextUtils.isEmpty(presenter.getPassword())) {
                    ((SafeLockManagerActivity) getActivity()).showSettingPassword(false);
                } else {
                    ((SafeLockManagerActivity) getActivity()).showManagerFragment(false);
                }
            }
        } else {
            // With a zero count the fragment stays put and shows only the at-least-one message.
            Toast.makeText(this.getContext(), R.string.applock_default_protect_at_least_one,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPasswordRequired() {

    }

    @Override
    public void onIntruderCountChanged(int count) {
        // The intruder count drives the same button as the app count and overwrites appCount.
        updateProtectButton(count);
    }

    @Override
    public void hideLoading() {
        mLoadAppPb.setVisibility(View.GONE);
    }

    // Before the user touches any switch, remember the locked apps; afterwards re-apply the user's choice.
    private void updateSelection(List<Security> items) {
        Security security;
        for (int i = 0; i < items.size(); i++) {
            security = items.get(i);
            if (!userSelectionMade) {
                if (security.isLocked()
                        && !userSelectedPackages.contains(security.getPackageName())) {
                    userSelectedPackages.add(security.getPackageName());
                }
            } else {
                security.setSelected(
                        userSelectedPackages.contains(security.getPackageName()));
            }
        }
    }

    private void updateProtectButton(int appCount) {
        // Any count update also hides the loading spinner.
        mLoadAppPb.setVisibility(View.GONE);
        this.appCount = appCount;
        // A count of 3 gives the selectable background and a label formatted with 3; a count of 0
        // gives the plain colour and a label formatted with 0.
        if (this.appCount != 0) {
            mProtectBtn.setBackgroundResource(R.drawable.applock_button_select_selector);
            mProtectBtn.setText(getString(R.string.applock_default_protect_btn, appCount));
        } else {
            mProtectBtn.setText(getString(R.string.applock_default_protect_btn, 0));
            mProtectBtn.setBackgroundColor(ContextCompat.getColor(getContext(),
                    R.color.common_img_normal_color));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Without a saved password the user is asked once through a dialog whose cancel callback
        // finishes the activity; with a password the activity finishes at once.
        if (TextUtils.isEmpty(presenter.getPassword())) {
            if (!dialogShowing) {
                dialogShowing = true;
                DialogFactory.create(11)
                        .setTitle(getString(R.string.applock_exit_dialog_lock_apps))
                        .setMessage(getString(R.string.applock_exit_dialog_text))
                        .setPositiveText(getString(R.string.applock_exit_dialog_wait))
                        .setNegativeText(getString(R.string.applock_exit_dialog_leave))
                        .setItemListener(new DialogBuilder.CancelListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                getActivity().finish();
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                dialogShowing = false;
                            }
                        })
                        .show(getActivity());
            }
        } else {
            getActivity().finish();
        }
        // Always true, so the back press is consumed here and never handled by the host.
        return true;
    }
}
