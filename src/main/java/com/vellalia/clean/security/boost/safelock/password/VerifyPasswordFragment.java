/*
 * Unlock screen that checks a number or pattern entry against the saved lock. initView reads the
 * password style from the presenter: 1 shows the number pad with four digit indicators, and any
 * other value shows the pattern view. Both input callbacks go through verifyPassword. On success
 * it calls initSettings and then onVerifySuccess on BaseVerifyPasswordActivity. On failure it
 * posts a reset task that calls back into resetPatternLock or resetNumberLock. Cancel and back
 * both report onVerifyFailed and finish the activity.
 */
package com.vellalia.clean.security.boost.safelock.password;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.base.BaseVerifyPasswordActivity;
import com.vellalia.clean.security.boost.safelock.view.LockScreenInputView;
import com.vellalia.clean.security.boost.safelock.view.NumberLockView;
import com.vellalia.clean.security.boost.safelock.view.PatternLockView;
import com.vellalia.clean.security.boost.source.applock.verify.LockVerifier;
import com.vellalia.clean.security.boost.util.report.EventTracker;

import java.util.List;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;

public class VerifyPasswordFragment extends BaseFragment implements VerifyPasswordContract.VerifyPasswordView, NumberLockView.OnPasswordInputListener, PatternLockView.OnPatternListener, FragmentBackHandler {

    @BindView(R.id.applock_pattern_lockview) PatternLockView mPatternLockView;
    @BindView(R.id.applock_number_llyt) LinearLayout mNumberLlyt;
    @BindView(R.id.applock_number_lockview) NumberLockView mNumberLockView;
    @BindView(R.id.applock_digit_linear) LinearLayout mDigitLinear;

    @BindView(R.id.applock_screen_img) ImageView mScreenImg;
    @BindView(R.id.applock_screen_title) TextView mScreenTitle;
    @BindView(R.id.applock_screen_rlyt) RelativeLayout mScreenRlyt;

    /**
     * Set only through onResult, and initView dereferences it. The presenter must therefore be
     * delivered before the view is initialized, which the VerifyPresenter constructor does.
     */
    private VerifyPasswordContract.VerifyPasswordPresenter presenter;

    public static VerifyPasswordFragment newInstance() {
        return new VerifyPasswordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the forget-password menu item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.safe_lock_input_password_fragment;
    }

