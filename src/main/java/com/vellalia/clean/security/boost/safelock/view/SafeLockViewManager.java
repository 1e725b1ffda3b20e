/*
 * Runs one full-screen app lock overlay: show() inflates and binds the layout, picks the PIN or
 * pattern view, fills the app header, shows an ad if one is loaded and adds the overlay to the
 * WindowManager. When the layout's camera surface is created, a camera is opened on a background
 * thread and kept in cameraHelper. Each wrong entry counts toward captureThreshold, and on
 * reaching it the photo callback rotates and saves the shot, draws it with an app stamp, saves the
 * composed image after a delay and posts an IntruderRecord. A correct entry, the back action or an
 * ad click calls hide(), which releases the camera, destroys shown ads and removes the overlay.
 * All of this state lives in one shared instance, so show() is ignored until hide() has run.
 */
package com.vellalia.clean.security.boost.safelock.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.graphics.Palette;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.source.ads.AdController;
import com.vellalia.clean.security.boost.source.ads.AdControllerImpl;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.source.configsource.ConfigSourceImpl;
import com.vellalia.clean.security.boost.source.applock.verify.LockVerifier;
import com.vellalia.clean.security.boost.source.applock.model.IntruderRecord;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.BitmapUtils;
import com.vellalia.clean.security.boost.util.CameraHelper;
import com.vellalia.clean.security.boost.util.DisplayUtil;
import com.vellalia.clean.security.boost.util.FileUtils;
import com.vellalia.clean.security.boost.util.SpannableUtils;
import com.vellalia.clean.security.boost.util.TimeUtil;
import com.vellalia.clean.security.boost.util.WindowParamsFactory;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.image.ImageLoader2;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.vellalia.clean.security.boost.util.scheduler.SchedulerProviderImpl;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Listens to the camera surface, both lock views and the layout's back action, so all input comes
 * back into this one instance.
 */
public class SafeLockViewManager implements SurfaceHolder.Callback, NumberLockView.OnPasswordInputListener, PatternLockView.OnPatternListener, SafeLockLayout.OnClickBackListener {

    @BindView(R.id.service_app_lock_surfaceview)
    SurfaceView mCameraSurfaceView;
    @BindView(R.id.service_app_lock_photo_layout)
    View mPhotoLayout;
    @BindView(R.id.share_photo_img)
    SimpleDraweeView mPhotoImg;
    @BindView(R.id.share_icon_img)
    ImageView mPhotoIconImg;
    @BindView(R.id.share_title_tv)
    TextView mPhotoTitleTv;
    @BindView(R.id.share_sub_tv)
    TextView mPhotoSubTv;
    @BindView(R.id.status_bar_view)
    View mStatusView;
    @BindView(R.id.applock_pattern_lockview)
    PatternLockView mPatternLockView;
    @BindView(R.id.service_applock_screen_llyt)
    LinearLayout mScreenLlyt;
    @BindView(R.id.applock_number_lockview)
    NumberLockView mNumberLockView;
    @BindView(R.id.applock_number_llyt)
    LinearLayout mNumberLlyt;
    @BindView(R.id.applock_service_ad_ps_llyt)
    LinearLayout mAdPsLlyt;
    @BindView(R.id.applock_digit_linear)
    LinearLayout mDigitLinear;
    @BindView(R.id.service_applock_screen_label_txt)
    TextView mAppLockTxt;
    @BindView(R.id.service_applock_screen_img)
    ImageView mAppLockImg;
    @BindView(R.id.service_applock_lock_app_icon)
    ImageView mServiceLockAppIconImg;
    @BindView(R.id.service_applock_lock_app_title)
    TextView mServiceLockAppTitle;
    @BindView(R.id.applock_service_ad_contain_rlyt)
    RelativeLayout mAdContainRlytView;
    @BindView(R.id.applock_service_fragment_root_all)
    LinearLayout mApplockServiceFragmentRootAll;
    /**
     * Notified on every hide() call, whether or not an overlay was showing.
     */
    private DismissListener dismissListener;

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Created once by getInstance() and reused for every locked app.
     */
    private static SafeLockViewManager instance;

    private CameraHelper cameraHelper;

    /**
     * Wrong entries since the last hide(); hide() sets it back to zero.
     */
    private int failedAttempts;

    private SafeLockLayout layout;

