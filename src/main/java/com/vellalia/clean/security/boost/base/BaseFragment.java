/*
 * Base fragment that inflates the layout named by getLayoutId, binds views with ButterKnife and
 * then hands the view to initView. It is registered on EventCenter from onCreate to onDestroy. It
 * logs screen start and end with EventTracker on resume and pause under its class name, and it
 * tracks whether it is attached to a context.
 */
package com.vellalia.clean.security.boost.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import com.vellalia.clean.security.boost.util.EventCenter;
import com.vellalia.clean.security.boost.util.report.EventTracker;

import org.greenrobot.eventbus.Subscribe;

/**
 * Base fragment class with some common features.
 */

public abstract class BaseFragment extends Fragment {

    private boolean attached;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventCenter.getInstance().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Zero means no layout id, and the fragment falls back to Fragment's default view.
        if (getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), null);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs before initView so the annotated view fields are already set when initView
        // reads them.
        ButterKnife.bind(this, view);
        initView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCenter.getInstance().unregister(this);
    }

    @Subscribe
    public void onEvent(String msg) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The simple class name pairs each logScreen with the endScreen call in onPause.
        EventTracker.getPrimaryTracker().logScreen(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.getPrimaryTracker().endScreen(getClass().getSimpleName());
    }

    protected abstract void initView(View view);

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.attached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.attached = false;
    }

    /**
     * True between onAttach and onDetach, so callers can skip work that needs the host context.
     */
    protected boolean isAttached() { return this.attached; }
}
