package com.vellalia.clean.security.boost.wifi.autoscan;

import android.view.LayoutInflater;
import android.view.View;

import com.vellalia.clean.security.boost.SpeedApplication;

/**
 * Base class for each view.
 */
public abstract class BaseAutoScanView {
    /**
     * WifiAutoScanPresenter sets this before adding or removing, so repeated add or remove calls
     * do nothing.
     */
    public boolean isAttached = false;
    protected LayoutInflater inflater = LayoutInflater.from(SpeedApplication.getInstance());

    /**
     * initView runs here, before any subclass field initializers, so values it assigns to
     * initialized subclass fields get overwritten.
     */
    public BaseAutoScanView() {
        initView();
    }

    /**
     * Init content view here.
     */
    abstract void initView();

    /**
     * Returns the content view.
     * @return view that is going to show in autoscan window
     */
    public abstract View createView();

    /**
     * Call when view is shown.
     */
    public void onShown() {

    }

    /**
     * Hook for when the view is hidden.
     */
    public void onHidden() {

    }
}
