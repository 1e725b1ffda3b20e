/*
 * Memo-question screen built on ForgetPasswordFragment's layout. It fixes the question to the one
 * already selected and unlocks when the typed answer matches the saved one. On a match it calls
 * initSettings and then onVerifySuccess on BaseVerifyPasswordActivity. Back navigation returns to
 * the verify fragment instead of leaving the activity.
 */
package com.vellalia.clean.security.boost.safelock.password;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseVerifyPasswordActivity;
import com.vellalia.clean.security.boost.util.report.EventTracker;

public class PasswordFragment extends ForgetPasswordFragment implements ForgetPasswordContract.View2 {

    public static PasswordFragment newInstance2() {
        return new PasswordFragment();
    }

    @Override
    public void refreshLayout() {
        ((BaseVerifyPasswordActivity) getActivity()).setHomeAsUp(true);
        ((BaseVerifyPasswordActivity) getActivity()).setTitle(getString(R.string.applock_forget_password_title));
        this.mCommonHeadTitle.setVisibility(View.GONE);
        // Shows the saved question from questions at selectedQuestionIndex; the spinner is hidden
        // so the question cannot be changed here.
        mMemoQuestionTv.setText(questions[selectedQuestionIndex]);
        this.mMemoQuestionSpinner.setVisibility(View.GONE);
        this.mMemoDescriptionTxt.setText(R.string.applock_memo_question_new);
        this.mProtectBtn.setText(R.string.nav_item_ok);
    }

    @Override
    public void clickBtnMemo() {
        // An empty field only shows a toast; no comparison or unlock happens.
        if (TextUtils.isEmpty(this.mMemoResultEdt.getEditableText().toString())) {
            // 回答密保答案为空
            Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.applock_memo_question_null), Toast.LENGTH_SHORT);
            toast.show();
        } else {
            String answer = this.mMemoResultEdt.getText().toString();
            // The input is compared only when an answer was saved. String.equals is exact and
            // case-sensitive, so "Cat" does not match "cat". Only a match logs to both trackers
            // and unlocks.
            if (hasSavedAnswer()) {
                if (TextUtils.isEmpty(answer) || !answer.equals(this.savedMemoAnswer)) {
                    // 回答密保答案错误
                    Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.applock_memo_question_wrong), Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }

                // 回答密保答案正确
                EventTracker.getPrimaryTracker().logEvent("open_app_lock_answer_succeed");
                EventTracker.getAppsFlyerTracker().logEvent("忘记密码后回答密保问题正确");
                ((BaseVerifyPasswordActivity) getActivity()).initSettings();
                ((BaseVerifyPasswordActivity) getActivity()).onVerifySuccess();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        ((BaseVerifyPasswordActivity) getActivity()).showVerifyFragment(true);
        // Returning true marks the back press as handled, so the activity stays open and switches
        // to the verify fragment.
        return true;
    }

    @Override
    public void updateToolbar() {
        ((BaseVerifyPasswordActivity) getActivity()).onFingerprintSuccess();
    }
}
