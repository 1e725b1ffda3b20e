/*
 * Shows three stacked rows, each a layout holding a label, a SpinKitView spinner and a result
 * image, and puts them in a hidden start state ready for entry animations. setupViews, called from
 * onFinishInflate, binds the views, hides the spinners and shrinks the images to zero. It also
 * moves each row down by a dimension-sized offset at zero alpha. It then prepares per-row
 * animators that slide rows in and out, fade spinners and pop images. The text and image setters
 * change only content and leave the animation state alone.
 */
package com.vellalia.clean.security.boost.plugins.scanpreanim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SweepGradient;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.SpinKitView;
import com.vellalia.clean.security.boost.plugins.drawable.SpinGradientDrawable;
import com.vellalia.clean.security.boost.util.AnimationUtils;

public class ScanItemLayout extends ConstraintLayout {

    @BindView(R.id.scan_item_one_layout)
    RelativeLayout mOneLayout;
    @BindView(R.id.scan_item_one_tv)
    TextView mOneTv;
    @BindView(R.id.scan_item_one_pb)
    SpinKitView mOnePb;
    @BindView(R.id.scan_item_one_img)
    ImageView mOneImg;
    @BindView(R.id.scan_item_two_layout)
    RelativeLayout mTwoLayout;
    @BindView(R.id.scan_item_two_tv)
    TextView mTwoTv;
    @BindView(R.id.scan_item_two_pb)
    SpinKitView mTwoPb;
    @BindView(R.id.scan_item_two_img)
    ImageView mTwoImg;
    @BindView(R.id.scan_item_three_layout)
    RelativeLayout mThreeLayout;
    @BindView(R.id.scan_item_three_tv)
    TextView mThreeTv;
    @BindView(R.id.scan_item_three_pb)
    SpinKitView mThreePb;
    @BindView(R.id.scan_item_three_img)
    ImageView mThreeImg;

    /**
     * Per-row animators built in setupViews; the layout animators' delays step 0, 100 and 200 ms
     * so the rows move one after another.
     */
    private ObjectAnimator oneLayoutInAnim, oneLayoutOutAnim, onePbFadeAnim, twoLayoutInAnim,
            twoLayoutOutAnim, twoPbFadeAnim, threeLayoutInAnim, threeLayoutOutAnim, threePbFadeAnim;
    private AnimatorSet oneImgAnim, twoImgAnim, threeImgAnim;

    public ScanItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ScanItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    private void setupViews() {
        ButterKnife.bind(this);

        // Vertical offset shared by all rows; the in animators start from it and the out animators
        // head to its negative.
        int height = (int) getContext().getResources().getDimension(R.dimen.layout_dimens_15);
        SpinGradientDrawable oneDrawable = new SpinGradientDrawable();
        oneDrawable.setDuration(600);
        // Three stops of the same grey with rising alpha, spaced evenly around the sweep because
        // positions is null.
        oneDrawable.setShader(new SweepGradient(0f, 0f, new int[]{0x008A8A8A, 0x808A8A8A, 0xFF8A8A8A}, null));
        mOneImg.setScaleX(0);
        mOneImg.setScaleY(0);
        // The spinner stays GONE until something makes it visible; its fade animator changes only
        // alpha.
        mOnePb.setVisibility(GONE);
        mOnePb.setIndeterminateDrawable(oneDrawable);
        // Absolute y of height plus alpha 0 hides the row and matches the starting values passed
        // to its in animator.
        mOneLayout.setY(height);
        mOneLayout.setAlpha(0f);

        SpinGradientDrawable twoDrawable = new SpinGradientDrawable();
        twoDrawable.setDuration(600);
        twoDrawable.setShader(new SweepGradient(0f, 0f, new int[]{0x008A8A8A, 0x808A8A8A, 0xFF8A8A8A}, null));
        mTwoImg.setScaleX(0);
        mTwoImg.setScaleY(0);
        mTwoPb.setVisibility(GONE);
        mTwoPb.setIndeterminateDrawable(twoDrawable);
        mTwoLayout.setY(height);
        mTwoLayout.setAlpha(0f);

        SpinGradientDrawable threeDrawable = new SpinGradientDrawable();
        threeDrawable.setDuration(600);
        threeDrawable.setShader(new SweepGradient(0f, 0f, new int[]{0x008A8A8A, 0x808A8A8A, 0xFF8A8A8A}, null));
        mThreeImg.setScaleX(0);
        mThreeImg.setScaleY(0);
        mThreePb.setVisibility(GONE);
        mThreePb.setIndeterminateDrawable(threeDrawable);
        mThreeLayout.setY(height);
        mThreeLayout.setAlpha(0f);

        // In and out animators take the same 200 and row delay; the in animator's pairs (height to
        // 0, 0f to 1f) match the start state above, and the out animator's (0 to -height, 1f to
        // 0f) carry the row on upward while it fades.
        oneLayoutInAnim = AnimationUtils.createTranslationYAlphaAnimator(mOneLayout, 200, 0, height, 0, 0f, 1f);
        oneLayoutOutAnim = AnimationUtils.createTranslationYAlphaAnimator(mOneLayout, 200, 0, 0, -height, 1f, 0f);
        onePbFadeAnim = AnimationUtils.createAlphaAnimator(mOnePb, 1f, 0f, 200);
        // Image pops use no delay on any row, unlike the layout animators.
        oneImgAnim = createShowAnimator(mOneImg, 200, 0);

        twoLayoutInAnim = AnimationUtils.createTranslationYAlphaAnimator(mTwoLayout, 200, 100, height, 0, 0f, 1f);
        twoLayoutOutAnim = AnimationUtils.createTranslationYAlphaAnimator(mTwoLayout, 200, 100, 0, -height, 1f, 0f);
        twoPbFadeAnim = AnimationUtils.createAlphaAnimator(mTwoPb, 1f, 0f, 200);
        twoImgAnim = createShowAnimator(mTwoImg, 200, 0);

        threeLayoutInAnim = AnimationUtils.createTranslationYAlphaAnimator(mThreeLayout, 200, 200, height, 0, 0f, 1f);
        threeLayoutOutAnim = AnimationUtils.createTranslationYAlphaAnimator(mThreeLayout, 200, 200, 0, -height, 1f, 0f);
        threePbFadeAnim = AnimationUtils.createAlphaAnimator(mThreePb, 1f, 0f, 200);
        threeImgAnim = createShowAnimator(mThreeImg, 200, 0);
    }

    public void setOneText(String text) {
        mOneTv.setText(text);
    }

    /**
     * The image keeps scale 0 from setupViews, so a new resource stays invisible until its scale
     * is raised.
     */
    public void setOneImg(int resId) {
        mOneImg.setImageResource(resId);
    }

    public void setTwoText(String text) {
        mTwoTv.setText(text);
    }

    public void setTwoImg(int resId) {
        mTwoImg.setImageResource(resId);
    }

    public void setThreeText(String text) {
        mThreeTv.setText(text);
    }

    public void setThreeImg(int resId) {
        mThreeImg.setImageResource(resId);
    }

    /**
     * Scales both axes from 0 to 1 together; OvershootInterpolator briefly passes 1 before
     * settling.
     */
    private AnimatorSet createShowAnimator(View view, int duration, int startDelay) {
        AnimatorSet p = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);

        p.setStartDelay(startDelay);
        p.setDuration(duration);
        p.setInterpolator(new OvershootInterpolator());
        p.play(scaleX).with(scaleY);
        return p;
    }
}
