/*
 * Shows the notification list and lets the user clear one message, one app's messages, or
 * everything at once. The fragment observes the NotifyManager singleton from onCreate to onDestroy
 * and asks the presenter to reload on type-17 events, while onResume and onPause start and stop
 * the presenter. A full clean first empties the store, then slides the visible rows out with
 * staggered handler posts, and finally asks the presenter to show the finish page after the last
 * slide has started. The cleaning flag freezes scrolling and suppresses reloads while this runs.
 */
package com.vellalia.clean.security.boost.notify.manager;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.base.FinishModelSource;
import com.vellalia.clean.security.boost.finish.FinishNavigator;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.MessageHandlerHelper;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.quick.android.notifylibrary.data.model.NotifyMessage;
import com.quick.android.notifylibrary.data.model.NotifyMessageEntry;
import com.quick.android.notifylibrary.event.NotifyEvent;
import com.quick.android.notifylibrary.manager.NotifyManager;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import static com.google.common.base.Preconditions.checkNotNull;
import com.vellalia.clean.security.boost.ailocklib.adapter.HeaderFooterAdapter;

public class NotifyManagerFragment extends BaseFragment implements NotifyManagerContract.View2,
        NotifyMessageAdapter2.AppActionListener, MessageHandlerHelper.MessageHandlerCallback, Observer {
    /**
     * Name of the app's separate process; the notification bar is refreshed only while that
     * process is running.
     */
    private static final String NOTIFY_PROCESS_NAME = "com.vellalia.clean.security.boost:notify";
    @BindView(R.id.notify_manager_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.common_loading_center_pgb)
    CircularProgressView mManagerPb;
    @BindView(R.id.common_no_info_layout)
    View mNoInfoView;
    @BindView(R.id.notify_manager_clean_layout)
    ImageView mCleanBtn;
    private LinearLayoutManager layoutManager;
    private NotifyMessageAdapter2 messageAdapter;
    private HeaderFooterAdapter adapter;
    private NotifyManagerContract.Presenter presenter;
    private FinishModelSource finishPage;
    private MessageHandlerHelper.MessageHandler handler;

    /**
     * Set by the first clean tap; it blocks repeat taps, vertical scrolling and event-driven
     * reloads, and nothing here clears it again.
     */
    private boolean cleaning;

    public static NotifyManagerFragment newInstance() {
        return new NotifyManagerFragment();
    }

    @Override
    public void onResult(NotifyManagerContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter, so wiring errors surface
        // at registration.
        this.presenter = checkNotNull(presenter);
    }

    public void setFinishPage(FinishModelSource finishPage) {
        this.finishPage = finishPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with deleteObserver in onDestroy; between the two, update receives the manager's
        // notifications.
        NotifyManager.getInstance(getContext()).addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending slide runnables and the delayed finish, so neither touches views or
        // the activity after destruction.
        handler.removeCallbacksAndMessages(null);
        presenter.cancelFinish();
        NotifyManager.getInstance(getContext()).deleteObserver(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.notify_manager_fragment;
    }

    @Override
    protected void initView(View view) {
        handler = new MessageHandlerHelper.MessageHandler(this);
        // Scrolling is disabled while cleaning so the positions captured in hideVisibleItems keep
        // pointing at the rows on screen.
        layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return !cleaning;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(layoutManager);
        messageAdapter = new NotifyMessageAdapter2(getContext());
        messageAdapter.setListener(this);
        // The message adapter is wrapped so a footer row follows the items; changes are therefore
        // announced on the wrapper.
        adapter = new HeaderFooterAdapter<>(messageAdapter);
        adapter.addFooter(View.inflate(getContext(), R.layout.notify_app_message_empty_item, null));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pausing clears the presenter's loading state, so returning to the screen always starts a
        // fresh load.
        presenter.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onStop();
    }

    @OnClick(R.id.notify_manager_clean_layout)
    public void clickClean() {
        // The store is cleared right away, before any animation runs, so the slide-out only
        // changes what is shown on screen.
        if (!cleaning) {
            cleaning = true;
            EventTracker.getPrimaryTracker().logEvent("message_manager_notification_clean");
            EventTracker.getAppsFlyerTracker().logEvent("点击消息管理通知栏");
            presenter.clearMessages();
            if (AppPackageUtils.isProcessRunning(getContext(), NOTIFY_PROCESS_NAME)) {
                NotifyManager.refreshNotification(getContext(), 1);
            }
            hideVisibleItems();
        }
    }

    // Slides the visible items out one after another, then shows the finish page.
    private void hideVisibleItems() {
        // Example: with rows 3 to 6 visible, four runnables are posted at 0, 200, 400 and 600 ms
        // and count ends at 4, so the finish page is requested after 800 ms, one step after the
        // last slide starts.
        int firstIndex = layoutManager.findFirstVisibleItemPosition();
        int lastIndex = layoutManager.findLastVisibleItemPosition();
        int count = 0;
        for (int position = firstIndex; position <= lastIndex; position++) {
            // Holders are looked up now rather than inside the runnable; a position without an
            // attached holder yields null, which the runnable skips.
            final RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
            final TransitionSet transitionSet = new TransitionSet().addTransition(new Slide(Gravity.START));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // beginDelayedTransition animates the next layout change of the list, so
                    // hiding the item plays as a slide toward the start edge.
                    TransitionManager.beginDelayedTransition(mRecyclerView, transitionSet);
                    if (holder != null) {
                        holder.itemView.setVisibility(View.GONE);
                    }
                }
            }, count * 200);
            count++;
        }
        presenter.finishAfterDelay(count * 200);
    }

    @Override
    public void showMessages(boolean show, List<NotifyMessage> messages) {
        // The adapter data is replaced and the wrapper refreshed even when the list is hidden, so
        // an empty result also drops old rows.
        mRecyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
        messageAdapter.setApps(messages);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setCleanEnabled(boolean state) {
        mCleanBtn.setEnabled(state);
    }

    @Override
    public void showLoading(boolean loading) {
        mManagerPb.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyView(boolean show) {
        mNoInfoView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The hosting activity must implement FinishNavigator or the cast throws ClassCastException,
     * and setFinishPage must have been called before this runs.
     */
    @Override
    public void showFinishPage() {
        ((FinishNavigator) getActivity()).showFinishModel(
                finishPage.createFinishModel(getString(R.string.common_completed),
                        R.mipmap.common_complete_icon,
                        getString(R.string.notify_no_messages),
                        4098));
    }

    /**
     * Passes the removed app's entries to the presenter, which hands them to the store's
     * saveMessages, then refreshes the bar if the notify process runs and redraws the list.
     */
    @Override
    public void onAppRemoved(NotifyMessage app) {
        // 删除了一个应用的所有通知
        presenter.updateMessages(app.getMessages());
        if (AppPackageUtils.isProcessRunning(getContext(), NOTIFY_PROCESS_NAME)) {
            NotifyManager.refreshNotification(getContext(), 1);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes one entry from the store through the presenter, then refreshes the bar and redraws
     * the whole wrapped list.
     */
    @Override
    public void onMessageRemoved(NotifyMessageEntry message) {
        // 删除了一个应用的其中一条通知
        presenter.removeMessage(message);
        if (AppPackageUtils.isProcessRunning(getContext(), NOTIFY_PROCESS_NAME)) {
            NotifyManager.refreshNotification(getContext(), 1);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof NotifyEvent) {
            NotifyEvent event = (NotifyEvent) arg;
            // Only NotifyEvent arguments of type 17 trigger a reload, and none while a clean runs,
            // so the rows being slid out are not replaced mid-animation.
            if (event.getType() == 17 && !cleaning) {
                presenter.loadMessages();
            }
        }
    }
}
