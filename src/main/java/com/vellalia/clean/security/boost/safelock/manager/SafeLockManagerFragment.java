/*
 * Screen that lists apps with lock toggles under two header rows, one for intruder photos and one
 * for select-all. Its SafeLockView counterpart arrives through onResult and must be set before
 * onCreateView, because the lifecycle methods call it directly. onResume starts the load through
 * onStart, and results come back through showApps and hideLoading. Toggles go back through
 * savePassword and lockApps. The adapter keeps a full list and a shown list, and search and
 * exitCloseMode swap between them.
 */
package com.vellalia.clean.security.boost.safelock.manager;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.safelock.adapter.SafeLockAppAdapter;
import com.vellalia.clean.security.boost.safelock.intruders.SafeLockIntrudersActivity;
import com.vellalia.clean.security.boost.source.Security;
import com.vellalia.clean.security.boost.source.applock.helper.SecurityFilter;
import com.vellalia.clean.security.boost.util.AccessUtils;
import com.vellalia.clean.security.boost.util.CustomToast;
import com.vellalia.clean.security.boost.util.dialog.DialogBuilder;
import com.vellalia.clean.security.boost.util.dialog.DialogFactory;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.List;
import com.vellalia.clean.security.boost.ailocklib.adapter.HeaderFooterAdapter;