    /**
     * Keeps show() from adding the overlay twice and gates the window teardown in hide().
     */
    private boolean isShown;
    /**
     * Set when an ad of that type is put on screen and cleared by its reload method; while set,
     * showAd() skips that type.
     */
    private boolean isNativeAdShown;
    private boolean isBannerAdShown;

    /**
     * Copied in show(); a photo is taken only when failedAttempts equals captureThreshold exactly.
     */
    private boolean captureEnabled;
    private int captureThreshold;

    private LayoutInflater inflater;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;

    private AdController adIdSource;
    private AppConfig configSource;

    private Context appContext;

    private NativeManager nativeAdLoader;
    private NativeManager  bannerAdLoader;

    /**
     * Package of the app being locked, used for labels, icons and photo file names; empty while
     * nothing is locked.
     */
    private String packageName = "";
    /**
     * Each holds at most one pending task, since the old one is unsubscribed before a new one is
     * stored.
     */
    private Subscription photoSubscription;
    private Subscription surfaceSubscription;

    private SafeLockViewManager(Context context) {

        // The singleton keeps only the application context, so it does not hold on to whatever
        // context first asked for it.
        appContext = context.getApplicationContext();

        adIdSource = new AdControllerImpl(appContext);

        configSource = new ConfigSourceImpl(appContext);

        // Both ad loaders are created once and reused on every show; hide() calls destroy() on a
        // loader whose ad was shown.
        nativeAdLoader = NativeManager.create(appContext, adIdSource.getNativeKeys(8192));

        bannerAdLoader = NativeManager.create(appContext, adIdSource.getNativeKeys(8193));

        inflater = LayoutInflater.from(appContext);

        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // One set of window params is reused for every addView.
        windowParams = WindowParamsFactory.createAnimatedParams();
    }

    /**
     * The context is used only on the first call; later calls return the same instance whatever
     * context they pass.
     */
    public static SafeLockViewManager getInstance(Context context) {

        if (instance == null) {
            synchronized (SafeLockViewManager.class) {
                if (instance == null) {
                    instance = new SafeLockViewManager(context);
                }
            }
        }

        return instance;
    }

    private void initSurface() {

        SurfaceHolder holder = mCameraSurfaceView.getHolder();

        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Registering this manager makes surfaceCreated() open the camera once the overlay window
        // and its surface exist.
        holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {

        // Drops any camera open still pending from an earlier surface.
        unsubscribe(surfaceSubscription);

        surfaceSubscription = Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        // Runs on the computation scheduler, so opening the camera and starting
                        // the preview stay off the main thread.
                        CameraHelper helper = new CameraHelper(appContext);
                        helper.open();
                        helper.startPreview();
                        helper.setPreviewDisplay(holder);
                        helper.setPhotoCallback(new CameraHelper.PhotoCallback() {

                            @Override
                            public void onPhotoTaken(Bitmap bitmap) {
                                handleCapturedBitmap(bitmap);
                            }
                        });

                        // Locks the same monitor as releaseCamera(); because hide() unsubscribes
                        // before releasing, a helper opened late is either released right here or
                        // stored where releaseCamera() will find it.
                        synchronized (SafeLockViewManager.this) {
                            if (subscriber.isUnsubscribed()) {
                                helper.stopPreview();
                                helper.setPhotoCallback(null);
                                helper.release();
                                return;
                            }
                            cameraHelper = helper;
                        }

                        // The emitted value carries nothing; the main-thread subscriber ignores it
                        // and only errors are passed on to CrashReport.
                        subscriber.onNext("");
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new Action1<String>() {
                              @Override
                              public void call(String s) {

                              }
                          },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                CrashReport.postCatchedException(throwable);
                            }
                        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // Closes the camera when the surface goes away, for example when the overlay is removed.
        releaseCamera();
    }

    /**
     * Counts a wrong PIN or pattern and may trigger a photo.
     */
    private void onFailedAttempt() {

        failedAttempts++;

        // Equality rather than >= means one photo per show: with threshold 3 the third wrong entry
        // captures and the fourth does not; a threshold of 0 or less never captures, and no photo
        // is taken while the camera is still opening.
        if (captureEnabled && failedAttempts == captureThreshold && cameraHelper != null) {
            cameraHelper.capturePhoto();
        }
    }

