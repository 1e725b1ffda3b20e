/*
 * Shows one native ad in a card, rendering it once its manager has loaded and hiding the card
 * until then.
 */
package com.vellalia.clean.security.boost.ailocklib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.ailocklib.model.AdOptions;
import com.vellalia.clean.security.boost.R;

public class AdCardViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout cardView;

    AdCardViewHolder(View itemView) {
        super(itemView);
        cardView = (RelativeLayout) itemView.findViewById(R.id.ad_card_view);
    }

    void bind(AdOptions ad, AdListAdapter.AdListListener listener) {
        NativeManager manager = ad.getAdManager();
        if (manager.isLoaded()) {
            // The visible flag lives on the ad options, so rebinding an ad already shown does
            // nothing and show runs at most once until the flag is cleared.
            if (!ad.isVisible()) {
                cardView.setVisibility(View.VISIBLE);
                ad.setVisible(true);
                // An impression is reported only when show returns true and a listener is set.
                if (manager.show(ad.getSpanCount(), cardView) && listener != null) {
                    listener.onAdShown(ad, true);
                }
            }
        } else {
            cardView.setVisibility(View.GONE);
        }
    }
}
