/*
 * Lists notification messages grouped per app in a NotifyMessageAdapter2 with a footer row. The
 * user can remove single messages or whole apps, or clean everything with a staggered slide-out.
 * The presenter arrives through onResult and drives the view through methods such as showList,
 * setEmptyVisible and showFinishPage. The fragment observes NotifyManager from onCreate to
 * onDestroy and reloads on events of type 17. Once set, the private cleaning flag is never cleared
 * in this class, and it blocks repeat clean clicks, scrolling and reloads.
 */
package com.vellalia.clean.security.boost.safemessage;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.finish.FinishNavigator;
import com.vellalia.clean.security.boost.notify.manager.NotifyMessageAdapter2;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.MessageHandlerHelper;
import com.vellalia.clean.security.boost.util.dialog.DialogBuilder;
import com.vellalia.clean.security.boost.util.dialog.DialogFactory;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.google.common.base.Preconditions;
import com.quick.android.notifylibrary.data.model.NotifyMessage;
import com.quick.android.notifylibrary.data.model.NotifyMessageEntry;
import com.quick.android.notifylibrary.manager.NotifyManager;
import com.quick.android.notifylibrary.event.NotifyEvent;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import com.vellalia.clean.security.boost.ailocklib.adapter.HeaderFooterAdapter;

