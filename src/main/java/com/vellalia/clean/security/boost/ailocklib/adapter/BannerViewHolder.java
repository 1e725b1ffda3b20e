/*
 * Places one banner ad in its container, showing it the first time its manager reports loaded and
 * hiding the container otherwise.
 */
package com.vellalia.clean.security.boost.ailocklib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.vellalia.clean.security.boost.ailocklib.ads.BannerManager;
import com.vellalia.clean.security.boost.ailocklib.model.AdSettings;
import com.vellalia.clean.security.boost.R;

public class BannerViewHolder extends RecyclerView.ViewHolder {
    FrameLayout bannerContainer;

    BannerViewHolder(View itemView) {
        super(itemView);
        bannerContainer = (FrameLayout) itemView.findViewById(R.id.banner_ad_view);
    }

    void bind(final AdSettings banner, final BannerAdapter.BannerSelectListener listener) {
        BannerManager manager = banner.getAdManager();
        if (manager.isLoaded()) {
            // The visible flag is kept on the banner settings, so rebinding an already shown
            // banner leaves the container as it is and show runs once until the flag is reset.
            if (!banner.isVisible()) {
                bannerContainer.setVisibility(View.VISIBLE);
                banner.setVisible(true);
                manager.show(bannerContainer);
            }
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }
}
