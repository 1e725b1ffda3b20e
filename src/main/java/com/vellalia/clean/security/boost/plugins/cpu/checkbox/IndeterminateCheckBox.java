package com.vellalia.clean.security.boost.plugins.cpu.checkbox;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * A check box with a third, mixed state (state null) for a group whose items are partly checked.
 * The mixed state shows as a faded tick; a tap on it checks the box. setChecked and a tap report
 * the new state to the OnStateChangedListener, besides the usual OnCheckedChangeListener.
 */
public class IndeterminateCheckBox extends AppCompatCheckBox {

    public interface OnStateChangedListener {
        void onStateChanged(IndeterminateCheckBox checkBox, Boolean state);
    }

    private static final int[] STATE_MIXED = {android.R.attr.state_checked};

    private boolean indeterminate;
    private OnStateChangedListener stateListener;

    public IndeterminateCheckBox(Context context) {
        super(context);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.stateListener = listener;
    }

    /**
     * true or false checks or clears the box, null shows the mixed state.
     */
    public void setState(Boolean state) {
        if (state != null) {
            setChecked(state);
            return;
        }
        if (!indeterminate) {
            // the box itself is cleared underneath, so a tap from the mixed state checks it
            super.setChecked(false);
            setIndeterminate(true);
            if (stateListener != null) {
                stateListener.onStateChanged(this, null);
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = indeterminate || checked != isChecked();
        setIndeterminate(false);
        super.setChecked(checked);
        if (changed && stateListener != null) {
            stateListener.onStateChanged(this, checked);
        }
    }

    private void setIndeterminate(boolean indeterminate) {
        if (this.indeterminate != indeterminate) {
            this.indeterminate = indeterminate;
            setAlpha(indeterminate ? 0.5f : 1f);
            refreshDrawableState();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (indeterminate) {
            mergeDrawableStates(state, STATE_MIXED);
        }
        return state;
    }
}
