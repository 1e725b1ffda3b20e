/*
 * Builds a lock-screen panel that shows the clock, RAM, battery and storage gauges, and a
 * RecyclerView of native and banner ad items, with an optional function card as a header or
 * footer. onFinishInflate binds every child view and then runs setupItems and setupProgressTexts,
 * so both depend on that binding having happened first; ads start loading only when refreshAdItems
 * is called. Taps on a gauge while online add a ScreenLockShowAdView overlay, guarded by
 * adShowing, and onAdClosed removes it and lowers the shown RAM figure. Swipes and mask taps drive
 * the CurtainView, directly or through delayed MainHandler messages, and user actions are passed
 * on through LockMainListener; release must be called to cancel those messages and destroy the ad
 * managers.
 */
package com.vellalia.clean.security.boost.ailocklib.screen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.decoration.MarginItemDecoration;
import com.vellalia.clean.security.boost.ailocklib.adapter.AdListAdapter;
import com.vellalia.clean.security.boost.ailocklib.adapter.BannerAdapter;
import com.vellalia.clean.security.boost.ailocklib.adapter.HeaderFooterAdapter;
import com.vellalia.clean.security.boost.ailocklib.adapter.MainAdAdapter;
import com.vellalia.clean.security.boost.ailocklib.decoration.model.AdSlot;
import com.vellalia.clean.security.boost.ailocklib.decoration.model.WeightedOption;
import com.vellalia.clean.security.boost.ailocklib.ads.BannerManager;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.ailocklib.model.AdOptions;
import com.vellalia.clean.security.boost.ailocklib.model.AdSettings;
import com.vellalia.clean.security.boost.ailocklib.util.DateTimeHelper;
import com.vellalia.clean.security.boost.ailocklib.log.EventReporter;
import com.vellalia.clean.security.boost.util.NetworkUtils;
import com.vellalia.clean.security.boost.ailocklib.log.PreferenceHelper;
import com.vellalia.clean.security.boost.ailocklib.util.StorageInfo;
import com.vellalia.clean.security.boost.ailocklib.util.ViewAnimator;
import com.vellalia.clean.security.boost.ailocklib.util.WeakHandler;
import com.vellalia.clean.security.boost.ailocklib.hotword.view.CurtainView;
import com.vellalia.clean.security.boost.ailocklib.screen.config.LockScreenConfig;
import com.vellalia.clean.security.boost.ailocklib.screen.view.progressbar.RoundCornerProgressBar;
import com.vellalia.clean.security.boost.ailocklib.service.ScreenLockManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ScreenLockMainView extends RelativeLayout implements View.OnClickListener, BannerAdapter.BannerSelectListener, AdListAdapter.AdListListener, CurtainView.OnHotWordListener, CurtainView.OnScrollListener, ScreenLockShowAdView.OnScreenLockShowAdListener {
    /**
     * Preferences key that decides where the function card goes on the next setup: showTopFunction
     * stores false and showBottomFunction stores true, so the placement alternates. For example,
     * stored false gives a footer card and writes true, so the next inflation shows the header
     * card and writes false again.
     */
    private final static String FUNCTION_SHOW_TOP_OR_BOTTOM = "function_show_top_or_bottom";
    /**
     * Gauge colors: RAM and storage use SAFE_COLOR below 70 and WARNING_COLOR from 70 up, while
     * battery uses SAFE_COLOR only above 20.
     */
    private final static int SAFE_COLOR = Color.parseColor("#5be4c2");
    private final static int WARNING_COLOR = Color.parseColor("#ff425b");
    /**
     * Message codes handled by MainHandler: CMD_SCROLL_DOWN runs stopCurtainAnimation and
     * CMD_SCROLL_UP runs startCurtainAnimation.
     */
    private final static int CMD_SCROLL_DOWN = 2;
    private final static int CMD_SCROLL_UP = 3;
    private LockScreenConfig lockConfig;
    private Context context;
    private View emptyItemView, functionTopView, functionBottomView;
    private TextView clockText, dateText, ramText, chargeText, storageText, batteryText;
    private RoundCornerProgressBar ramProgress, chargeProgress, storageProgress;
    private RecyclerView itemRecycler;
    private MainAdAdapter contentAdapter;
    private HeaderFooterAdapter headerAdapter;
    private ScreenLockShowAdView adView;
    private RelativeLayout maskLayout;
    private CurtainView curtainView;
    private LayoutInflater inflater;
    /**
     * The RAM percentage is kept as decimal text because it is both displayed and parsed back with
     * Integer.parseInt in onClick and decreaseMemoryPercent, so it must always hold an integer
     * string.
     */
    private String memoryPercent;
    private List<AdOptions> adItems = new ArrayList<>();
    private List<AdSettings> functionItems = new ArrayList<>();
    /**
     * adShowing stops a second overlay from being added while one is up; onClick sets it, and
     * onAdClosed and onHotWordSelected clear it.
     */
    private boolean ramClicked, adShowing, keyboardShown;
    private LockMainListener mainListener;
    /**
     * ramClickTimes counts RAM taps that opened an overlay and selects the decrease step in
     * decreaseMemoryPercent; hideDelay is the millisecond delay that updateHideDelay sets before
     * curtain messages are posted.
     */
    private int ramClickTimes, hideDelay = 0;

    public ScreenLockMainView(Context context) {
        this(context, null);
    }

    public ScreenLockMainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenLockMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the context is stored here, for resources, preferences and system services; child
        // views are looked up later in onFinishInflate, once the layout XML has been inflated.
        this.context = context;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A shrinking height means the soft keyboard has opened
        keyboardShown = h < oldh;
    }

    public void setOnLockMainListener(LockMainListener onLockMainListener) {
        this.mainListener = onLockMainListener;
    }

    /**
     * Calls the same onPendantClick that onTouchEvent uses both to open and to close the curtain;
     * it does nothing if inflation has not bound curtainView.
     */
    private void stopCurtainAnimation() {
        if (curtainView != null) {
            curtainView.onPendantClick();
        }
    }

    private void startCurtainAnimation() {
        if (curtainView != null) {
            curtainView.reset();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The config is cached once here and used by setupItems and both function-card methods;
        // setupProgressTexts asks the manager for it again.
        lockConfig = ScreenLockManager.getInstance(context).getLockConfig();
        setClickable(false);
        adShowing = false;
        inflater = LayoutInflater.from(context);
        curtainView = (CurtainView) findViewById(R.id.cur_layout);
        // The curtain gets its config and hot words before its scroll and hot-word listeners are
        // attached.
        curtainView.applyConfig(lockConfig, ScreenLockManager.getInstance(context).getHotWords());
        curtainView.setOnScroller(this);
        maskLayout = (RelativeLayout) findViewById(R.id.rl_mask);
        maskLayout.setOnClickListener(this);
        curtainView.setOnHotWordListener(this);
        clockText = (TextView) findViewById(R.id.screen_lock_date_clock_text);
        dateText = (TextView) findViewById(R.id.screen_lock_date_month_of_day_text);
        ramProgress = (RoundCornerProgressBar) findViewById(R.id.screen_lock_ram_progress);
        chargeProgress = (RoundCornerProgressBar) findViewById(R.id.screen_lock_charge_progress);
        storageProgress = (RoundCornerProgressBar) findViewById(R.id.screen_lock_storage_progress);
        ramText = (TextView) findViewById(R.id.screen_lock_ram_textview);
        chargeText = (TextView) findViewById(R.id.screen_lock_charge_textview);
        storageText = (TextView) findViewById(R.id.screen_lock_storage_textview);
        batteryText = (TextView) findViewById(R.id.screen_lock_battery_text);
        itemRecycler = (RecyclerView) findViewById(R.id.screen_lock_item_recycler);
        itemRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // These item views take the recycler as parent only for layout params and are not attached
        // (false), because the HeaderFooterAdapter adds them as list items later.
        emptyItemView = inflater.inflate(R.layout.screen_lock_main_empty_item, itemRecycler, false);
        functionTopView = inflater.inflate(R.layout.screen_lock_function_top_item, itemRecycler, false);
        functionBottomView = inflater.inflate(R.layout.screen_lock_function_bottom_item, itemRecycler, false);
        findViewById(R.id.screen_lock_ram_click_view).setOnClickListener(this);
        findViewById(R.id.screen_lock_charge_click_view).setOnClickListener(this);
        findViewById(R.id.screen_lock_storage_click_view).setOnClickListener(this);
        // Order matters: setupItems needs the recycler and the three item views bound above, and
        // setupProgressTexts needs the gauge views and text views.
        setupItems();
        setupProgressTexts();
    }

    private void setupItems() {
        // One ad item is created per configured native slot, so an empty slot list leaves the list
        // without ads.
        List<AdSlot> adSlot = lockConfig.getNativeAdConfig().getSlots();
        // Each native slot gets one AdOptions at its list index. Its click flag is true only when
        // the option picked by WeightedOption.choose is named "TYPE_AD_CLICK".
        for (int pos = 0, cnt = adSlot.size(); pos < cnt; pos++) {
            adItems.add(new AdOptions().setPosition(pos)
                    .setAdClick(TextUtils.equals(WeightedOption.choose(adSlot.get(pos).getClickWeight()).getKeyword(), "TYPE_AD_CLICK"))
                    .setAdManager(NativeManager.create(context, adSlot.get(pos).getAdId())));
        }
        // Each banner slot becomes an AdSettings holding its index and a BannerManager built from
        // that slot's ad id.
        List<AdSlot> settingSlot = lockConfig.getBannerAdConfig().getSlots();
        for (int pos = 0, cnt = settingSlot.size(); pos < cnt; pos++) {
            functionItems.add(new AdSettings().setPosition(pos).setAdManager(BannerManager.create(context, settingSlot.get(pos).getAdId())));
        }
        // The card appears only when the config enables it and its function type is non-zero.
        boolean isFunctionOpen = lockConfig.isFunctionOpen() && lockConfig.getFunctionType() != 0;
        boolean isFunctionTop = PreferenceHelper.getBoolean(context, FUNCTION_SHOW_TOP_OR_BOTTOM, false);
        contentAdapter = new MainAdAdapter(getContext(), adItems, functionItems, this, this);
        headerAdapter = new HeaderFooterAdapter<>(contentAdapter);
        // A top card is placed after an empty spacer header; a bottom card becomes the only
        // footer.
        if (isFunctionOpen) {
            if (isFunctionTop) {
                headerAdapter.addHeader(emptyItemView);
                headerAdapter.addHeader(functionTopView);
                showTopFunction();
            } else {
                headerAdapter.addFooter(functionBottomView);
                showBottomFunction();
            }
        }
        itemRecycler.setItemAnimator(new DefaultItemAnimator());
        // The last argument is the ad_item_more_margin dimension in pixels, truncated from float
        // to int.
        itemRecycler.addItemDecoration(new MarginItemDecoration(0, 0, 0,
                (int) getResources().getDimension(R.dimen.ad_item_more_margin)));
        itemRecycler.setAdapter(headerAdapter);
    }

    private void setupProgressTexts() {
        // The font is loaded from assets on each setup and applied only to the clock text.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "HeeboThin.ttf");
        clockText.setTypeface(typeface);
        memoryPercent = String.valueOf(ScreenLockManager.getInstance(context).getLockConfig().getRamPercent());
        ramText.setText(context.getString(R.string.lock_circle_item_percent, memoryPercent));
        // Example: a RAM percent of 82 shows "82" through the percent string, fills the bar to 82
        // and colors it WARNING_COLOR; 65 would color it SAFE_COLOR.
        int random = Integer.parseInt(memoryPercent);
        ramProgress.setProgress(random);
        int color;
        if (random < 70) {
            color = SAFE_COLOR;
        } else {
            color = WARNING_COLOR;
        }
        ramProgress.setProgressColor(color);
        // A fresh setup resets the RAM tap state, so decreaseMemoryPercent starts again from the
        // first-tap step.
        ramClicked = false;
        ramClickTimes = 0;
        // The storage percent arrives as text and must parse as an integer before it can fill the
        // bar.
        String storagePercent = StorageInfo.getStoragePercent();
        int storageP = Integer.parseInt(storagePercent);
        storageProgress.setProgress(storageP);
        if (storageP < 70) {
            color = SAFE_COLOR;
        } else {
            color = WARNING_COLOR;
        }
        storageProgress.setProgressColor(color);
        storageText.setText(context.getString(R.string.lock_circle_item_percent, storagePercent));
    }

    @Override
    public void onAdShown(final AdOptions adInfo, final boolean isClick) {
        // A click marks the item cacheable and reports the event. A non-click show on a cacheable
        // item clears the flag and returns without reporting. Any other non-click show requests
        // the lock and reports. Trace: click, then show, gives one report and no lock request; a
        // plain show alone gives a lock request and a report.
        if (isClick) {
            adInfo.setCacheable(true);
        } else {
            if (adInfo.isCacheable()) {
                adInfo.setCacheable(false);
                return;
            } else if (mainListener != null) {
                mainListener.onLockRequested();
            }
        }
        EventReporter.report(context, "SAFE_LOCK_CLICK_MAIN_AD_EVENT");
    }

    @Override
    public void onBannerSelected(AdSettings settings) {
        if (mainListener != null) {
            mainListener.onLockRequested();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void release() {
        // Queued curtain messages are removed first so none can run against the view after its ads
        // are torn down.
        handler.removeCallbacksAndMessages(null);
        for (AdOptions adItem : adItems) {
            adItem.getAdManager().destroy();
        }

        for (AdSettings functionItem : functionItems) {
            functionItem.getAdManager().destroy();
        }
    }

    /**
     * Fills and shows the header card, reports its display, wires its click to request the lock,
     * and stores false so the next setup uses the footer.
     */
    private void showTopFunction() {
        final int functionStyle = lockConfig.getFunctionType();
        final CharSequence functionTitle = lockConfig.getFunctionTitle();
        EventReporter.report(context, "SAFE_LOCK_SHOW_FUNCTION_TOP_EVENT");
        functionTopView.setVisibility(VISIBLE);
        TextView title = (TextView) functionTopView.findViewById(R.id.screen_locker_function_title_top_tv);
        title.setText(functionTitle);
        FrameLayout backgroundColorView = (FrameLayout) functionTopView.findViewById(R.id.screen_locker_function_left_top_layout);
        ImageView backgroundImageView = (ImageView) functionTopView.findViewById(R.id.screen_locker_function_item_top_img);
        setFunctionStyle(functionStyle, backgroundColorView, backgroundImageView);
        CardView topCardView = (CardView) functionTopView.findViewById(R.id.screen_locker_function_top_layout);
        topCardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.report(context, "SAFE_LOCK_CLICK_FUNCTION_TOP_EVENT");
                if (mainListener != null) {
                    mainListener.onLockRequested();
                }
            }
        });
        // Stored after the card is set up; together with showBottomFunction this makes the top and
        // bottom placements alternate.
        PreferenceHelper.putBoolean(context, FUNCTION_SHOW_TOP_OR_BOTTOM, false);
    }

    /**
     * Mirrors showTopFunction for the footer card, with its own view ids and events, and stores
     * true so the next setup uses the header.
     */
    private void showBottomFunction() {
        final int functionStyle = lockConfig.getFunctionType();
        final CharSequence functionTitle = lockConfig.getFunctionTitle();
        EventReporter.report(context, "SAFE_LOCK_SHOW_FUNCTION_BOTTOM_EVENT");
        functionBottomView.setVisibility(VISIBLE);
        TextView title = (TextView) functionBottomView.findViewById(R.id.screen_locker_function_title_bottom_tv);
        title.setText(functionTitle);
        FrameLayout backgroundColorView = (FrameLayout) functionBottomView.findViewById(R.id.screen_locker_function_left_bottom_layout);
        ImageView backgroundImageView = (ImageView) functionBottomView.findViewById(R.id.screen_locker_function_item_bottom_img);
        setFunctionStyle(functionStyle, backgroundColorView, backgroundImageView);
        CardView functionBottomCard = (CardView) functionBottomView.findViewById(R.id.screen_locker_function_bottom_layout);
        functionBottomCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.report(context, "SAFE_LOCK_CLICK_FUNCTION_BOTTOM_EVENT");
                if (mainListener != null) {
                    mainListener.onLockRequested();
                }
            }
        });
        PreferenceHelper.putBoolean(context, FUNCTION_SHOW_TOP_OR_BOTTOM, true);
    }

    /**
     * Picks a background color and image resource for style codes 10, 20, 30 and 40; any other
     * code leaves both views as inflated, with the title still set.
     */
    private void setFunctionStyle(int functionStyle, FrameLayout frameLayout, ImageView imageView) {
        if (functionStyle == 10) {
            frameLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.screen_item_protection_bg));
            imageView.setImageResource(R.drawable.screen_locker_protect);
        } else if (functionStyle == 20) {
            frameLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.screen_item_cpu_bg));
            imageView.setImageResource(R.drawable.screen_locker_cpu);
        } else if (functionStyle == 30) {
            frameLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.screen_item_battery_bg));
            imageView.setImageResource(R.drawable.screen_locker_battery);
        } else if (functionStyle == 40) {
            frameLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.screen_item_clean_bg));
            imageView.setImageResource(R.drawable.screen_locker_clean);
        }
    }

    /**
     * Reads the current time on each call, so the clock stays correct only if the caller calls
     * this again.
     */
    public void updateDateTime() {
        dateText.setText(DateTimeHelper.getMonthDay(context));
        clockText.setText(DateTimeHelper.formatClock(context, System.currentTimeMillis()));
    }

    /**
     * Battery data comes from the preferences keys BATTERY_LEVEL and BATTERY_CHARGE, which default
     * to 0 and false when unset. Example: level 20 gives WARNING_COLOR and 21 gives SAFE_COLOR.
     */
    public void updateBatteryInfo() {
        final int batteryLevel = PreferenceHelper.getInt(context, "BATTERY_LEVEL", 0);
        boolean isCharging = PreferenceHelper.getBoolean(context, "BATTERY_CHARGE", false);
        final String displayText = isCharging ? context.getString(R.string.screenlock_charging_text)
                : context.getString(R.string.screenlock_battery_text);
        batteryText.setText(displayText);
        chargeProgress.setProgress(batteryLevel);
        int color = batteryLevel > 20 ? SAFE_COLOR : WARNING_COLOR;
        chargeProgress.setProgressColor(color);
        chargeText.setText(context.getString(R.string.lock_circle_item_percent, String.valueOf(batteryLevel)));
    }

    @Override
    public void onClick(View v) {
        // A mask tap hides the lock screen; a gauge tap opens an overlay only when the network is
        // connected and no overlay is showing; offline gauge taps do nothing.
        int id = v.getId();
        if (id == R.id.rl_mask) {
            hideLockScreen();
        } else if (NetworkUtils.isConnected()) {
            if (!adShowing && inflater != null) {
                // A new overlay is inflated for every accepted tap, without attaching, so addView
                // below controls when it appears.
                adView = (ScreenLockShowAdView) inflater.inflate(R.layout.screen_lock_show_ad_view, this, false);
                // Only the RAM gauge passes the tap count and current percent; battery and storage
                // taps mark the overlay as not a RAM tap.
                if (id == R.id.screen_lock_ram_click_view) {
                    ramClicked = true;
                    ramClickTimes += 1;
                    adView.setClickRamView(true);
                    adView.setClickRamTimes(ramClickTimes);
                    adView.setMemoryPercent(Integer.parseInt(memoryPercent));
                    EventReporter.report(context, "SAFE_LOCK_CLICK_RAM_EVENT");
                } else if (id == R.id.screen_lock_charge_click_view) {
                    EventReporter.report(context, "SAFE_LOCK_CLICK_BATTERY_EVENT");
                    adView.setClickRamView(false);
                } else if (id == R.id.screen_lock_storage_click_view) {
                    EventReporter.report(context, "SAFE_LOCK_CLICK_STORAGE_EVENT");
                    adView.setClickRamView(false);
                }
                // After inflation adView is set, so the overlay is added, wired to this view, told
                // to show its ad, and the mask is reported hidden.
                if (adView != null) {
                    adShowing = true;
                    addView(adView);
                    adView.setOnScreenLockShowAdListener(this);
                    adView.showAd();
                    if (mainListener != null) {
                        mainListener.onMaskVisibilityChanged(false);
                    }
                }
            }
        }
    }

    /**
     * Ads are not loaded during inflation; callers must call this to choose each item's layout and
     * start every native and banner load.
     */
    public void refreshAdItems() {
        bindAdItems();
    }

    /**
     * The boost panel's close icon, or a tap on the panel once it is shown, closes the panel and
     * goes back to the lock screen.
     */
    @Override
    public void onUnlockRequested() {
        onAdClosed();
    }

    private void bindAdItems() {
        int adItemRecourseId;
        // The layout follows the item count: 0 or 1 gives the one-item layout, 2 the two-item
        // layout, 3 to 6 the "more" layout, and 7 or more the "than_more" layout; for example, 5
        // items use screen_lock_main_ad_item_more.
        if (adItems.size() > 2) {
            if (adItems.size() > 6) {
                adItemRecourseId = R.layout.screen_lock_main_ad_item_than_more;
            } else {
                adItemRecourseId = R.layout.screen_lock_main_ad_item_more;
            }
        } else {
            if (adItems.size() == 2) {
                adItemRecourseId = R.layout.screen_lock_main_ad_item_two;
            } else {
                adItemRecourseId = R.layout.screen_lock_main_ad_item_one;
            }
        }
        for (final AdOptions adOptions : adItems) {
            adOptions.setLayoutId(adItemRecourseId);
            // Success and failure both turn on auto refresh for the item, and clicks need no
            // action here.
            adOptions.getAdManager().load(new NativeManager.NativeListener() {
                @Override
                public void onLoaded() {
                    adOptions.setAutoRefresh(true);
                }

                @Override
                public void onClicked() {

                }

                @Override
                public void onFailed(String code) {
                    adOptions.setAutoRefresh(true);
                }
            });
        }

        for (final AdSettings settings : functionItems) {
            // Each banner item is enabled whether its load succeeds or fails.
            settings.getAdManager().load(new BannerManager.BannerListener() {
                @Override
                public void onLoaded(View view) {
                    settings.setEnabled(true);
                }

                @Override
                public void onFailed(String code) {
                    settings.setEnabled(true);
                }

                @Override
                public void onOpened() {

                }

                @Override
                public void onClosed() {

                }
            });
        }
    }

    /**
     * Vertical touch positions in pixels, compared on ACTION_UP to detect a swipe.
     */
    private int touchDownY = 0, touchUpY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = (int) event.getY();
                break;

            case MotionEvent.ACTION_UP:
                touchUpY = (int) event.getY();
                // Swipes must move more than 50 pixels: down 100 and up 180 is +80 and opens a
                // closed curtain, while -80 closes an open one; smaller moves are ignored.
                if (touchUpY - touchDownY > 50 && !curtainView.isOpen()) {
                    curtainView.onPendantClick();
                }
                if (touchUpY - touchDownY < -50 && curtainView.isOpen()) {
                    curtainView.onPendantClick();
                }
                break;

            default:
                break;
        }
        // The touch is always consumed, so this view keeps getting the events after ACTION_DOWN,
        // including the ACTION_UP that the swipe check needs.
        return true;
    }

    @Override
    public void onAdClosed() {
        // Only an overlay that is both flagged and present is removed; then the mask is reported
        // visible and the RAM figure is lowered.
        if (adShowing) {
            if (adView != null) {
                adShowing = false;
                removeView(adView);
                if (mainListener != null) {
                    mainListener.onMaskVisibilityChanged(true);
                }
                decreaseMemoryPercent();
            }
        }
    }

    // Lowers the shown RAM usage a little after the RAM item has been tapped
    public void decreaseMemoryPercent() {
        Random random = new Random();
        int percent = Integer.parseInt(memoryPercent);
        int value = 0;
        // Lowers only while the tapped percent is above 50. Example: from 82, the first tap
        // subtracts 5 to 7, giving 75 to 77, and the second subtracts 3 or 4; from the third tap
        // on the value stays 0 and the figure is unchanged.
        if (ramClicked && percent > 50) {
            switch (ramClickTimes) {
                case 1:
                    value = 5 + random.nextInt(3);
                    break;

                case 2:
                    value = 3 + random.nextInt(2);
                    break;

                default:
                    break;
            }
            memoryPercent = String.valueOf((percent - value));
            ramText.setText(context.getString(R.string.lock_circle_item_percent, memoryPercent));
            int mem = Integer.parseInt(memoryPercent);
            ramProgress.setProgress(mem);
            // The color is chosen again after the decrease, so a fall from 72 to 66 turns the bar
            // from warning to safe.
            int color = mem < 70 ? SAFE_COLOR : WARNING_COLOR;
            ramProgress.setProgressColor(color);
        }
    }

    @Override
    public void onHotWordSelected() {
        // The overlay flag is cleared here without removing adView, and the lock is requested.
        adShowing = false;
        if (mainListener != null) {
            mainListener.onLockRequested();
        }
    }

    @Override
    public void onExpandChanged(boolean isExpand) {
        // Opening fades the mask in at once. Closing fades it out and then posts CMD_SCROLL_UP,
        // delayed by one second when the keyboard was up.
        if (isExpand) {
            ViewAnimator.fadeIn(maskLayout, 0f, 1f, View.VISIBLE);
        } else {
            ViewAnimator.fadeOut(maskLayout, 1f, 0f, View.INVISIBLE);
            updateHideDelay();
            handler.sendEmptyMessageDelayed(CMD_SCROLL_UP, hideDelay);
        }
    }

    /**
     * The delay is chosen before the keyboard is hidden, while keyboardShown still reflects the
     * open keyboard, and then CMD_SCROLL_DOWN is posted.
     */
    public void hideLockScreen() {
        updateHideDelay();
        hideKeyboard();
        handler.sendEmptyMessageDelayed(CMD_SCROLL_DOWN, hideDelay);
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft input tied to this view's window, with no flags.
        inputManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Waits 1000 ms when onSizeChanged last saw the height shrink, so the curtain moves after the
     * keyboard closes; otherwise messages go out at once.
     */
    private void updateHideDelay() {
        if (keyboardShown) {
            hideDelay = 1000;
        } else {
            hideDelay = 0;
        }
    }

    /**
     * Created when the view is constructed; release removes all of its pending messages.
     */
    private MainHandler handler = new MainHandler(this);

    /**
     * Static, so it carries no implicit reference to the view; the view is passed in as the
     * reference and cast back in dispatchMessage.
     */
    public static class MainHandler extends WeakHandler {

        public MainHandler(Object reference) {
            super(reference);
        }

        @Override
        protected void dispatchMessage(Object reference, Message msg) {
            switch (msg.what) {
                case CMD_SCROLL_DOWN:
                    ((ScreenLockMainView) reference).stopCurtainAnimation();
                    break;
                case CMD_SCROLL_UP:
                    ((ScreenLockMainView) reference).startCurtainAnimation();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * onLockRequested fires on a non-cached ad show, a banner selection, a function card click or
     * a hot word; onMaskVisibilityChanged gets false when the overlay opens and true when it
     * closes.
     */
    public interface LockMainListener {
        void onLockRequested();

        void onMaskVisibilityChanged(boolean isVisible);
    }
}
