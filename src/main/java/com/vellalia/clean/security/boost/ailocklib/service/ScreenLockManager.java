/*
 * Owns the single lock-screen overlay of the process. showLock inflates a two-page pager, with a
 * slide page at index 0 and the main view at index 1, opens it on the main page and adds it to the
 * WindowManager; onLockRequested removes it again. The locked flag, together with rootView and
 * mainView, is the shared state, and refreshMainView and resumeMainView act only while it is set.
 * The main view calls back through LockMainListener, and dragging toward the slide page unlocks
 * through the page listener. Hot words are parsed from JSON with Gson.
 */
package com.vellalia.clean.security.boost.ailocklib.service;

import android.app.WallpaperManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.hotword.model.HotWordList;
import com.vellalia.clean.security.boost.ailocklib.log.EventReporter;
import com.vellalia.clean.security.boost.ailocklib.log.LayoutParamsHelper;
import com.vellalia.clean.security.boost.ailocklib.log.PreferenceHelper;
import com.vellalia.clean.security.boost.ailocklib.log.ScreenInfo;
import com.vellalia.clean.security.boost.ailocklib.log.WallpaperBlurHelper;
import com.vellalia.clean.security.boost.ailocklib.screen.adapter.ScreenLockPagerAdapter;
import com.vellalia.clean.security.boost.ailocklib.screen.config.LockScreenConfig;
import com.vellalia.clean.security.boost.ailocklib.screen.view.ScreenLockMainView;
import com.vellalia.clean.security.boost.ailocklib.screen.view.ScreenLockViewPager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ScreenLockManager implements ViewPager.OnPageChangeListener, ScreenLockMainView.LockMainListener
{
    private static ScreenLockManager instance = null;

    private boolean locked;
    private View rootView;
    private LockScreenConfig listener;
    private HotWordList hotWord;

    private Context context;
    private Gson gson;
    private LayoutInflater inflater;

    private WindowManager windowManager;
    private ScreenLockViewPager viewPager;
    private ScreenLockMainView mainView;

    /**
     * Keeps the application context, because the singleton outlives whichever service or activity
     * first asks for it.
     */
    private ScreenLockManager(Context context)
    {
        this.context = context.getApplicationContext();
        gson = new Gson();
        inflater = LayoutInflater.from(this.context);
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Only the first caller's context is used to build the instance; contexts passed on later
     * calls are ignored.
     */
    public static ScreenLockManager getInstance(Context context)
    {
        if(null == instance)
        {
            synchronized (ScreenLockManager.class)
            {
                if(null == instance)
                    instance = new ScreenLockManager(context);
            }
        }

        return instance;
    }

    public LockScreenConfig getListener()
    {
        return listener;
    }

    public void setListener(LockScreenConfig listener)
    {
        this.listener = listener;
    }

    public HotWordList getHotWord()
    {
        return hotWord;
    }

    /**
     * The config set through setListener (AiLockManager.setScreen), under the name the views use.
     */
    public LockScreenConfig getLockConfig()
    {
        return getListener();
    }

    public HotWordList getHotWords()
    {
        return getHotWord();
    }

    /**
     * Replaces the current list with the parsed one. A null json gives null, and malformed JSON
     * throws from Gson before the assignment, so the old list stays in place.
     */
    public void loadHotWord(String json)
    {
        hotWord = gson.fromJson(json, HotWordList.class);
    }

    public void showLock()
    {
        // Calls made while already locked do nothing, so a repeated screen event cannot stack a
        // second overlay.
        if(!locked)
        {
            // The lock shows only after this preference has been set to true; a missing key counts
            // as off.
            boolean switchOpened = PreferenceHelper.getBoolean(context,
                    "SETTINGS_SAFE_LOCK_KEY", false);

            if(switchOpened)
            {
                EventReporter.report(context, "SAFE_LOCK_SHOW_LOCK_EVENT");
                // locked is set before refreshMainView and resumeMainView run, because both return
                // early unless it is true.
                locked = true;
                inflateLockView();
                refreshMainView();
                resumeMainView();

                // Ad items load only when a config has been set through setListener and it reports
                // enabled.
                if(null != listener && listener.isEnabled())
                    mainView.refreshAdItems();
            }
        }

    }

    @Override
    public void onLockRequested()
    {
        // Both checks make the teardown run once, since onPageScrolled can call this on many
        // frames of a single drag.
        if(locked && null != rootView)
        {
            EventReporter.report(context, "SAFE_LOCK_CLOSE_LOCK_EVENT");
            PreferenceHelper.putBoolean(context, "UNLOCK_FINISHED", true);
            // Listeners are detached before the view leaves the window, so no callback reaches
            // this manager from a removed overlay. The references are cleared so the next showLock
            // inflates fresh views.
            mainView.release();
            mainView.setOnLockMainListener(null);
            viewPager.removeOnPageChangeListener(this);
            windowManager.removeView(rootView);
            rootView = null;
            mainView = null;
            locked = false;
        }
    }

    @Override
    public void onMaskVisibilityChanged(boolean visible)
    {
        viewPager.setPagingEnabled(visible);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Dragging from the main page toward the slide page reports position 0, with the offset
        // falling from 1. Once it drops below 0.3, more than 70 percent of the way across, the
        // lock closes. For example, an offset of 0.25 unlocks and 0.5 does not.
        if(position == 0 && positionOffset < 0.3)
            onLockRequested();
    }

    @Override
    public void onPageSelected(int position)
    {
        if(position == 2)
            EventReporter.report(context, "SAFE_LOCK_SLIDE_WEATHER_EVENT");
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    public void refreshMainView()
    {
        if(locked)
            mainView.updateDateTime();
    }

    public void resumeMainView()
    {
        if(locked)
            mainView.updateBatteryInfo();
    }

    private void inflateLockView()
    {
        ScreenInfo.collectScreenInfo(context);
        // Inflated without a parent, because the root goes straight into the WindowManager rather
        // than into a view tree.
        rootView = inflater.inflate(R.layout.screen_lock_layout, null);
        View slide = inflater.inflate(R.layout.screen_lock_slide_item, null);

        ImageView mainBg = (ImageView) rootView.findViewById(R.id.screen_lock_main_bg);
        viewPager = (ScreenLockViewPager) rootView.findViewById(R.id.screen_lock_viewpager);
        List<View> views = new ArrayList<>();

        mainView = (ScreenLockMainView) inflater.inflate(R.layout.screen_lock_main_view, null);
        mainView.setOnLockMainListener(this);
        mainBg.setImageBitmap(WallpaperBlurHelper.getWallpaperBitmap(WallpaperManager.getInstance(context)));

        // This order fixes the indices the page listener relies on: the slide is page 0 and the
        // main view is page 1.
        views.add(slide);
        views.add(mainView);

        ScreenLockPagerAdapter adapter = new ScreenLockPagerAdapter();
        adapter.setViews(views);

        viewPager.setAdapter(adapter);
        // Opening on page 1 leaves page 0 to the left as the swipe-to-unlock target. The page
        // listener is attached only after this jump.
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(this);

        windowManager.addView(rootView, LayoutParamsHelper.createLayoutParams(context, rootView));
    }
}