public class SafeLockManagerFragment extends SafeLockBaseFragment
        implements SafeLockAppAdapter.SelectionListener, SafeLockContract.SafeLockPresenter, FragmentBackHandler {

    /**
     * Typed as SafeLockView despite its name; null until onResult runs.
     */
    private SafeLockContract.SafeLockView presenter;
    /**
     * Holds both the full item list (setAllItems) and the displayed subset (setItems).
     */
    private SafeLockAppAdapter adapter;
    /**
     * Wraps adapter with the two header rows. Every list change is announced through this wrapper,
     * because it is what the RecyclerView shows.
     */
    private HeaderFooterAdapter headerAdapter;

    @BindView(R.id.applock_container_recyvew)
    RecyclerView mRecyclerView;
    @BindView(R.id.common_loading_center_pgb)
    CircularProgressView mLoadAppPb;
    private View selectAllHeader;
    private View intrudersHeader;
    /**
     * Whether every item is selected. The header tap flips it, and it is recomputed from the
     * adapter after each load or single toggle.
     */
    private boolean selectAll;
    /**
     * Set only by enterCloseMode and cleared by exitCloseMode; it decides what Back does.
     */
    private boolean closeMode;

    public static SafeLockManagerFragment newInstance() {
        return new SafeLockManagerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the lock service when it isn't running and a password style is stored.
        SafeLockServiceHelper.getInstance(getContext()).startServiceIfNeeded();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // presenter must already be set through onResult, or this throws a NullPointerException.
        presenter.setLoaded(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The new-intruder count and the capture switch can change while another screen is in
        // front, so the header is refreshed on every resume.
        refreshIntrudersStatus();
        refreshIntrudersContent();
        // Loads only if nothing was shown since the view was created. onPause's onStop clears the
        // grouped requests but not the installed-package load, which onDestroy cancels.
        presenter.onStart();

        ((SafeLockManagerActivity) getActivity()).resetToolbar();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the installed-package load; the other requests were already cleared in
        // onPause.
        presenter.cancelLoad();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.safe_lock_main_fragment;
    }

    @Override
    protected void initView(View view) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        ((SafeLockManagerActivity) getActivity()).resetToolbar();
        adapter = new SafeLockAppAdapter(getContext(), false);
        adapter.setSelectionListener(this);

        // Headers are inflated against the RecyclerView without attaching, so the wrapper adapter
        // can add them as rows.
        intrudersHeader = LayoutInflater.from(getContext())
                .inflate(R.layout.safe_lock_app_item_intruders_header, mRecyclerView, false);
        // Runs before headerAdapter exists, but it reads presenter, so onResult must have run
        // first.
        setupIntrudersHeader();
        selectAllHeader =
                LayoutInflater.from(getContext())
                        .inflate(R.layout.safe_lock_app_item_header, mRecyclerView, false);
        setupSelectAllHeader();
        headerAdapter = new HeaderFooterAdapter<>(adapter);

        // Call order sets row order: the intruders header is first and select-all second.
        headerAdapter.addHeader(intrudersHeader);
        headerAdapter.addHeader(selectAllHeader);

        mRecyclerView.setAdapter(headerAdapter);
    }

    private void setupSelectAllHeader() {
        RelativeLayout selectAllRl = ButterKnife.findById(selectAllHeader, R.id.app_lock_header_select_all_rl);
        refreshSelectAllState();
        selectAllRl.setOnClickListener(SelectAllClickListener.create(this));
    }

    /**
     * Flips selectAll, applies it to every item and sends one bulk lock or unlock request for the
     * full list, even while a search filter shows fewer items.
     */
    void onSelectAllClicked(View view) {
        selectAll = !selectAll;
        refreshSelectAllState();
        adapter.setAllSelected(selectAll);
        headerAdapter.notifyDataSetChanged();
        presenter.lockApps(selectAll, adapter.getAllItems());
    }

    private void refreshSelectAllState() {
        ImageView selectAllImg = ButterKnife.findById(selectAllHeader, R.id.app_lock_header_select_all_img);
        // The image shows selectAll through its selected state.
        selectAllImg.setSelected(selectAll);
    }

    /**
     * With capture on, a tap opens the intruder photos screen. Otherwise it shows a dialog whose
     * OK turns capture on.
     */
    private void setupIntrudersHeader() {
        RelativeLayout layout = ButterKnife.findById(intrudersHeader, R.id.app_lock_header_intruders_layout);
        refreshIntrudersStatus();
        refreshIntrudersContent();
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter.isLockEnabled()) {
                    SafeLockIntrudersActivity.start(getContext());
                    EventTracker.getPrimaryTracker().logEvent("reveal_intruders_check");
                    EventTracker.getAppsFlyerTracker().logEvent("查看入侵者");
                } else {
                    DialogFactory.create(11)
                            .setTitle(getString(R.string.applock_intruders_shot_intruders))
                            .setMessage(getString(R.string.applock_intruders_shot_intruders_rule))
                            .setPositiveText(getString(R.string.nav_item_ok))
                            .setPositiveListener(new DialogBuilder.OkListener() {
                                @Override
                                public void onOk(Dialog dialog) {
                                    EventTracker.getPrimaryTracker().logEvent("reveal_intruders_open");
                                    EventTracker.getAppsFlyerTracker().logEvent("开启入侵拍照");
                                    CustomToast.create().showMessageRes(R.mipmap.app_lock_intruders_active,
                                            R.string.applock_intruders_camera_permission_notice);
                                    // The switch is stored before the header is redrawn, so the
                                    // icon changes at once instead of on the next onResume.
                                    presenter.setCaptureEnabled(true);
                                    refreshIntrudersStatus();
                                }
                            })
                            .show(getActivity());
                }
            }
        });
    }

    /**
     * Capture on shows the active icon and the right image and hides the check text; capture off
     * reverses all three.
     */
    private void refreshIntrudersStatus() {
        TextView checkTv = ButterKnife.findById(intrudersHeader, R.id.app_lock_header_intruders_check_tv);
        ImageView imgIv = ButterKnife.findById(intrudersHeader, R.id.app_lock_header_intruders_right_img);
        ImageView iconIv = ButterKnife.findById(intrudersHeader, R.id.app_lock_header_intruders_icon_img);
        if (presenter.isLockEnabled()) {
            iconIv.setImageResource(R.mipmap.app_lock_intruders_active);
            imgIv.setVisibility(View.VISIBLE);
            checkTv.setVisibility(View.GONE);

        } else {
            iconIv.setImageResource(R.mipmap.app_lock_intruders_unactive);
            imgIv.setVisibility(View.GONE);
            checkTv.setVisibility(View.VISIBLE);
        }
    }

    private void refreshIntrudersContent() {
        TextView contentOneTv = ButterKnife.findById(intrudersHeader,
                R.id.app_lock_header_intruders_content_one_tv);
        LinearLayout contentTwoLayout = ButterKnife.findById(intrudersHeader,
                R.id.app_lock_header_intruders_content_two_layout);
        TextView contentTwoTv = ButterKnife.findById(intrudersHeader,
                R.id.app_lock_header_intruders_content_two_sub_tv);
        // Zero shows the first message. Any other count shows the second block, for example 3
        // fills the new-intruders text with "3".
        int count = presenter.getIntruderCount();
        if (count == 0) {
            contentOneTv.setVisibility(View.VISIBLE);
            contentTwoLayout.setVisibility(View.GONE);
        } else {
            contentOneTv.setVisibility(View.GONE);
            contentTwoLayout.setVisibility(View.VISIBLE);
            contentTwoTv.setText(getString(R.string.applock_intruders_notice_new_intruders,
                    String.valueOf(count)));
        }

    }

    @Override
    public void onResult(SafeLockContract.SafeLockView presenter) {
        // Rejects null. SafeLockManagerPresenter's constructor calls this with itself.
        this.presenter = com.google.common.base.Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showApps(List<Security> items, int count) {
        // One list becomes both the full and the displayed list, so a search filter that was
        // active is dropped on each load.
        adapter.setItems(items);
        adapter.setAllItems(items);
        headerAdapter.notifyDataSetChanged();
        mLoadAppPb.setVisibility(View.GONE);
        // The permission dialog can reappear after every load while accessibility is off.
        // showPermissionDialog still shows nothing unless hasIntruders is true.
        if (!AccessUtils.isAccessibilityEnabled(this.getContext())) {
            showPermissionDialog(presenter.hasIntruders(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.setLockOnExit(false);
                }
            });
        }
        // Recomputed so the header matches the selection of the newly loaded items.
        selectAll = adapter.isAllSelected();
        refreshSelectAllState();
    }

    /**
     * showLoading and the two count callbacks below are empty, so those notifications from the
     * presenter have no visible effect.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void onAppCountChanged(int count) {
    }

    @Override
    public void onIntruderCountChanged(int count) {
    }

    @Override
    public void hideLoading() {
        // Called when a bulk lock request finishes or fails.
        mLoadAppPb.setVisibility(View.GONE);
    }

    @Override
    public void onItemSelectChanged(boolean isSelected, String pkg) {
        // Saves the lock state of one package. The presenter ignores an empty package name.
        presenter.savePassword(isSelected, pkg);
        selectAll = adapter.isAllSelected();
        refreshSelectAllState();
    }

    @Override
    public void onPasswordRequired() {
        // Same dialog as after a load; if a permission step throws, the listener clears
        // lock-on-exit.
        showPermissionDialog(presenter.hasIntruders(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setLockOnExit(false);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed, since true is returned on both paths.
        if (closeMode) {
            ((SafeLockManagerActivity) getActivity()).clickClose();
        } else {
            getActivity().finish();
        }
        return true;
    }

    public void enterCloseMode() {
        closeMode = true;
    }

    /**
     * Leaving close mode also restores the full list, dropping any search filter.
     */
    public void exitCloseMode() {
        closeMode = false;
        adapter.showAllItems();
        headerAdapter.notifyDataSetChanged();
    }

    public void onSearchTextChanged(EditText s, CharSequence start) {
        // Null or empty text restores the full list. Otherwise the query is read from the
        // EditText, not from start, and filtered against the full list.
        if (start == null || start.length() <= 0) {
            adapter.showAllItems();
            headerAdapter.notifyDataSetChanged();
        } else {
            List<Security> filteredItems = SecurityFilter.filter(s.getText().toString(), adapter.getAllItems());
            adapter.setItems(filteredItems);
            headerAdapter.notifyDataSetChanged();
        }
    }
}
