package com.vellalia.clean.security.boost.browser.historyCleanAnimation.explosionAnimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.clean.security.boost.browser.historyCleanAnimation.explosionAnimation.renderer.ExplosionRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * A see-through layer over the whole window that blows a view apart: the view shrinks away while
 * its snapshot scatters as particles drawn by the renderer. When the particles are gone the layer
 * removes itself and tells the listener.
 */
public class ExplosionField extends View {
    private static final long DURATION_MS = 1000;
    private static final long VANISH_MS = 150;

    private final ExplosionRenderer renderer;
    private List<ExplosionRenderer.Particle> particles = new ArrayList<>();
    private float fraction;
    private AfterAnimationListener afterAnimationListener;

    public ExplosionField(Context context, ExplosionRenderer renderer) {
        super(context);
        this.renderer = renderer;
    }

    public void setAfterAnimationListener(AfterAnimationListener listener) {
        this.afterAnimationListener = listener;
    }

    public void explode(final View view) {
        attachToWindow();
        Rect bound = new Rect();
        view.getGlobalVisibleRect(bound);
        int[] location = new int[2];
        getLocationOnScreen(location);
        int[] rootLocation = new int[2];
        getRootView().getLocationOnScreen(rootLocation);
        // Global rects are in the root view's frame; this layer may sit lower in the window.
        bound.offset(rootLocation[0] - location[0], rootLocation[1] - location[1]);
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            particles = renderer.createParticles(bitmap, bound);
            bitmap.recycle();
        }
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(VANISH_MS).start();

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                particles.clear();
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(ExplosionField.this);
                }
                if (afterAnimationListener != null) {
                    afterAnimationListener.onAfterAnimation();
                }
            }
        });
        animator.start();
    }

    private void attachToWindow() {
        if (getParent() != null) {
            return;
        }
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        renderer.draw(canvas, particles, fraction);
    }

    public interface AfterAnimationListener {
        void onAfterAnimation();
    }
}
