/*
 * Shows a single overlay tip window that demonstrates a notification switch: a hand image slides
 * right while the switch turns on, then the pair resets and repeats until the tip is dismissed.
 * show inflates a fresh layout, adds it to the WindowManager and starts the animator. The
 * animator's end callback posts a delayed handler message, and handleMessage resets the views and
 * restarts the animator, closing the loop. The showing and autoHide flags are shared by these
 * paths. dismiss clears them, drops pending messages and cancels the animator, and a touch on the
 * tip, the back key or the button dismisses it.
 */
package com.vellalia.clean.security.boost.safemessage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.safelock.view.SafeLockLayout;
import com.vellalia.clean.security.boost.util.AnimationUtils;
import com.vellalia.clean.security.boost.util.DisplayUtil;
import com.vellalia.clean.security.boost.util.MessageHandlerHelper;
import com.vellalia.clean.security.boost.util.WindowParamsFactory;
import com.kyleduo.switchbutton.SwitchButton;

public class SafeMessageTipView implements View.OnTouchListener,
        SafeLockLayout.OnClickBackListener, MessageHandlerHelper.MessageHandlerCallback {

    private Context appContext;
    private static SafeMessageTipView instance;
    protected MessageHandlerHelper.MessageHandler handler;
    private LayoutInflater inflater;
    private WindowManager windowManager;
    /**
     * While true, each finished slide schedules the next one; show sets it and dismiss clears it.
     */
    private boolean autoHide;
    private boolean showing;
    private SwitchButton notifySwitch;
    private ImageView handImage;
    private TextView contentText;
    private Button permissionButton;
    private ObjectAnimator slideAnimator;
    private WindowManager.LayoutParams layoutParams;
    private SafeLockLayout tipLayout;

    private SafeMessageTipView(Context context) {
        this.appContext = context.getApplicationContext();
        this.inflater = LayoutInflater.from(appContext);
        this.windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = WindowParamsFactory.createDimmedOverlayParams();
        this.handler = new MessageHandlerHelper.MessageHandler(this);
    }

    /**
     * Only the first call's context is used, through its application context; later calls get the
     * same instance whatever they pass.
     */
    public static SafeMessageTipView getInstance(Context context) {
        if (instance == null) {
            synchronized (SafeMessageTipView.class) {
                if (instance == null) {
                    instance = new SafeMessageTipView(context);
                }
            }
        }
        return instance;
    }

    private void inflateTip(int textId) {
        // A new layout is inflated on every show, so the fields below always point at views of the
        // current tip.
        tipLayout = (SafeLockLayout) inflater.inflate(R.layout.safe_message_tip_view, null);
        contentText = tipLayout.findViewById(R.id.safe_message_content_tv);
        contentText.setText(textId);
        notifySwitch = tipLayout.findViewById(R.id.notify_tip_swt);
        handImage = tipLayout.findViewById(R.id.safe_message_hand_img);
        permissionButton = tipLayout.findViewById(R.id.safe_message_permission_btn);
        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        notifySwitch.setAnimationDuration(350);
        handImage.setTranslationX(-DisplayUtil.dpToPx(appContext, 23));
        slideAnimator = ObjectAnimator.ofFloat(handImage, "translationX", new float[]{-DisplayUtil.dpToPx(appContext, 23), 0f});
        slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Timing: a 350 ms wait, then a 350 ms slide, the same length as the switch's own
        // animation.
        slideAnimator.setStartDelay(350);
        slideAnimator.setDuration(350);
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (notifySwitch != null) {
                    // Turns the switch on as the hand begins to move, without firing the switch's
                    // change listener.
                    notifySwitch.setCheckedNoEvent(true);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (autoHide) {
                    // Worked timing: the 350 ms start delay, the 350 ms slide and this 750 ms
                    // pause give one loop every 1450 ms.
                    handler.sendEmptyMessageDelayed(4097, 750);
                }
            }
        });
        tipLayout.setOnTouchListener(this);
        tipLayout.setOnClickBackListener(this);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4097:
                // Resets the switch to off and the hand to its start without animation, then
                // replays the slide, which ends by posting this message again.
                notifySwitch.setCheckedImmediately(false);
                handImage.setTranslationX(-DisplayUtil.dpToPx(appContext, 23));
                slideAnimator.start();
                break;
            default:
                break;
        }
    }

    public void showScrollTip() {
        show(R.string.common_scroll_enable);
    }

    public void show(int textId) {
        // A second show while one is on screen does nothing, so the text passed then is ignored.
        if (!showing) {
            //设置显示布局
            inflateTip(textId);
            if (this.tipLayout != null) {
                windowManager.addView(tipLayout, this.layoutParams);
                if (this.slideAnimator != null) {
                    this.autoHide = true;
                    slideAnimator.start();
                }
                this.showing = true;
            }
        }
    }

    public void dismiss() {
        if (showing && tipLayout != null) {
            this.windowManager.removeView(this.tipLayout);
            // The flag is cleared and pending messages removed before the animator is cancelled,
            // so a late end callback queues no further loop.
            this.autoHide = false;
            this.handler.removeMessages(4097);
            AnimationUtils.cancel(this.slideAnimator);
            this.tipLayout = null;
            this.showing = false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dismiss();
        // Returning false leaves the touch unconsumed after dismissing.
        return false;
    }

    @Override
    public void onClickBack() {
        dismiss();
    }
}
