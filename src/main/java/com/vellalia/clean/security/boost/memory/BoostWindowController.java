/*
 * Keeps one overlay view for the whole process and moves it in and out of the window manager as
 * the view reports events through its callback. createView must run first, since each callback
 * returns early while the view is null. onCloseRequested then attaches the view as a full-screen
 * portrait window, and onBoostFinished detaches it and clears both fields. onResultShown only
 * drops the references, so a later createView builds a fresh view.
 */
package com.vellalia.clean.security.boost.memory;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.ViewParent;
import android.view.WindowManager;

import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.util.WindowParamsFactory;
import com.vellalia.clean.security.boost.plugins.memory.BoostWindowView;

/**
 * The <code>BoostWindowController</code> has a <code>BoostWindowView</code>. Using singleton
 * pattern.
 */
public class BoostWindowController implements BoostWindowView.BoostWindowCallback {

  private static BoostWindowController instance;

  private BoostWindowView boostWindowView;
  /**
   * Looked up lazily in onCloseRequested; onBoostFinished removes the view only when this is
   * non-null, so an earlier attach must have set it.
   */
  private WindowManager windowManager;

  /**
   * @return the instance of the controller
   */
  public static BoostWindowController getInstance() {
    // Checked both outside and inside the class lock, so concurrent first calls create only one
    // controller, and later calls skip the lock entirely.
    if (instance == null) {
      synchronized (BoostWindowController.class) {
        if (instance == null) {
          instance = new BoostWindowController();
        }
      }
    }
    return instance;
  }

  /**
   * This method is needed to start creating the BoostWindowView. It will not show up yet.
   */
  public void createView() {
    // An existing view is reused, so repeated calls keep one view with one callback registration;
    // the view is built on the application instance rather than an activity.
    if (boostWindowView == null) {
      boostWindowView = new BoostWindowView(SpeedApplication.getInstance());
      boostWindowView.setBoostWindowCallBack(this);
    }
  }

  @Override public void onCloseRequested() {
    if (boostWindowView == null) {
      return;
    }

    // A non-null parent means the view is already in a window, and adding it again makes the
    // window manager throw, so the call stops here.
    ViewParent parent = boostWindowView.getParent();
    if (parent != null) {
      return;
    }
    if (windowManager == null) {
      windowManager =
          (WindowManager) SpeedApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
    }

    WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
    // Left/top gravity anchors the window at the screen origin, and the flags let it lay out over
    // the full screen and keep the screen on while it is shown.
    localLayoutParams.type = WindowParamsFactory.getWindowType();
    localLayoutParams.format = PixelFormat.RGBA_8888;
    localLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
    localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        | WindowManager.LayoutParams.FLAG_FULLSCREEN
        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    localLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    boostWindowView.setFocusableInTouchMode(true);
    windowManager.addView(boostWindowView, localLayoutParams);
  }

  @Override public void onBoostFinished() {
    if (boostWindowView == null) {
      return;
    }
    ViewParent parent = boostWindowView.getParent();
    if (parent == null) {
      return;
    }
    // With a null manager the view stays attached and both fields are kept.
    if (windowManager != null) {
      windowManager.removeView(boostWindowView);
      boostWindowView = null;
      windowManager = null;
    }
  }

  @Override public void onResultShown() {
    // References are dropped without calling removeView, so any window still holding the view is
    // left as it is.
    windowManager = null;
    boostWindowView = null;
  }
}
