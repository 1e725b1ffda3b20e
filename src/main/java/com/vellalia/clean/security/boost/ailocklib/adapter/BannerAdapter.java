/*
 * Lists banner ads vertically, one banner view per item, and tracks each banner's load outcome
 * through its enabled flag. loadBanners registers a listener on each banner's manager: a load sets
 * the flag and redraws the banner's item, a failure only sets the flag, and an opened banner is
 * passed to the BannerSelectListener. The view holder then shows a loaded banner once.
 */
package com.vellalia.clean.security.boost.ailocklib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.clean.security.boost.ailocklib.ads.BannerManager;
import com.vellalia.clean.security.boost.ailocklib.model.AdSettings;
import com.vellalia.clean.security.boost.R;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final LayoutInflater inflater;
    protected Context context;
    /**
     * Filled only by addBanners, which appends; nothing here clears it.
     */
    protected List<AdSettings> banners = new ArrayList<>();
    protected BannerSelectListener listener = null;

    public BannerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return banners == null ? 0 : banners.size();
    }

    public void setListener(BannerSelectListener listener) {
        this.listener = listener;
    }

    public void addBanners(List<AdSettings> banners) {
        this.banners.addAll(banners);
        this.notifyDataSetChanged();
    }

    /**
     * True for an empty list; enabled is set on success and on failure alike, so it means every
     * load attempt has ended.
     */
    public boolean allLoaded() {
        for (AdSettings banner : banners) {
            if (!banner.isEnabled()) {
                return false;
            }
        }
        return true;
    }

    public void loadBanners(final boolean forceLoad) {
        for (final AdSettings banner : banners) {
            // Without forceLoad, banners that have already finished are redrawn at the item index
            // given by their getCount value.
            if (!forceLoad && banner.isEnabled()) {
                this.notifyItemChanged(banner.getCount());
            }
            // Overwrites any earlier listener on the manager.
            banner.getAdManager().setListener(new BannerManager.BannerListener() {
                @Override
                public void onLoaded(View adView) {
                    banner.setEnabled(true);
                    notifyItemChanged(banner.getCount());
                }

                @Override
                public void onClosed() {

                }

                @Override
                public void onFailed(String errorCode) {
                    // No redraw on failure, so the banner's item keeps its current state.
                    banner.setEnabled(true);
                }

                @Override
                public void onOpened() {
                    // Opening a banner is reported to the listener as the user selecting it.
                    if(listener!=null){
                        listener.onBannerSelected(banner);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout for every item; viewType is not used.
        return new BannerViewHolder(inflater.inflate(
                R.layout.screen_lock_main_banner_ad_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AdSettings banner = banners.get(position);
        holder.itemView.setTag(position);
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bind(banner, listener);
        }
    }

    public interface BannerSelectListener {
        void onBannerSelected(AdSettings banner);
    }
}
