/*
 * Binds type-0 ToolItems as cards with an icon, title, summary and badge, and reports a tap on the
 * card to the listener with the item and its position. A checked item shows its own badge text. An
 * unchecked one shows its count, or hides the badge when the count is zero.
 */
package com.vellalia.clean.security.boost.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.bgabadge.BGABadgeLinearLayout;
import com.vellalia.clean.security.boost.source.tools.item.ToolItem;
import com.adapter.list.multitype.delegate.ItemDelegate;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;

public class ToolsNormalDelegate implements ItemDelegate<ToolItem> {

    private ToolClickListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.tools_normal_item;
    }

    @Override
    public boolean isForViewType(ToolItem item, int position) {
        return item.getType() == 0;
    }

    @Override
    public void convert(GenericViewHolder holder, final ToolItem item, final int position) {

        ImageView img = (ImageView) holder.getView(R.id.tools_normal_icon_img);
        img.setImageResource(item.getIconRes());

        TextView title = (TextView) holder.getView(R.id.tools_normal_title_tv);
        title.setText(item.getTitle());

        TextView content = (TextView) holder.getView(R.id.tools_normal_content_tv);
        content.setText(item.getSummary());

        final BGABadgeLinearLayout badge = (BGABadgeLinearLayout) holder.getView(R.id.tools_normal_notice_layout);
        // Checked items always show the badge with the item's badge text, whatever their count.
        if (item.isChecked()) {
            badge.setVisibility(View.VISIBLE);
            // Only a "NEW" badge gets the 4 and 18 dimension margins here; other checked badges
            // keep their current margins.
            if (TextUtils.equals(item.getBadge(), "NEW")) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) badge.getLayoutParams();
                layoutParams.setMargins((int) holder.getConvertView().getContext().getResources().getDimension(R.dimen.layout_dimens_4), (int) holder.getConvertView().getContext().getResources().getDimension(R.dimen.layout_dimens_18), 0, 0);
                badge.setLayoutParams(layoutParams);
            }
            badge.showTextBadge(item.getBadge());
        } else {

            // A zero count hides the badge entirely rather than showing 0.
            if (item.getCount() == 0) {
                badge.setVisibility(View.GONE);
            } else {
                badge.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) badge.getLayoutParams();
                layoutParams.setMargins((int) holder.getConvertView().getContext().getResources().getDimension(R.dimen.layout_dimens_4), (int) holder.getConvertView().getContext().getResources().getDimension(R.dimen.layout_dimens_18), 0, 0);
                badge.setLayoutParams(layoutParams);

                // Counts are capped for display: 7 shows "7", 99 shows "99", and 100 or more shows
                // "99+".
                if (item.getCount() < 100) {
                    badge.showTextBadge(String.valueOf(item.getCount()));
                } else {
                    badge.showTextBadge("99+");
                }
            }
        }

        // item, position and badge are final so the click listener can use the values from this
        // bind.
        View card = holder.getView(R.id.tools_normal_layout_card);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked item's badge is hidden on tap before the listener runs; only the view
                // is hidden, and the item itself is unchanged.
                if (item.isChecked()) {
                    badge.setVisibility(View.GONE);
                }
                if (null != listener) {
                    listener.onItemClick(item, position);
                }
            }
        });
    }

    public interface ToolClickListener {

        void onItemClick(ToolItem item, int position);
    }

    /**
     * Returns this so it can be chained onto construction.
     */
    public ToolsNormalDelegate setListener(ToolClickListener listener) {
        this.listener = listener;
        return this;
    }

}
