/*
 * Shows a list of HotWord entries in a RecyclerView, one inflated item per word with its title and
 * a cover image, and reports taps on an item to a single listener. setItems replaces the contents
 * and redraws everything. onBindViewHolder hands the current HotWord to the holder through the
 * item view's tag, and the holder's bind reads it back from there to fill the views and hook up
 * the click. The text color and listener are held by the adapter and read at bind or click time.
 */
package com.vellalia.clean.security.boost.browser.main;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.source.search.HotWord;
import com.vellalia.clean.security.boost.util.image.ImageLoader;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HotWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter and never replaced; setItems copies the entries into it, so later
     * changes to the caller's list are not seen until setItems is called again.
     */
    private List<HotWord> mItems = new ArrayList<>();

    private HotWordClickListener mListener = null;
    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * Zero by default, which equals Color.TRANSPARENT, so unless a color is set the title keeps
     * the color from the layout.
     */
    private int mTextColor;

    public HotWordAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setItems(List<HotWord> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(HotWordClickListener listener) {
        this.mListener = listener;
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.browser_safe_hot_word_item, parent, false);
        HotWordViewHolder holder = new HotWordViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotWordViewHolder viewHolder = (HotWordViewHolder) holder;
        HotWord ranksList = mItems.get(position);
        View itemView = holder.itemView;
        // The tag is what bind reads the word from, so it must be set before bind runs.
        itemView.setTag(ranksList);
        viewHolder.bind(itemView);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    private class HotWordViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleView;
        SimpleDraweeView mIconView;
        FrameLayout mContainer;

        public HotWordViewHolder(View itemView) {
            super(itemView);

            mTitleView = (TextView) itemView.findViewById(R.id.browser_safe_hot_word_title_tv);
            mIconView = (SimpleDraweeView) itemView.findViewById(R.id.browser_safe_hot_word_icon_img);
            mContainer = (FrameLayout) itemView.findViewById(R.id.browser_safe_hot_word_layout);
        }

        void bind(View itemView) {
            final HotWord ranksList = (HotWord) itemView.getTag();
            mTitleView.setText(ranksList.getTitle());

            // Transparent means keep the current color, so it cannot be used to hide text or to
            // undo an earlier color on a reused view.
            if (mTextColor != Color.TRANSPARENT) {
                mTitleView.setTextColor(mTextColor);
            }

            ImageLoader.ImageOptions builder = new ImageLoader.ImageOptions();
            builder.context = mContext;
            builder.url = ranksList.getCoverImageUrl();
            builder.view = mIconView;
            builder.borderColorRes = R.color.browser_safe_border_color;
            builder.borderWidthRes = R.dimen.layout_dimens_1;
            builder.failureImageRes = R.drawable.browser_safe_border_normal_bg;
            builder.placeholderRes = R.drawable.browser_safe_border_normal_bg;
            builder.scaleType = ScalingUtils.ScaleType.CENTER_CROP;
            ImageLoader.load(builder);

            // A new listener is set on every bind, so a reused holder reports the word it shows
            // now, not one it showed before; with no listener set, the tap does nothing.
            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onItemClick(ranksList);
                    }
                }
            });
        }
    }

    public interface HotWordClickListener {
        void onItemClick(HotWord item);
    }
}
