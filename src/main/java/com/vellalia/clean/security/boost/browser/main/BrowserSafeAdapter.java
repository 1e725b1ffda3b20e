/*
 * Backs a RecyclerView of speed-dial entries that are shown either as rows with a radio button or
 * as grid tiles with only an icon and a title. setItems copies the entries into the adapter's own
 * list, and onCreateViewHolder picks the holder type from gridMode. onBindViewHolder stores each
 * entry as the row view's tag, and the holder's bind method reads it back from there. Clicks from
 * either layout go to one shared OnItemClickListener with the entry and its current adapter
 * position. Radio selection lives in each item's checked flag, which selectPosition updates and
 * bind copies onto the button.
 */
package com.vellalia.clean.security.boost.browser.main;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.source.search.SpeedDialItem;
import com.vellalia.clean.security.boost.util.image.ImageLoader2;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class BrowserSafeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SpeedDialItem> items;
    /**
     * Read only when holders are created, so changing it affects only holders inflated afterwards;
     * holders that already exist keep their layout when recycled.
     */
    private boolean gridMode;
    private OnItemClickListener listener;
    private final LayoutInflater inflater;
    private Context context;

    public BrowserSafeAdapter(Context context) {
        items = new ArrayList<>();
        listener = null;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
    }

    /**
     * Copies the entries into the adapter's list rather than keeping the caller's list. It then
     * rebinds every row, which also updates which row hides its divider.
     */
    public void setItems(List<SpeedDialItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Marks the entry at position as checked and every other entry as unchecked, e.g. position 2
     * in 4 items leaves only index 2 true. Each holder found is cast to LinearViewHolder, so this
     * expects the list layout.
     */
    public void selectPosition(RecyclerView list, int position) {
        for (int i = 0; i < items.size(); i++) {
            LinearViewHolder viewHolder = (LinearViewHolder) list.findViewHolderForAdapterPosition(i);
            boolean checked = position == i;

            items.get(i).setChecked(checked);
            // Rows that are not laid out have no holder; they pick up the state when bound.
            if (viewHolder != null) {
                viewHolder.radioButton.setChecked(checked);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return gridMode ?
                new GridViewHolder(inflater.inflate(R.layout.browser_safe_url_grid_item, parent, false)) :
                new LinearViewHolder(inflater.inflate(R.layout.browser_safe_url_linear_item, parent, false));
    }

    /**
     * The entry reaches bind through the item view's tag rather than as a parameter; bind reads it
     * back with getTag.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GridViewHolder) {
            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            SpeedDialItem item = items.get(position);
            View view = holder.itemView;
            view.setTag(item);

            gridViewHolder.bind(view);
        } else if (holder instanceof LinearViewHolder) {
            LinearViewHolder linearViewHolder = (LinearViewHolder) holder;
            SpeedDialItem item = items.get(position);
            View view = holder.itemView;
            view.setTag(item);

            linearViewHolder.bind(view);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private class LinearViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        SimpleDraweeView iconView;
        RadioButton radioButton;
        View divider;

        public LinearViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.browser_safe_linear_title_tv);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.browser_safe_linear_icon_img);
            radioButton = (RadioButton) itemView.findViewById(R.id.browser_safe_linear_radiobtn);
            divider = itemView.findViewById(R.id.browser_safe_linear_divide_view);
        }

        /**
         * The divider is hidden only on the last row: with 5 items, position 4 gives 5 == 4 + 1
         * and hides it. An icon id of 0 means the icon is loaded from the item's URL; any other id
         * is turned into a resource URI and goes through the same loader.
         */
        void bind(View view) {
            final SpeedDialItem item = (SpeedDialItem) view.getTag();
            if (getItemCount() == getAdapterPosition() + 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            titleView.setText(item.getName());
            if (item.getIconId() == 0) {
                new ImageLoader2.Builder(context, iconView, item.getIconUrl())
                        .setScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .load();
            } else {
                Uri uri = UriUtil.getUriForResourceId(item.getIconId());

                new ImageLoader2.Builder(context, iconView, uri.toString())
                        .setScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .load();
            }
            radioButton.setChecked(item.isChecked());
            // The listener field and getAdapterPosition are read at click time. A listener set
            // after binding is still used, and the position reflects any later moves of the row.
            // The row and its radio button report the same callback.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item, getAdapterPosition());
                    }
                }
            });
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item, getAdapterPosition());
                    }
                }
            });
        }
    }

    private class GridViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        SimpleDraweeView iconView;
        View iconLayout;

        public GridViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.browser_safe_grid_title_tv);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.browser_safe_grid_icon_img);
            iconLayout = itemView.findViewById(R.id.browser_safe_grid_icon_layout);
        }

        /**
         * Uses the same icon rule as the list row: id 0 loads from the URL, and only that branch
         * passes a placeholder resource of 0. Grid tiles have no divider or selection state.
         */
        void bind(View view) {
            final SpeedDialItem item = (SpeedDialItem) view.getTag();

            titleView.setText(item.getName());
            if (item.getIconId() == 0) {
                new ImageLoader2.Builder(context, iconView, item.getIconUrl())
                        .setPlaceholderRes(0)
                        .setScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .load();
            } else {
                Uri uri = UriUtil.getUriForResourceId(item.getIconId());

                new ImageLoader2.Builder(context, iconView, uri.toString())
                        .setScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .load();
            }
            // In grid mode only the icon layout gets a click listener, not the whole tile.
            iconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item, getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SpeedDialItem item, int position);
    }
}
