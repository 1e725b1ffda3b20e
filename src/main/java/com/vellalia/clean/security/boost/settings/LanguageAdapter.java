/*
 * Shows a list of language entries in a RecyclerView, one row per item, with a check mark and a
 * distinct text colour on any entry whose enabled flag is set. The caller fills the list with
 * setItems and registers a listener, and each bound row forwards taps to that listener along with
 * its item and position. selectItem marks the item at the given index enabled and every other one
 * disabled, then redraws all rows so the check mark follows the last selection.
 */
package com.vellalia.clean.security.boost.settings;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter  {

    /**
     * The adapter owns this list. setItems refills it in place, so later changes to the caller's
     * list are not seen here.
     */
    private List<com.vellalia.clean.security.boost.source.language2.LanguageItem> items = new ArrayList<>();
    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnLanguageClickListener listener = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // The cast holds because onCreateViewHolder only ever creates LanguageViewHolder
        // instances.
        LanguageViewHolder holder = (LanguageViewHolder) h;
        bindItem(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Replaces the contents without calling any notify method, so the RecyclerView shows the new
     * items only once a refresh is triggered.
     */
    public void setItems(ArrayList<com.vellalia.clean.security.boost.source.language2.LanguageItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void setOnItemClickListener(OnLanguageClickListener listener) {
        this.listener = listener;
    }

    public LanguageViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row gets proper layout params.
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item, parent, false));
    }

    public void bindItem(LanguageViewHolder viewHolder, final int adapterPosition) {

        final com.vellalia.clean.security.boost.source.language2.LanguageItem item = items.get(adapterPosition);
        // The item is kept as the row's tag so the click handler reads it back from the clicked
        // view.
        viewHolder.itemView.setTag(item);
        viewHolder.nameText.setText(item.getSummary());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if(listener != null){

                    // The position passed on is the one captured when this row was bound.
                    listener.onLanguageClick(view, (com.vellalia.clean.security.boost.source.language2.LanguageItem) view.getTag(), adapterPosition);
                }

            }

        });

        // Both branches set the colour and the visibility because rows are recycled; a reused row
        // would otherwise keep the previous item's look. INVISIBLE keeps the icon's space, so the
        // text does not shift between states.
        if (item.isEnabled()) {

            viewHolder.checkImage.setVisibility(View.VISIBLE);
            viewHolder.nameText.setTextColor(SpeedApplication.getInstance().getResources().getColor(R.color.common_txt_color));
        } else {
            viewHolder.nameText.setTextColor(SpeedApplication.getInstance().getResources().getColor(R.color.common_title_color));

            viewHolder.checkImage.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the two child views, looked up once per inflated row.
     */
    class LanguageViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        ImageView checkImage;

        public LanguageViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView)itemView.findViewById(R.id.language_name_tv);
            checkImage = (ImageView)itemView.findViewById(R.id.language_check_imv);

        }
    }

    /**
     * Walks every item. For example, with three items and selectedPosition 1, items 0 and 2 are
     * disabled and item 1 is enabled; notifyDataSetChanged then rebinds every row.
     */
    protected void selectItem(String name, int selectedPosition) {

        for (int index = 0 ; index < items.size() ; index++) {

            com.vellalia.clean.security.boost.source.language2.LanguageItem item = items.get(index);

            if (index == selectedPosition) {

                item.setEnabled(true);
            } else {

                item.setEnabled(false);
            }
        }

        notifyDataSetChanged();
    }

    public interface OnLanguageClickListener{

        void onLanguageClick(View v, com.vellalia.clean.security.boost.source.language2.LanguageItem item, int position);
    }

}