public class SafeMessageManagerFragment extends BaseFragment
        implements NotifyMessageAdapter2.AppActionListener, SafeMessageManagerContract.SafeMessageManagerView, MessageHandlerHelper.MessageHandlerCallback, Observer {

    @BindView(R.id.safe_message_manager_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.common_loading_center_pgb)
    CircularProgressView mManagerPb;
    @BindView(R.id.safe_message_title_tv)
    TextView mTitleTv;
    @BindView(R.id.common_no_info_layout)
    View mNoInfoView;
    @BindView(R.id.safe_message_clean_btn)
    Button mCleanBtn;

    private NotifyMessageAdapter2 messageAdapter;
    private HeaderFooterAdapter adapter;
    private LinearLayoutManager layoutManager;

    private SafeMessageManagerContract.SafeMessageManagerPresenter presenter;

    /**
     * Created in initView and runs the delayed slide-out steps. onDestroy clears it, and onDestroy
     * relies on initView having run.
     */
    private MessageHandlerHelper.MessageHandler handler;

    private boolean cleaning;

    public SafeMessageManagerFragment() {}

    public static SafeMessageManagerFragment newInstance() {
        return new SafeMessageManagerFragment();
    }

    @Override
    public void onResult(SafeMessageManagerContract.SafeMessageManagerPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so update stops arriving once the fragment is
        // destroyed.
        NotifyManager.getInstance(getContext()).addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        presenter.cancelTimer();
        NotifyManager.getInstance(getContext()).deleteObserver(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.safe_message_manager_fragment;
    }

    @Override
    protected void initView(View view) {

        handler = new MessageHandlerHelper.MessageHandler(this);

        // Scrolling is blocked while cleaning, so the visible range measured in animateItemsOut
        // keeps pointing at the rows being hidden.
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
        adapter = new HeaderFooterAdapter(messageAdapter);

        View view1 = View.inflate(getContext(), R.layout.notify_app_message_empty_item, null);
        adapter.addFooter(view1);

        mRecyclerView.setAdapter(adapter);

        // Reuses the common empty layout with this screen's text, black colour and no compound
        // drawables.
        TextView textView = ButterKnife.findById(mNoInfoView, R.id.common_no_info_tv);
        textView.setText(R.string.safe_message_protected_message);
        textView.setTextColor(ContextCompat.getColor(getContext(),android.R.color.black));
        textView.setCompoundDrawables(null,null,null,null);

    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onStop();
    }

    @OnClick(R.id.safe_message_clean_btn)
    public void clickClean() {
        // The flag makes the clean action run at most once, even if clicks arrive again.
        if(!cleaning) {
            cleaning = true;
            //点击清理上报
            EventTracker.getPrimaryTracker().logEvent("message_security_clear_click");
            EventTracker.getAppsFlyerTracker().logEvent("信息安全点击清理");

            // Clears through the presenter first, then refreshes the notify process if it runs,
            // then animates.
            presenter.clearNotifications();
            if(AppPackageUtils.isProcessRunning(getContext(),"com.vellalia.clean.security.boost:notify")){
                NotifyManager.refreshNotification(getContext(),2);
            }
            animateItemsOut();
        }
    }

    // Slides the visible items out one after another, 200 ms apart
    private void animateItemsOut() {
        // Example: visible positions 0 to 3 get delays 0, 200, 400 and 600 ms, i ends at 4, and
        // the finish is scheduled at 800 ms.
        int i = 0;
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        for (int position = first; position <= last; position++, i++) {
            // A position with no bound holder gives null, which the runnable checks before hiding
            // anything.
            final RecyclerView.ViewHolder v = mRecyclerView.findViewHolderForAdapterPosition(position);
            final TransitionSet transitionSet = new TransitionSet().addTransition(
                    new Slide(Gravity.START)
            );
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TransitionManager.beginDelayedTransition(mRecyclerView, transitionSet);
                    if (v != null) {
                        v.itemView.setVisibility(View.GONE);
                    }
                }
            }, i * 200);
        }
        // With nothing laid out, both positions are RecyclerView.NO_POSITION (-1), the loop runs
        // once with a null holder, and the finish waits 200 ms.
        presenter.finishCleanDelayed(i * 200);
    }

    @Override
    public void setRefreshing(boolean show) {
        mManagerPb.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void setActionVisible(boolean show) {
        mTitleTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEmptyVisible(boolean show) {
        mNoInfoView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFinishPage() {
        // The host activity must implement FinishNavigator, or this cast throws
        // ClassCastException.
        FinishNavigator finishNavigator = (FinishNavigator) getActivity();
        finishNavigator.close();
    }


    @Override
    public void onAppRemoved(NotifyMessage item) {
        // Passes the removed app's messages to the presenter, refreshes the notify process if it
        // is running, then redraws the list.
        presenter.saveNotifications(item.getMessages());
        if(AppPackageUtils.isProcessRunning(getContext(),"com.vellalia.clean.security.boost:notify")){
            NotifyManager.refreshNotification(getContext(),2);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageRemoved(NotifyMessageEntry item) {
        presenter.removeMessage(item);
        if(AppPackageUtils.isProcessRunning(getContext(),"com.vellalia.clean.security.boost:notify")){
            NotifyManager.refreshNotification(getContext(),2);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void showLockDialog() {
        // Only the positive button has a listener. It dismisses the dialog and asks the host,
        // which must be a SafeMessageManagerActivity, to set up the lock.
        DialogFactory.create(0).setTitle(getString(R.string.safe_message_lock))
                .setMessage(getString(R.string.safe_message_password_view))
                .setPositiveText(getString(R.string.common_enable))
                .setNegativeText(getString(R.string.common_dialog_cancel))
                .setPositiveListener(new DialogBuilder.OkListener() {
                    @Override
                    public void onOk(Dialog dialog) {
                        dialog.dismiss();
                        //启动密码界面设置密码
                        ((SafeMessageManagerActivity)getActivity()).initSettings();
                    }
                })
                .show(getContext());
    }

    @Override
    public void showList(boolean show, List<NotifyMessage> list) {
        // The list is replaced and redrawn even when it is being hidden.
        mRecyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
        messageAdapter.setApps(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setContentVisible(boolean b) {
        // Only enables or disables the clean button; no view visibility changes.
        mCleanBtn.setEnabled(b);
    }

    @Override
    public void update(Observable o, Object arg) {
        if(arg instanceof NotifyEvent){
            //更新列表
            NotifyEvent helper = (NotifyEvent)arg;
            // Reloads are skipped while cleaning so the list is not refilled under the slide-out
            // animation.
            if(helper.getType() == 17 && !cleaning){
                presenter.loadMessages();
            }
        }
    }
}
