/*
 * Lists the problem strings of a scan result in a RecyclerView and always appends one extra footer
 * row after them. The footer uses the empty item layout and never binds data, while every other
 * row shows its string as the card title.
 */
package com.vellalia.clean.security.boost.wifi.result;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;

import java.util.ArrayList;
import java.util.List;

public class WifiWrongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private int normalViewType = 0;
    private int emptyViewType = 100;

    private List<String> items = new ArrayList<>();
    private final LayoutInflater inflater;

    public WifiWrongAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Appends to what is already held, so calling this twice shows both batches, duplicates
     * included, and the whole list is redrawn afterwards.
     */
    public void addItems(List<String> items) {

        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count is one more than the list holds, to make room for the footer: three problems
        // give a count of four, and an empty list still gives one row, the footer alone.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with a count of four, position three maps to
        // emptyViewType and positions zero to two map to normalViewType.
        return position + 1 == getItemCount() ? emptyViewType : normalViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) != emptyViewType) {
            WrongItemViewHolder cardViewHolder = (WrongItemViewHolder) holder;
            String card = items.get(position);
            View cardView = holder.itemView;
            // The string rides on the view's tag, and bind reads it back from there.
            cardView.setTag(card);
            cardViewHolder.bind(cardView);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == emptyViewType ? new EmptyViewHolder(
                inflater.inflate(R.layout.scanresult_empty_item, parent, false)) :
                new WrongItemViewHolder(inflater.inflate(R.layout.wifi_wrong_item,
                        parent,
                        false));
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrongItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;


        public WrongItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.wifi_wrong_card_img);
            title = itemView.findViewById(R.id.wifi_wrong_card_tv);

        }

        void bind(View cardView) {
            String card = (String) cardView.getTag();
            title.setText(card);
        }

    }
}
