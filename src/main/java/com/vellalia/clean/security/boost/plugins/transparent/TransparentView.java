/*
 * Hosts a lock-screen grid of native ad cards. It binds its RecyclerView after inflation, and
 * loadAds then turns each ad slot into an AdOptions entry. loadAds picks a card layout and grid
 * spacing from the slot count, starts every ad loading and hands the list to an AdCardListAdapter.
 * Every entry stays in adItems, so release can later destroy each ad manager that loadAds created.
 */
package com.vellalia.clean.security.boost.plugins.transparent;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.ailocklib.decoration.GridSpacingItemDecoration;
import com.vellalia.clean.security.boost.ailocklib.adapter.AdCardListAdapter;
import com.vellalia.clean.security.boost.ailocklib.adapter.AdListAdapter;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.ailocklib.decoration.model.AdResponse;
import com.vellalia.clean.security.boost.ailocklib.decoration.model.AdSlot;
import com.vellalia.clean.security.boost.ailocklib.decoration.model.WeightedOption;
import com.vellalia.clean.security.boost.ailocklib.model.AdOptions;

import java.util.ArrayList;
import java.util.List;

public class TransparentView extends RelativeLayout {

    /**
     * Stays null until onFinishInflate binds it, so loadAds only works on a view inflated from
     * XML.
     */
    @BindView(R.id.transparent_item_recycler)
    RecyclerView mNativeAdRecycler;

    private AdListAdapter adapter;

    /**
     * Holds the entries from every loadAds call; release walks this list to destroy their
     * managers.
     */
    private List<AdOptions> adItems = new ArrayList<>();

    private RecyclerView.LayoutManager layoutManager;

    public TransparentView(Context context) {
        this(context, null);
    }

    public TransparentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransparentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must follow super.onFinishInflate so that the child views already exist when
        // they are looked up by id.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Assumes adResponse and its slot list are non-null; with zero slots the single-card layout is
     * chosen, no spacing is added and an empty adapter is attached.
     */
    public void loadAds(AdResponse adResponse) {

        List<AdSlot> response = adResponse.getSlots();

        int length = response.size();

        for (int i = 0; i < length; i++) {

            // The padding value is the slot index, and the card is enabled only when a weighted
            // pick from the slot's click weights yields the keyword "TYPE_AD_CLICK".
            adItems.add(
                    new AdOptions()
                            .setPadding(i)
                            .setEnabled(TextUtils.equals(WeightedOption.choose(response.get(i).getClickWeight()).getKeyword(), "TYPE_AD_CLICK"))
                            .setAdManager(
                                    NativeManager.create(getContext(), response.get(i).getAdId())
                            )
            );
        }

        //get layoutId
        int layoutId = 0;

        // The layout is chosen by the entry count: more than 6 gives the largest grid, 3 to 6 the
        // "more" layout, exactly 2 the two-card layout, and 0 or 1 the single-card layout.
        if (adItems.size() > 2) {
            if (adItems.size() > 6) {
                layoutId = R.layout.screen_lock_main_ad_item_than_more;
            } else {
                layoutId = R.layout.screen_lock_main_ad_item_more;
            }
        } else if (adItems.size() == 2) {
            layoutId = R.layout.screen_lock_main_ad_item_two;
        } else {
            layoutId = R.layout.screen_lock_main_ad_item_one;
        }

        // Each entry receives the chosen layout id and starts its own load; auto refresh is turned
        // on after either success or failure, so a failed ad is still retried.
        for (final AdOptions option : adItems) {
            option.setSpanCount(layoutId);
            option.getAdManager().load(new NativeManager.NativeListener() {
                @Override
                public void onLoaded() {
                    option.setAutoRefresh(true);
                }

                @Override
                public void onFailed(String s) {
                    option.setAutoRefresh(true);
                }

                @Override
                public void onClicked() {
                }
            });
        }

        adapter = new AdCardListAdapter(getContext());
        adapter.addAds(adItems);

        // Spacing applies only to multi-card grids; for example, 4 slots use the "more" margin
        // with 2 columns, and 7 slots use the same margin with 3 columns.
        if (length > 1) {
            int resId = R.dimen.ad_item_more_margin;

            if (length == 2) {
                resId = R.dimen.ad_item_two_margin;
            }

            if (length > 6) {
                mNativeAdRecycler.addItemDecoration(
                        new GridSpacingItemDecoration(3, (int) getResources().getDimension(resId), false)
                );
            } else {
                mNativeAdRecycler.addItemDecoration(
                        new GridSpacingItemDecoration(2, (int) getResources().getDimension(resId), false)
                );
            }
        }
        layoutManager = adapter.createLayoutManager(getContext(), length);

        mNativeAdRecycler.setItemAnimator(new DefaultItemAnimator());
        mNativeAdRecycler.setLayoutManager(layoutManager);
        mNativeAdRecycler.setAdapter(adapter);
        mNativeAdRecycler.setItemViewCacheSize(length);

        // If the adapter reports that every ad has already loaded, it is refreshed at once before
        // loadAds(true); otherwise it is called with false.
        if (adapter.allLoaded()) {
            adapter.notifyDataSetChanged();
            adapter.loadAds(true);
        } else {
            adapter.loadAds(false);
        }
    }

    /**
     * Must be called by the owner when the view is discarded, since onDetachedFromWindow does not
     * free the ad managers.
     */
    public void release(){
        for (AdOptions item : adItems) {
            item.getAdManager().destroy();
        }
    }
}
