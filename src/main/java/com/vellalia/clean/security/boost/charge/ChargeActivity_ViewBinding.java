/*
 * Binds each ChargeActivity view field by id and wires the start button to onHibernating. Every
 * lookup is required, so a missing id or wrong view type fails when binding runs rather than
 * later. unbind nulls all fields and detaches the button listener; a second call throws
 * IllegalStateException because the activity reference is cleared first.
 */
package com.vellalia.clean.security.boost.charge;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.batterysaver.BatterySaverScanView;
import com.vellalia.clean.security.boost.plugins.batterysaver.BlackHoleView;

public class ChargeActivity_ViewBinding implements Unbinder {
    private ChargeActivity activity;
    /**
     * Kept so that unbind can remove the click listener, which otherwise would still hold the
     * activity.
     */
    private View buttonView;

    public ChargeActivity_ViewBinding(ChargeActivity target, View source) {
        this.activity = target;

        target.mScanView = Utils.findRequiredViewAsType(source, R.id.battery_saver_scan_view, "field 'mScanView'", BatterySaverScanView.class);
        target.mLoading = Utils.findRequiredView(source, R.id.battery_saver_loading_layout, "field 'mLoading'");
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title_txt, "field 'mTitleTxt'", TextView.class);
        // The button is found once as a plain View, then cast for the field and reused for the
        // listener; the description names both uses, so a failure message points at each.
        View view = Utils.findRequiredView(source, R.id.battery_saver_start_btn, "field 'mBatteryBtn' and method 'onHibernating'");
        target.mBatteryBtn = Utils.castView(view, R.id.battery_saver_start_btn, "field 'mBatteryBtn'", Button.class);
        buttonView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // starts hibernation only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHibernating();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.battery_saver_recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.battery_saver_time_txt, "field 'mTimeTxt'", TextView.class);
        target.mUnitTxt = Utils.findRequiredViewAsType(source, R.id.battery_saver_unit_txt, "field 'mUnitTxt'", TextView.class);
        target.mHibernatingRoot = Utils.findRequiredView(source, R.id.battery_saver_hibernating_layout_root, "field 'mHibernatingRoot'");
        target.mHibernatingView = Utils.findRequiredViewAsType(source, R.id.battery_saver_hibernating_view, "field 'mHibernatingView'", BlackHoleView.class);
        target.mLockerGuide = Utils.findRequiredView(source, R.id.battery_saver_locker_card, "field 'mLockerGuide'");
        target.mLockerSwitch = Utils.findRequiredViewAsType(source, R.id.battery_saver_locker_switch, "field 'mLockerSwitch'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        ChargeActivity target = this.activity;
        // Guards against a second unbind, after which the activity reference is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.mScanView = null;
        target.mLoading = null;
        target.mToolbar = null;
        target.mTitleTxt = null;
        target.mBatteryBtn = null;
        target.mRecyclerView = null;
        target.mTimeTxt = null;
        target.mUnitTxt = null;
        target.mHibernatingRoot = null;
        target.mHibernatingView = null;
        target.mLockerGuide = null;
        target.mLockerSwitch = null;

        // The listener is cleared before the button reference is dropped, since this is the last
        // step that needs it.
        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
