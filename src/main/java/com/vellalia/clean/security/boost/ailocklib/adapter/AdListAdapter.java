/*
 * Base adapter for a list of native ad options that lays them out as one column, a 2-column grid
 * or a 3-column grid by count, and tracks each ad's load outcome. loadAds registers a listener on
 * every ad's manager: success or failure sets the ad's auto-refresh flag, success also redraws
 * that ad's item, and clicks go to the shared AdListListener. allLoaded and anyLoaded read those
 * flags, and releaseAds destroys every manager. Subclasses supply the view holders.
 */
package com.vellalia.clean.security.boost.ailocklib.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.ailocklib.model.AdOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class AdListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final protected LayoutInflater inflater;
    protected List<AdOptions> ads = new ArrayList<>();
    protected Context context;
    /**
     * Null until setListener is called; the callbacks check it for null before use.
     */
    protected AdListListener listener = null;

    public AdListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    // The last item fills the rest of an incomplete row in a three-column grid
    public static int spanSizeForThree(int size, int position, int count) {
        // size is the ad count modulo 3 and position is 1-based; e.g. 8 ads give remainder 2, so
        // the 8th spans 2 and shares the last row with the 7th, while 7 ads give remainder 1 and
        // the 7th spans all 3.
        if (size == 1) {
            return (position == count) ? 3 : 1;
        } else if (size == 2) {
            return (position == count) ? 2 : 1;
        }
        return 1;
    }

    public static int spanSizeForTwo(int size, int position, int count) {
        // With an odd count the last item spans both columns; e.g. 5 ads put the 5th alone on a
        // full-width row, while even counts keep every span at 1.
        return size == 1 && position == count ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        return ads == null ? 0 : ads.size();
    }

    public void setListener(AdListListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so adding the same list twice duplicates its entries; then
     * redraws all items.
     */
    public void addAds(List<AdOptions> ads) {
        this.ads.addAll(ads);
        this.notifyDataSetChanged();
    }

    public RecyclerView.LayoutManager createLayoutManager(Context context, int count) {
        RecyclerView.LayoutManager layoutManager;
        // Above 6 ads a 3-column grid, 2 to 6 a 2-column grid, 0 or 1 a vertical list.
        if (count > 1) {
            if (count > 6) {
                layoutManager = new GridLayoutManager(context, 3);
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Adds 1 to make the position 1-based and reads the list size at lookup
                        // time, so later additions change the spans.
                        return spanSizeForThree(ads.size() % 3, position + 1, ads.size());
                    }
                });
            } else {
                layoutManager = new GridLayoutManager(context, 2);
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return spanSizeForTwo(ads.size() % 2, position + 1, ads.size());
                    }
                });
            }
        } else {
            layoutManager = new LinearLayoutManager(context);
        }
        return layoutManager;
    }

    /**
     * True for an empty list; both onLoaded and onFailed set the flag, so it means every load
     * attempt has ended, not that each succeeded.
     */
    public boolean allLoaded() {
        for (AdOptions ad : ads) {
            if (!ad.isAutoRefresh()) {
                return false;
            }
        }

        return true;
    }

    /**
     * False for an empty list.
     */
    public boolean anyLoaded() {
        for (AdOptions ad : ads) {
            if (ad.isAutoRefresh()) {
                return true;
            }
        }

        return false;
    }

    public void loadAds(final boolean reload) {
        for (final AdOptions ad : ads) {
            // Without reload, ads whose load has already ended are redrawn at the item index given
            // by their getPadding value.
            if (!reload && ad.isAutoRefresh()) {
                this.notifyItemChanged(ad.getPadding());
            }

            // Replaces any listener the manager had, so only the latest registration receives
            // callbacks.
            ad.getAdManager().setListener(new NativeManager.NativeListener() {
                @Override
                public void onLoaded() {
                    ad.setAutoRefresh(true);
                    notifyItemChanged(ad.getPadding());
                }

                @Override
                public void onFailed(String errorCode) {
                    // Marks the attempt finished without redrawing the item.
                    ad.setAutoRefresh(true);
                }

                @Override
                public void onClicked() {
                    if (listener != null) {
                        // Clicks are reported with isImpression false, apart from the impression
                        // AdCardViewHolder reports with true.
                        listener.onAdShown(ad, false);
                    }
                }
            });
        }
    }

    public void releaseAds() {
        // Destroys the managers but keeps the options in the list.
        for (int i = 0; i < ads.size(); i++) {
            ads.get(i).getAdManager().destroy();
        }
    }

    public interface AdListListener {
        void onAdShown(AdOptions ad, boolean isImpression);
    }
}
