/*
 * Feeds the main ad list with two fixed rows, the native ad grid at position 0 and the banner list
 * at position 1, each built as a nested list by its own group view holder. The constructor copies
 * both ad lists; each holder receives them when created and builds its own inner adapter, and
 * every bind calls the holder's refresh, which reloads its ads.
 */
package com.vellalia.clean.security.boost.ailocklib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.vellalia.clean.security.boost.ailocklib.model.AdOptions;
import com.vellalia.clean.security.boost.ailocklib.model.AdSettings;
import com.vellalia.clean.security.boost.R;

import java.util.ArrayList;
import java.util.List;

public class MainAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final LayoutInflater inflater;
    private List<Integer> viewTypes = new ArrayList<>();
    private List<AdOptions> nativeAds = new ArrayList<>();
    private List<AdSettings> bannerAds = new ArrayList<>();
    protected Context context;
    private AdListAdapter.AdListListener cardListener;
    private BannerAdapter.BannerSelectListener bannerListener;

    public MainAdAdapter(Context context, List<AdOptions> nativeAds, List<AdSettings> bannerAds,
                         AdListAdapter.AdListListener cardListener,
                         BannerAdapter.BannerSelectListener bannerListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cardListener = cardListener;
        this.bannerListener = bannerListener;
        // The row list holds only view types, 0 for the native group and 1 for the banner group,
        // so the item count is always 2.
        viewTypes.add(0);
        viewTypes.add(1);
        this.nativeAds.addAll(nativeAds);
        this.bannerAds.addAll(bannerAds);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both groups inflate the same container layout; the holders differ only in the adapter
        // they put inside.
        return viewType == 0 ? new AdGroupViewHolder(context, inflater.inflate(
                R.layout.screen_lock_main_ad_recycle_item,
                parent, false), nativeAds, cardListener)
                : new BannerGroupViewHolder(context, inflater.inflate(
                R.layout.screen_lock_main_ad_recycle_item,
                parent, false),bannerAds, bannerListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Integer viewType = viewTypes.get(position);
        holder.itemView.setTag(position);
        // Binding only reloads the group's ads through refresh; the group's contents were fixed
        // when the holder was created.
        if (holder instanceof AdGroupViewHolder) {
            AdGroupViewHolder adViewHolder = (AdGroupViewHolder) holder;
            adViewHolder.refresh();
        } else if (holder instanceof BannerGroupViewHolder) {
            BannerGroupViewHolder viewHolder = (BannerGroupViewHolder) holder;
            viewHolder.refresh();
        }
    }

    @Override
    public int getItemCount() {
        return viewTypes == null ? 0 : viewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }
}