    private void releaseCamera() {

        synchronized (this) {
            if (cameraHelper != null) {

                cameraHelper.stopPreview();

                // Detaching the callback keeps later surface events of this view from reaching the
                // manager.
                mCameraSurfaceView.getHolder().removeCallback(this);

                cameraHelper.setPhotoCallback(null);
                cameraHelper.release();
                cameraHelper = null;
            }
        }
    }

    /**
     * Fills the photo layout: the image at photoPath loaded at the given size, the locked app's
     * icon, a stamp with the app label highlighted, and the current time; controllerListener hears
     * when the image is set.
     */
    private void showIntruderPhoto(String photoPath, int targetWidth, int targetHeigh, ControllerListener controllerListener) {

        long time = System.currentTimeMillis();
        String packageLabel = AppPackageUtils.getAppLabel(packageName);
        String format = appContext.getString(R.string.applock_intruders_photo_stamp, packageLabel);
        CharSequence ch = SpannableUtils.highlightText(format,
                packageLabel,
                appContext.getResources().getDimensionPixelSize(R.dimen.common_txt_big_size),
                ContextCompat.getColor(appContext,
                        R.color.common_danger_color),
                34);

        // Turns the saved file path into a file-scheme URI for the image loader.
        Uri uri = new Uri.Builder().scheme("file").path(photoPath).build();

        new ImageLoader2.Builder(appContext, mPhotoImg, uri.toString())
                .setControllerListener(controllerListener)
                .setPlaceholderRes(0)
                .setScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setResizeOptions(new ResizeOptions(targetWidth, targetHeigh))
                .load();

        mPhotoIconImg.setImageDrawable(AppPackageUtils.getAppIcon(packageName));
        mPhotoTitleTv.setText(ch);
        mPhotoSubTv.setText(TimeUtil.formatTime(time));
    }