    @Override
    protected void initView(View view) {
        mPatternLockView.setOnDrawFinishedListener(this);
        mNumberLockView.setOnDrawFinishedListener(this);
        mNumberLockView.setLockApp(true);
        ((BaseVerifyPasswordActivity) getActivity()).onLockReset();
        ((BaseVerifyPasswordActivity) getActivity()).onFingerprintSuccess();
        // The Integer from the presenter is unboxed for this comparison. Style 1 picks the number
        // pad; every other value picks the pattern view.
        if (1 == this.presenter.isAttached()) {
            this.mPatternLockView.setVisibility(View.GONE);
            // The indicators must exist before digits arrive, since onPointAdded and
            // onPointRemoved index into them.
            this.createDigitInputs();
            this.mNumberLlyt.setVisibility(View.VISIBLE);
        } else {
            this.mPatternLockView.setVisibility(View.VISIBLE);
            this.mPatternLockView.setLockApp(true);
            this.mNumberLlyt.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the header background, icon and title from resource ids; resTxt must be a string
     * resource because it goes through getString.
     */
    public void updateScreen(int bgRes, int resImg, int resTxt) {
        mScreenRlyt.setBackgroundResource(bgRes);
        mScreenImg.setBackgroundResource(resImg);
        mScreenTitle.setText(getString(resTxt));
    }

    @Override
    public void onResume() {
        // Clears the title and hides the up arrow on every resume, undoing the title and up arrow
        // PasswordFragment.refreshLayout sets on the same activity.
        super.onResume();
        ((BaseVerifyPasswordActivity) getActivity()).setTitle("");
        ((BaseVerifyPasswordActivity) getActivity()).setHomeAsUp(false);
    }

    @Override
    public void onResult(VerifyPasswordContract.VerifyPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.applock_forget_password_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the lock fragment through the activity and logs the tap to both trackers.
            case R.id.applock_forget_password_menu:
                ((BaseVerifyPasswordActivity) getActivity()).showLockFragment();
                EventTracker.getPrimaryTracker().logEvent("open_app_lock_forget");
                EventTracker.getAppsFlyerTracker().logEvent("应用锁解锁时点击忘记密码");
                break;
            default:
                break;
        }
        // Every item, including the one handled above, still reaches the superclass, and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the row from scratch. Removing old views first keeps exactly four indicators, at
     * child indices 0 to 3, however often this is called, for example after each wrong entry
     * through resetNumberLock.
     */
    private void createDigitInputs() {
        int i, j;
        this.mDigitLinear.removeAllViews();
        i = j = 0;
        // one indicator per PIN digit
        while (i < 4) {
            LockScreenInputView lockScreenInputView = new LockScreenInputView(getContext());
            lockScreenInputView.applyTheme(true);
            this.mDigitLinear.addView(lockScreenInputView, j);
            i += 1;
            j += 1;
        }
    }

    @Override
    public boolean onPatternComplete(List<Integer> list) {
        return verifyPassword(false, list);
    }

    @Override
    public void onPointAdded(int addedPos) {
        // addedPos is a child index and must fall in 0 to 3; getChildAt returns null outside that
        // range.
        LockScreenInputView pointHolder = (LockScreenInputView) mDigitLinear.getChildAt(addedPos);
        pointHolder.setLockApp(true);
        pointHolder.applyTheme(true);
        pointHolder.playPulseAnimation();
    }

    /**
     * Only the lock-app flag is cleared; the theme applied in onPointAdded stays on the indicator.
     */
    @Override
    public void onPointRemoved(int removedPos) {
        ((LockScreenInputView) this.mDigitLinear.getChildAt(removedPos)).setLockApp(false);
    }

    @Override
    public void onCancel() {
        exitActivity();
    }

    @Override
    public boolean checkPattern(List<Integer> pattern) {
        return verifyPassword(true, pattern);
    }

    /**
     * LockVerifier.verify checks the entered list against the saved lock, and isPattern only
     * chooses the reset path on failure. checkPattern passes true, which resets the pattern view
     * after 300 ms. onPatternComplete passes false, which rebuilds the digit indicators after 100
     * ms.
     */
    private boolean verifyPassword(boolean isPattern, List<Integer> pattern) {
        boolean res = LockVerifier.verify(getContext(), pattern);
        if (res) {
            ((BaseVerifyPasswordActivity) getActivity()).initSettings();
            ((BaseVerifyPasswordActivity) getActivity()).onVerifySuccess();
        } else if (isPattern) {
            // wrong input: clear the lock view after a short delay
            mPatternLockView.postDelayed(VerifyPasswordPatternResetTask.create(this), 300);
        } else {
            mNumberLockView.postDelayed(VerifyPasswordNumberResetTask.create(this), 100);
        }

        // The verify result goes back to the lock view that called in.
        return res;
    }

    /**
     * Run by VerifyPasswordPatternResetTask after a failed check.
     */
    final void resetPatternLock() {
        mPatternLockView.reset();
    }

    /**
     * Run by VerifyPasswordNumberResetTask; the four indicators are recreated before
     * LockVerifier.resetDigits works on them.
     */
    final void resetNumberLock() {
        createDigitInputs();
        LockVerifier.resetDigits(mDigitLinear);
    }

    @Override
    public void onPatternStarted() {
        exitActivity();
    }

    @Override
    public boolean onBackPressed() {
        exitActivity();
        // Returning true consumes the back press, so exitActivity alone decides how the screen
        // closes.
        return true;
    }

    /**
     * Reports the failure to the activity first, then finishes it.
     */
    private void exitActivity() {
        ((BaseVerifyPasswordActivity) getActivity()).onVerifyFailed();
        getActivity().finish();
    }

}
