/*
 * Shows a summary of one charging session: its status, time range, overcharge duration and charged
 * level. Once an ad is ready, it slides that header into a compact layout and fades in an ad grid.
 * initData reads a ChargeModel from the launch intent, fills the header with updateChargeInfo, and
 * builds the presenter and ad list. It then posts a message that handleMessage re-posts every
 * second until an ad has loaded and showAds starts the animations. Every exit goes through
 * closeDialog, and onDestroy undoes the handler, animators, ad adapter and CleanNotifier
 * registration set up in initData.
 */
package com.vellalia.clean.security.boost.charge;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.decoration.GridSpacingItemDecoration;
import com.vellalia.clean.security.boost.ailocklib.adapter.AdCardListAdapter;
import com.vellalia.clean.security.boost.ailocklib.adapter.AdListAdapter;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.ailocklib.decoration.model.AdSlot;
import com.vellalia.clean.security.boost.ailocklib.decoration.model.WeightedOption;
import com.vellalia.clean.security.boost.ailocklib.model.AdOptions;
import com.vellalia.clean.security.boost.base.BaseActivity;
import com.vellalia.clean.security.boost.plugins.charge.ChargeInfoItemView;
import com.vellalia.clean.security.boost.plugins.charge.EmojyView;
import com.vellalia.clean.security.boost.receiver.CleanNotifier;
import com.vellalia.clean.security.boost.settings.SettingsActivity;
import com.vellalia.clean.security.boost.source.ads.AdController;
import com.vellalia.clean.security.boost.source.ads.AdControllerImpl;
import com.vellalia.clean.security.boost.source.chargesource.ChargeDialogHelper;
import com.vellalia.clean.security.boost.source.chargesource.model.ChargeModel;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.util.FragmentUtils;
import com.vellalia.clean.security.boost.util.MessageHandlerHelper;
import com.vellalia.clean.security.boost.util.TimeUtils;
import com.vellalia.clean.security.boost.util.report.EventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ChargeDialogActivity extends BaseActivity implements AdListAdapter.AdListListener,
        ChargeDialogContract.ChargeDialogViewContract, MessageHandlerHelper.MessageHandlerCallback, Observer {

    @BindView(R.id.charge_dialog_emojy_view)
    EmojyView mEmojyView;
    @BindView(R.id.charge_dialog_status_title_txt)
    TextView mStatusTitle;
    @BindView(R.id.charge_dialog_status_txt)
    TextView mStatusTxt;
    @BindView(R.id.charge_dialog_info_layout)
    ViewGroup mInfoLayout;
    @BindView(R.id.charge_dialog_time_info)
    ChargeInfoItemView mTimeInfo;
    @BindView(R.id.charge_dialog_overcharge_info)
    ChargeInfoItemView mOverChargeInfo;
    @BindView(R.id.charge_dialog_totalcharge_info)
    ChargeInfoItemView mTotalChargeInfo;
    @BindView(R.id.charge_dialog_recycler)
    RecyclerView mAdRecycler;

    /**
     * Drives the once-a-second ad check; it is created in initData, and onDestroy removes its
     * pending messages.
     */
    private MessageHandlerHelper.MessageHandler mHandler;
    /**
     * Fade-in of the ad list, kept so onDestroy can cancel it while it runs.
     */
    private ObjectAnimator mObjectAnimator;
    /**
     * Header move animation started by initSettings, kept so onDestroy can cancel it.
     */
    private ValueAnimator mValueAnimator;
    /**
     * Set through onResult when ChargeDialogPresenter's constructor calls back, not from the
     * constructor expression itself.
     */
    private ChargeDialogContract.ChargeDialogPresenterContract mPresenter;

    /**
     * Session data shown in the header; initData closes the dialog when it stays null, and
     * onNewIntent may replace it.
     */
    private ChargeModel mChargeModel;

    private AdListAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * One entry per configured ad slot, filled by loadAds; showAds does nothing while it is empty.
     */
    private List<AdOptions> mAdItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same transition call runs here and again in closeDialog, so opening and closing use
        // it alike.
        FragmentUtils.applyTransition(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.charge_dailog_activity;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Lets a running instance take a newer session: a ChargeModel extra replaces the current one
     * and redraws the header. A missing or wrong-typed extra is ignored, and the old data stays on
     * screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        Parcelable chargeModel = intent.getParcelableExtra("KEY_CHARGE_MODEL");
        if (chargeModel == null || !(chargeModel instanceof ChargeModel)) {
            return;
        }
        mChargeModel = (ChargeModel) chargeModel;
        updateChargeInfo();
    }

    /**
     * Needs a ChargeModel. With no intent, or with no model extra and none held already, the
     * dialog closes before any handler, presenter or ads exist, so onDestroy must tolerate those
     * fields being null.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            closeDialog();
            return;
        }
        Parcelable chargeModel = intent.getParcelableExtra("KEY_CHARGE_MODEL");
        if (chargeModel != null && chargeModel instanceof ChargeModel) {
            mChargeModel = (ChargeModel) chargeModel;
        }
        if (mChargeModel == null) {
            closeDialog();
            return;
        }
        // The handler must exist before the delayed message below is posted.
        mHandler = new MessageHandlerHelper.MessageHandler(this);

        updateChargeInfo();
        mEmojyView.start();

        ChargeDialogHelper helper = new ChargeDialogHelper(this);
        AdControllerImpl adController = new AdControllerImpl(this);
        ConfigSourceImpl configSource = new ConfigSourceImpl(this);
        // The presenter hands itself to onResult while it is being constructed, so the result of
        // new is not kept.
        new ChargeDialogPresenter(this, helper, configSource);
        // loadAds must run before the first message arrives, because handleMessage reads mAdapter
        // without a null check.
        loadAds(adController, configSource);
        // Starts polling: message 256 fires after 1000 ms, and handleMessage keeps re-posting it
        // until an ad has loaded.
        mHandler.sendEmptyMessageDelayed(256, 1000);
        // Registers for CleanNotifier updates so that update can close the dialog; onDestroy
        // removes the registration.
        CleanNotifier.getInstance(this).addObserver(this);
    }


    /**
     * Fills the header from mChargeModel, so that field must be non-null here; initData and
     * onNewIntent both check it first.
     */
    private void updateChargeInfo() {
        String statusStr = "";
        // Duration levels 0, 1 and 2 pick the fast, normal and slow text and emoji. Any other
        // level leaves the status text empty and the emoji as it was.
        switch (mChargeModel.getDurationLevel()) {
            case 0:
                statusStr = getString(R.string.charging_dialog_state_fast);
                mEmojyView.setEmojy(R.mipmap.charge_dialog_emojy_fast);
                mEmojyView.setOuter(R.mipmap.charge_dialog_emojy_fast_outer);
                break;
            case 1:
                statusStr = getString(R.string.charging_dialog_state_normal);
                mEmojyView.setEmojy(R.mipmap.charge_dialog_emojy_normal);
                mEmojyView.setOuter(R.mipmap.charge_dialog_emojy_normal_outer);
                break;
            case 2:
                statusStr = getString(R.string.charging_dialog_state_slow);
                mEmojyView.setEmojy(R.mipmap.charge_dialog_emojy_slow);
                mEmojyView.setOuter(R.mipmap.charge_dialog_emojy_slow_outer);
                break;
        }
        mStatusTxt.setText(statusStr);

        mTimeInfo.setTitle(getString(R.string.charging_dialog_charging_time));
        // While still charging, the range ends at the current time; otherwise it ends at the
        // stored end time.
        String timeStr = TimeUtils.formatTime(mChargeModel.getStartTime(), TimeUtils.timeFormat) + " - " +
                TimeUtils.formatTime(mChargeModel.isCharging() ? System.currentTimeMillis() : mChargeModel.getEndTime(), TimeUtils.timeFormat);
        mTimeInfo.setContent(timeStr);

        mOverChargeInfo.setTitle(getString(R.string.charging_dialog_overcharged));
        // Index 0 is shown with the hour label and index 1 with the minute label. For example, {1,
        // 25} reads as 1, the hour label, two spaces, 25 and the minute label.
        int[] hourAndMinute = TimeUtils.toHoursAndMinutes(mChargeModel.getFullChargeDuration());
        String hourAndMinuteStr = hourAndMinute[0] + getString(R.string.time_hour) + "  " +
                hourAndMinute[1] + getString(R.string.time_min);
        mOverChargeInfo.setContent(hourAndMinuteStr);

        mTotalChargeInfo.setTitle(getString(R.string.charging_dialog_total_charge));
        // The charged level is shown as a percentage, so 37 becomes 37%.
        mTotalChargeInfo.setContent(mChargeModel.getChargedLevel() + "%");

    }

    // Moves the header views from their current place into the compact layout above the ads.
    private void initSettings() {
        // Start positions and sizes are captured once before animating, so each frame interpolates
        // from the original layout rather than from the previous frame.
        final float emojyStartX = mEmojyView.getX();
        final float emojyStartY = mEmojyView.getY();
        final float statusTitleStartX = mStatusTitle.getX();
        final float statusTitleStartY = mStatusTitle.getY();
        final float statusTxtStartX = mStatusTxt.getX();
        final float statusTxtStartY = mStatusTxt.getY();
        final float infoLayoutStartY = mInfoLayout.getY();
        final int emojyStartWidth = mEmojyView.getWidth();
        final int emojyStartHeight = mEmojyView.getHeight();

        mValueAnimator = ValueAnimator.ofFloat(0, 1);
        mValueAnimator.setDuration(500);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                // Each value moves linearly from its start to its DialogDimens target: with start
                // 200, target 100 and progress 0.5, the result is 150.
                final float emojyX = emojyStartX + (DialogDimens.emojyX - emojyStartX) * progress;
                final float emojyY = emojyStartY + (DialogDimens.emojyY - emojyStartY) * progress;
                final float statusTitleX = statusTitleStartX + (DialogDimens.statusTitleX - statusTitleStartX) * progress;
                final float statusTitleY = statusTitleStartY + (DialogDimens.statusTitleY - statusTitleStartY) * progress;
                final float statusTxtX = statusTxtStartX + (DialogDimens.statusTxtX - statusTxtStartX) * progress;
                final float statusTxtY = statusTxtStartY + (DialogDimens.statusTxtY - statusTxtStartY) * progress;
                final float infoLayoutY = infoLayoutStartY + (DialogDimens.infoLayoutY - infoLayoutStartY) * progress;
                // Sizes are cast to int, so the fractional pixel is truncated on every frame.
                final int emojyWidth = (int) (emojyStartWidth + (DialogDimens.emojySize - emojyStartWidth) * progress);
                final int emojyHeight = (int) (emojyStartHeight + (DialogDimens.emojySize - emojyStartHeight) * progress);
                // The status text shrinks from full size to 75%; at progress 0.5 the scale is
                // 0.875.
                float scale = 1 + (0.75f - 1) * progress;
                mStatusTitle.setX(statusTitleX);
                mStatusTitle.setY(statusTitleY);
                mStatusTxt.setX(statusTxtX);
                mStatusTxt.setY(statusTxtY);
                mInfoLayout.setY(infoLayoutY);
                mStatusTxt.setScaleX(scale);
                mStatusTxt.setScaleY(scale);
                // The emoji's layout params are cast to RelativeLayout.LayoutParams, so the emoji
                // view must sit directly in a RelativeLayout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEmojyView.getLayoutParams();
                params.width = emojyWidth;
                params.height = emojyHeight;
                mEmojyView.setLayoutParams(params);
                mEmojyView.setX(emojyX);
                mEmojyView.setY(emojyY);
            }
        });
        mValueAnimator.start();

    }

    /**
     * Fades the ad list from transparent to opaque over 200 ms after a 400 ms delay, and is
     * skipped when mAdRecycler is null.
     */
    private void fadeInAdRecycler() {
        if (mAdRecycler == null) {
            return;
        }
        mObjectAnimator = ObjectAnimator.ofFloat(mAdRecycler, "alpha", 0f, 1f);
        mObjectAnimator.setStartDelay(400);
        mObjectAnimator.setDuration(200);
        mObjectAnimator.start();
    }


    /**
     * Receives the presenter from ChargeDialogPresenter's constructor.
     */
    @Override
    public void onResult(ChargeDialogContract.ChargeDialogPresenterContract presenter) {
        mPresenter = presenter;
    }

    /**
     * A tap on the emoji, either status text or the info block logs two events, closes this
     * dialog, then opens ChargeActivity.
     */
    @OnClick({R.id.charge_dialog_status_title_txt, R.id.charge_dialog_status_txt,
            R.id.charge_dialog_emojy_view, R.id.charge_dialog_info_layout})
    public void clickToBattery() {
        EventTracker.getPrimaryTracker().logEvent("charge_dialog_click_to_battery");
        EventTracker.getAppsFlyerTracker().logEvent("充电监视器点击其他区域");
        closeDialog();
        ChargeActivity.launch(ChargeDialogActivity.this);
    }

    @OnClick(R.id.charge_dialog_close_img)
    public void clickClose() {
        EventTracker.getPrimaryTracker().logEvent("charge_dialog_close_click");
        EventTracker.getAppsFlyerTracker().logEvent("充电监视器点击关闭");
        closeDialog();
    }

    /**
     * Unlike clickClose, this closes the dialog before logging the events, then opens settings.
     */
    @OnClick(R.id.charge_dialog_setting_img)
    public void clickSetting() {
        closeDialog();
        EventTracker.getPrimaryTracker().logEvent("charge_dialog_setting_click");
        EventTracker.getAppsFlyerTracker().logEvent("充电监视器点击设置");
        SettingsActivity.start(this);
    }

    /**
     * Shared exit path: it finishes the activity and applies the same transition call as onCreate.
     */
    private void closeDialog() {
        finish();
        FragmentUtils.applyTransition(this);
    }

    /**
     * Releases what initData created; each field may be null when initData closed early, hence the
     * checks. Removing all handler messages stops the ad polling, so handleMessage never runs
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.releaseAds();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mObjectAnimator.cancel();
        }
        if (mEmojyView != null) {
            mEmojyView.release();
        }
        // Unregistering stops CleanNotifier from holding and notifying this destroyed activity.
        CleanNotifier.getInstance(this).deleteObserver(this);

    }

    /**
     * Back behaves like the close button but logs no events.
     */
    @Override
    public void onBackPressed() {
        closeDialog();
    }

    @Override
    public void onAdShown(AdOptions ad, boolean firstImpression) {

    }

    // Checks once a second until at least one ad has loaded.
    @Override
    public void handleMessage(Message msg) {
        // Only message 256 is handled; any other message is ignored.
        switch (msg.what) {
            case 256:
                // mAdapter was set by loadAds before the first message was posted. Polling has no
                // limit: if no ad ever loads, it keeps running until onDestroy.
                if (mAdapter.anyLoaded()) {
                    showAds();
                } else {
                    mHandler.sendEmptyMessageDelayed(256, 1000);
                }
                break;
        }
    }

    /**
     * Runs after the first ad has loaded, and the message is not re-posted, so polling ends here
     * even when the list is empty.
     */
    private void showAds() {
        if (mAdItems == null || mAdItems.isEmpty()) {
            return;
        }
        // Starts the header move and the delayed fade of the ad list together.
        initSettings();
        fadeInAdRecycler();
        if (mAdapter.allLoaded()) {
            mAdapter.notifyDataSetChanged();
            mAdapter.loadAds(true);
        } else {
            mAdapter.loadAds(false);
        }
        mAdRecycler.setVisibility(View.VISIBLE);
        mAdRecycler.animate()
                .alpha(1.0f)
                .setStartDelay(400)
                .setDuration(400)
                .start();

    }

    /**
     * Builds one AdOptions per configured slot, hands the list to the ad controller and a new
     * adapter, then sets up the grid.
     */
    private void loadAds(AdController adController, AppConfig appConfig) {

        List<AdSlot> adIdList = appConfig.getSenaryLock().getSlots();

        int adSize = adIdList.size();
        for (int i = 0; i < adSize; i++) {
            // Each option gets its slot index through setPadding and a native manager for the
            // slot's ad id. It is enabled only when a weighted random pick over the slot's click
            // weights returns the keyword TYPE_AD_CLICK, so two launches can differ.
            mAdItems.add(new AdOptions()
                    .setPadding(i)
                    .setEnabled(TextUtils.equals(WeightedOption.choose(adIdList.get(i).getClickWeight())
                            .getKeyword(), "TYPE_AD_CLICK"))
                    .setAdManager(NativeManager.create(this, adIdList.get(i).getAdId())));
        }
        adController.setNativeAds(mAdItems);

        mAdapter = new AdCardListAdapter(this);
        mAdapter.setListener(this);
        mAdapter.addAds(mAdItems);
        // Spacing is added only for two or more ads. Two ads use the two-item margin in two
        // columns, three to six use the other margin in two columns, and seven or more use it in
        // three columns. For example, four slots give a 2-column grid with ad_item_more_margin.
        if (adSize > 1) {
            int marginWidthId = R.dimen.ad_item_more_margin;
            if (adSize == 2) {
                marginWidthId = R.dimen.ad_item_two_margin;
            }
            if (adSize > 6) {
                mAdRecycler.addItemDecoration(new GridSpacingItemDecoration(3,
                        (int) getResources().getDimension(marginWidthId), false));

            } else {
                mAdRecycler.addItemDecoration(new GridSpacingItemDecoration(2,
                        (int) getResources().getDimension(marginWidthId), false));
            }
        }
        // The adapter chooses the layout manager from the ad count.
        mLayoutManager = mAdapter.createLayoutManager(this, adSize);
        mAdRecycler.setItemAnimator(new DefaultItemAnimator());
        mAdRecycler.setLayoutManager(mLayoutManager);
        mAdRecycler.setAdapter(mAdapter);
        // A cache as large as the ad count lets every ad item stay cached when scrolled
        // off-screen, so it is not rebound.
        mAdRecycler.setItemViewCacheSize(adSize);

    }

    /**
     * Any notification from CleanNotifier closes the dialog, whatever its argument; notifications
     * from other observables are ignored.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (!(o instanceof CleanNotifier)) {
            return;
        }
        closeDialog();
    }

    /**
     * A non-Activity context needs NEW_TASK to start an activity. The launch goes through a
     * PendingIntent with request code 0 that is immutable and replaces the extras of any matching
     * one. If that PendingIntent is cancelled, the
     * exception is swallowed and no dialog appears.
     */
    public static void start2(Context context, ChargeModel chargeModel) {
        Intent intent = new Intent(context, ChargeDialogActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("KEY_CHARGE_MODEL", chargeModel);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {

        }
    }

}