    /**
     * Photo callback from the camera: saves a rotated copy, shows it in the photo layout and, once
     * it is displayed, saves the composed layout as the intruder picture.
     */
    private void handleCapturedBitmap(Bitmap bitmap) {
        final Bitmap.Config config = bitmap.getConfig();
        final float width = DisplayUtil.getScreenWidth(appContext);
        // The target is the full screen width by 0.777 of its height, e.g. a 1080 x 1920 screen
        // gives 1080 x 1491 after the int casts.
        final float height = DisplayUtil.getScreenHeight(appContext) * 0.777f;

        final String photoPath = saveRotatedPhoto(bitmap);

        showIntruderPhoto(photoPath, (int) width, (int) height, new ControllerListener() {

            @Override
            public void onSubmit(String s, Object o) {

            }

            @Override
            public void onFinalImageSet(String s, Object o, Animatable animatable) {

                // Render the photo layout (photo, app icon and stamp) into a bitmap.
                Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, config);

                Canvas canvas = new Canvas(bitmap);
                // Draws the current photo layout, which is why this waits for the final image; if
                // loading fails, no composed picture or record is made.
                mPhotoLayout.draw(canvas);

                // photoPath, the rotated shot, is passed on as the record's full photo.
                saveIntruderPhoto(bitmap, photoPath);
            }

            @Override
            public void onIntermediateImageSet(String s, Object o) {

            }

            @Override
            public void onIntermediateImageFailed(String s, Throwable throwable) {
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
            }

            @Override
            public void onRelease(String s) {
            }
        });
    }

    /**
     * Rotates the camera bitmap by the helper's rotation, writes it as JPEG at quality 100 under a
     * package-and-millisecond name and returns the saved path; cameraHelper must still be set.
     */
    private String saveRotatedPhoto(Bitmap bitmap) {

        long time = System.currentTimeMillis();
        String name = packageName + "_" + time + "small.png";

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postRotate(cameraHelper.getRotation());

        // The final true filters the bitmap while rotating it.
        Bitmap rotatedBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        rotatedBmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);

        byte[] jpegData = bos.toByteArray();
        String path = FileUtils.saveBytes(appContext, jpegData, name);

        // Only the rotated copy is freed here.
        rotatedBmp.recycle();
        return path;
    }

    /**
     * Saves the composed layout bitmap through both saveBytes and saveBitmap, then reports both
     * paths together with the rotated photo's path.
     */
    private void saveIntruderPhoto(Bitmap bitmap, final String bigPhotoPath) {

        final long timestamp = System.currentTimeMillis();
        final String photoName = packageName + "_" + timestamp + ".png";


        // A newer capture cancels an older save still waiting, and that older bitmap is then never
        // written.
        unsubscribe(photoSubscription);

        // Waits one second, then compresses and writes on the main thread because of observeOn.
        photoSubscription = Observable.just(bitmap)
                .delay(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(SchedulerProviderImpl.getInstance().computation())
                .observeOn(SchedulerProviderImpl.getInstance().mainThread())
                .subscribe(new Action1<Bitmap>() {

                    @Override
                    public void call(Bitmap bitmap) {

                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                        byte[] jpegData = bos.toByteArray();
                        String jpegPath = FileUtils.saveBytes(appContext, jpegData, photoName);

                        String pngPath = FileUtils.saveBitmap(appContext, bitmap, photoName);

                        // The bitmap is freed only after both writes.
                        bitmap.recycle();

                        reportIntruder(timestamp, bigPhotoPath, jpegPath, pngPath);
                    }
                });
    }

    /**
     * Builds an unread IntruderRecord for the current package and posts it to the default
     * EventCenter for its subscribers.
     */
    private void reportIntruder(long timestamp, String bigPhotoPath, String jpegPath, String pngPath) {

        IntruderRecord record = new IntruderRecord.Builder()
                .setTime(timestamp)
                .setPhotoPath(bigPhotoPath)
                .setJpegPath(jpegPath)
                .setPngPath(pngPath)
                .setPackageName(packageName)
                .setUnread(true)
                .build();
        EventCenter.getDefault().post(record);
    }

    /**
     * Inflates a fresh layout for each show, binds every view field to it and wires the listeners.
     */
    private void setupView() {

        // With a null parent, the layout takes its size and position from windowParams when it is
        // added.
        layout = (SafeLockLayout) inflater.inflate(R.layout.safe_lock_service_fragment, null);
        ButterKnife.bind(this, layout);

        initSurface();

        mStatusView.getLayoutParams().height = AppPackageUtils.getStatusBarHeight(appContext);
        mStatusView.setLayoutParams(mStatusView.getLayoutParams());
        // The ad area stays hidden unless showAd() finds a loaded ad.
        mAdContainRlytView.setVisibility(View.GONE);

        mPatternLockView.setOnDrawFinishedListener(this);
        mNumberLockView.setOnDrawFinishedListener(this);
        mNumberLockView.setLockApp(true);

        layout.setOnClickBackListener(this);
    }

    /**
     * hide() must run before another app can be shown. lockType is unboxed, so null throws; 1
     * selects the PIN view, 2 the pattern view, and any other value shows neither.
     */
    public void show(String packageName, Integer lockType, boolean captureEnabled,
                     int captureThreshold) {

        if (isShown) {
            return;
        }

        // Stored before the view is built because the camera and photo callbacks read these fields
        // later.
        this.packageName = packageName;
        this.captureEnabled = captureEnabled;
        this.captureThreshold = captureThreshold;

        setupView();

        if (layout != null) {
            if (lockType == 1) {
                showNumberLock();
            } else if (lockType == 2) {
                showPatternLock();
            }
            bindAppHeader(packageName);
            showAd(packageName);
            // Added last, so the overlay appears already bound and filled.
            windowManager.addView(layout, windowParams);
            isShown = true;
        }
    }

    public void hide() {

        // Cancelled first so a camera still opening releases itself instead of being stored after
        // releaseCamera().
        unsubscribe(surfaceSubscription);

        failedAttempts = 0;

        releaseCamera();

        if (dismissListener != null) {

            dismissListener.onDismiss();
        }

        // The window part runs only while shown, so repeated calls do no further window teardown.
        if (isShown && layout != null) {

            if (bannerAdLoader != null && isBannerAdShown) {
                bannerAdLoader.destroy();
            }

            if (nativeAdLoader != null && isNativeAdShown) {
                nativeAdLoader.destroy();
            }

            windowManager.removeView(layout);
            layout = null;
            isShown = false;
            // Reset to empty while nothing is locked.
            packageName = "";
        }
    }

    /**
     * i must index one of the four digit views built by createDigitViews(), since getChildAt()
     * returns null outside that range.
     */
    @Override
    public void onPointAdded(int i) {

        LockScreenInputView digitTV = (LockScreenInputView) mDigitLinear.getChildAt(i);

        digitTV.setLockApp(true);

        digitTV.applyTheme(true);

        digitTV.playPulseAnimation();
    }

    /**
     * Reverts the digit view at i when its entry is removed.
     */
    @Override
    public void onPointRemoved(int i) {
        ((LockScreenInputView) mDigitLinear.getChildAt(i)).setLockApp(false);
    }

    /**
     * Cancelling the input leaves to the home screen, the same as the back action.
     */
    @Override
    public void onCancel() {
        onClickBack();
    }

    /**
     * A wrong entry counts a failure and rebuilds the digit row 100 ms later on the UI thread,
     * after this callback has returned; a right entry has already hidden the overlay inside
     * checkPassword().
     */
    @Override
    public boolean onPatternComplete(List<Integer> paramList) {

        boolean success = checkPassword(paramList);

        if (!success) {
            onFailedAttempt();
            mNumberLockView.postDelayed(ResetDigitsTask.create(this), 100L);
        }

        return success;
    }

    /**
     * Replaces the four digit views with new ones, then clears their state through LockVerifier.
     */
    final void resetDigitInput() {
        createDigitViews();
        LockVerifier.clearDigits(mDigitLinear);
    }

    /**
     * Same check as onPatternComplete(), but a wrong pattern resets the pattern view after 300 ms.
     */
    @Override
    public boolean checkPattern(List<Integer> paramList) {

        boolean success = checkPassword(paramList);

        if (!success) {
            onFailedAttempt();
            mPatternLockView.postDelayed(new Runnable() {
                                             @Override
                                             public void run() {
                                                 mPatternLockView.reset();
                                             }
                                         },
                    300L);
        }

        return success;
    }

    @Override
    public void onPatternStarted() {
        onClickBack();
    }

    /**
     * Verifies the entered sequence with LockVerifier; on success it logs two unlock events and
     * hides the overlay before returning true.
     */
    private boolean checkPassword(List<Integer> password) {

        boolean salt = LockVerifier.verify(appContext, password);

        if (salt) {

            EventTracker
                    .getPrimaryTracker()
                    .logEvent("app_lock_open_lock_app");

            EventTracker
                    .getAppsFlyerTracker()
                    .logEvent("打开解锁应用");

            hide();
        }

        return salt;
    }

    /**
     * Starts the home screen and then hides; if no activity handles the intent, the exception is
     * swallowed and the overlay stays up.
     */
    @Override
    public void onClickBack() {

        try {

            Intent localIntent = new Intent("android.intent.action.MAIN");
            localIntent.setFlags(268435456);
            localIntent.addCategory("android.intent.category.HOME");
            appContext.startActivity(localIntent);

            hide();

        } catch (ActivityNotFoundException e) {
            return;
        }

    }

    /*
     * Bind app data.
     */
    private void bindAppHeader(String packageName) {

        // Shows the locked app's label and icon and uses the icon's vibrant palette colour as the
        // page background, falling back to app_lock_color_bg when the palette finds none.
        mAppLockTxt.setText(AppPackageUtils.getAppLabel(packageName));
        Drawable appIcon = AppPackageUtils.getAppIcon(packageName);

        mAppLockImg.setImageDrawable(appIcon);

        Palette.Builder builder = new Palette.Builder(BitmapUtils.drawableToBitmap(appIcon));
        Palette palette = builder.generate();
        int vibrantColor = palette.getVibrantColor( appContext.getResources().getColor(R.color.app_lock_color_bg));
        mApplockServiceFragmentRootAll.setBackgroundColor(vibrantColor);
    }

    /**
     * Puts the app's icon and title into the ad layout's header, which replaces the main header
     * while an ad is shown.
     */
    private void bindLockedApp(String packageName) {
        mServiceLockAppIconImg.setImageDrawable(AppPackageUtils.getAppIcon(packageName));
        mServiceLockAppTitle.setText(AppPackageUtils.getAppLabel(packageName));
    }

    /**
     * Shows at most one ad per call, native first. A type whose flag is still set is skipped, so
     * with both loaded the shows alternate: native, then banner while native reloads, then native
     * while banner reloads. If neither applies, the ad area stays hidden and the main header stays
     * visible.
     */
    private void showAd(String packageName) {

        if (nativeAdLoader.isLoaded() && !isNativeAdShown){
            isNativeAdShown = true;
            mAdContainRlytView.setVisibility(View.VISIBLE);
            mAdPsLlyt.setVisibility(View.VISIBLE);
            nativeAdLoader.show(R.layout.safe_lock_ad_item, mAdPsLlyt);
            EventTracker.getPrimaryTracker()
                    .logEvent("app_lock_ads_show");
            EventTracker
                    .getAppsFlyerTracker()
                    .logEvent("应用锁广告展示");
            // The main header is hidden so the ad and the header from bindLockedApp() take its
            // place.
            mScreenLlyt.setVisibility(View.GONE);
            bindLockedApp(packageName);
            if (isBannerAdShown) {
                reloadBannerAd();
            }
        } else if (bannerAdLoader.isLoaded() && !isBannerAdShown) {
            isBannerAdShown = true;
            mAdContainRlytView.setVisibility(View.VISIBLE);
            mAdPsLlyt.setVisibility(View.VISIBLE);
            bannerAdLoader.show(R.layout.safe_lock_ad_item, mAdPsLlyt);
            EventTracker.getPrimaryTracker()
                    .logEvent("app_lock_ads_show");
            EventTracker
                    .getAppsFlyerTracker()
                    .logEvent("应用锁广告展示");
            mScreenLlyt.setVisibility(View.GONE);
            bindLockedApp(packageName);
            if (isNativeAdShown) {
                reloadNativeAd();
            }
        }
    }

    /*
     *reload the ad for the next time.
     */
    public void reloadBannerAd(){
        // Starts a new banner load; once loaded the flag is cleared, if the loader still reports
        // nothing it loads again, and a click on the ad hides the overlay.
        if (bannerAdLoader != null) {
            bannerAdLoader.load(new NativeManager.NativeListener() {
                @Override
                public void onLoaded() {
                    if (bannerAdLoader.isLoaded()){
                        isBannerAdShown = false;
                    } else {
                        reloadBannerAd();
                    }
                }
                @Override
                public void onFailed(String s) {
                }

                @Override
                public void onClicked() {
                    hide();
                }
            });
            // Cleared at once, without waiting for the load, so showAd() may try the banner again.
            isBannerAdShown = false;
        }
    }

    /*
     *reload the ad for the next time.
     */
    public void reloadNativeAd(){
        // Same as reloadBannerAd() for the native ad, except the flag is cleared before the load
        // starts.
        if (nativeAdLoader != null) {
            isNativeAdShown = false;
            nativeAdLoader.load(new NativeManager.NativeListener() {
                @Override
                public void onLoaded() {
                    if (nativeAdLoader.isLoaded()){
                        isNativeAdShown = false;
                    } else {
                        reloadNativeAd();
                    }
                }
                @Override
                public void onFailed(String s) {
                }
                @Override
                public void onClicked() {
                    hide();
                }
            });
        }
    }

    // Initiate the pin input views.
    public void createDigitViews() {

        // Clearing first keeps the row at exactly four views however often this is called.
        mDigitLinear.removeAllViews();

        int i = 0;

        int index = 0;

        // Adds views at indices 0 to 3; i and index always move together.
        while (i < 4) {

            LockScreenInputView digitTV = new LockScreenInputView(appContext);

            digitTV.applyTheme(true);

            mDigitLinear.addView(digitTV, index);

            index++;

            i++;
        }
    }

    /**
     * PIN mode: fresh digit row, pattern view hidden, number pad selection cleared.
     */
    private void showNumberLock() {

        createDigitViews();

        mPatternLockView.setVisibility(View.GONE);
        mNumberLockView.clearSelection();
        mNumberLlyt.setVisibility(View.VISIBLE);
    }

    /**
     * Pattern mode: number area hidden, pattern view reset and shown.
     */
    private void showPatternLock() {

        mNumberLlyt.setVisibility(View.GONE);
        mPatternLockView.reset();
        mPatternLockView.setVisibility(View.VISIBLE);
        mPatternLockView.setLockApp(true);
    }

    /**
     * Ignores null and already-cancelled subscriptions.
     */
    private void unsubscribe(Subscription subscription) {

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Holds one listener; a new call replaces the old one and null removes it.
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
