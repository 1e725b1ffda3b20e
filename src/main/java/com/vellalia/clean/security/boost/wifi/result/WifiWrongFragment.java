/*
 * Fragment for the scan-problem page that fills a header and a problem list from the WifiResult in
 * its arguments. It observes the shared ConnectivityObservable from onCreate to onDestroy and
 * sends each connectivity event to onWifiConnected or onWifiDisconnected. The presenter answers
 * through showWifiName, which relabels the button. On a click, the button asks the presenter
 * whether Wi-Fi is connected, then either starts a safety scan or opens the Wi-Fi settings.
 */
package com.vellalia.clean.security.boost.wifi.result;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.base.BaseFragment;
import com.vellalia.clean.security.boost.receiver.ConnectivityObservable;
import com.vellalia.clean.security.boost.source.state.ConnectionInfo;
import com.vellalia.clean.security.boost.source.wifisource.model.WifiResult;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.wifi.safe.WifiSafeActivity;
import com.google.common.base.Preconditions;

import java.util.Observable;
import java.util.Observer;

/**
 * Wifi扫描问题结果页面
 */
public class WifiWrongFragment extends BaseFragment implements WifiWrongContract.WifiWrongView, Observer {


    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.wifi_wrong_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.wifi_wrong_btn)
    Button mButton;
    @BindView(R.id.wifi_wrong_title_tv)
    TextView mTitleTv;
    @BindView(R.id.wifi_wrong_sub_title_tv)
    TextView mSubTitleTv;
    private WifiWrongContract.WifiWrongPresenter presenter;
    private WifiWrongAdapter adapter;

    /**
     * Arguments survive fragment recreation, so initView can still read the model under the same
     * key the activity used.
     */
    public static WifiWrongFragment newInstance(WifiResult model) {
        WifiWrongFragment fragment = new WifiWrongFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_MODEL", model);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResult(WifiWrongContract.WifiWrongPresenter presenter) {
        // The presenter's constructor sets this, and it must be set before the first click or
        // connectivity event, since both dereference it.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnectivityObservable.getInstance(getContext()).addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate, so the shared observable stops holding
        // this fragment once the fragment is destroyed.
        ConnectivityObservable.getInstance(getContext()).deleteObserver(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wifi_wrong_fragment;
    }

    @Override
    protected void initView(View view) {
        setupToolbar();
        Bundle bundle = getArguments();
        WifiResult model = null;
        if (bundle != null) {
            model = (WifiResult) bundle.getSerializable("EXTRA_MODEL");
        }
        // Without a model, the list and both titles are left as the layout defines them.
        if (model != null) {
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            adapter = new WifiWrongAdapter(getContext());
            adapter.addItems(model.getProblems());
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(adapter);
            mTitleTv.setText(model.getTitle());
            mSubTitleTv.setText(model.getSubTitle());
        }
    }

    private void setupToolbar() {
        // An empty title keeps the toolbar free of text, and the up arrow is turned on when the
        // activity has a support action bar.
        mToolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnClick(R.id.wifi_wrong_btn)
    public void clickSelectWifi() {
        // When connected, open the safety screen and close this page; otherwise send the user to
        // the system Wi-Fi settings and leave this page in place.
        if (presenter.isWifiConnected()) {
            WifiSafeActivity.start(getContext(), false);
            getActivity().finish();
        } else {
            AppPackageUtils.openWifiSettings(getContext());
        }
    }

    @Override
    public void showWifiName(String name) {
        // A null or empty name, as sent on disconnect, gives the select-a-network label; any other
        // name fills the scan label's format argument.
        if (TextUtils.isEmpty(name)) {
            mButton.setText(getString(R.string.wifi_result_select_wifi));
        } else {
            mButton.setText(getString(R.string.wifi_result_scan_wifi, name));
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof ConnectivityObservable) {
            // The argument is cast unchecked, and unlike the connection fragment, this one acts on
            // events even while it is paused.
            ConnectionInfo info = (ConnectionInfo) o;
            if (info.isConnect()) {
                presenter.onWifiConnected();
            } else {
                presenter.onWifiDisconnected();
            }
        }
    }

}
