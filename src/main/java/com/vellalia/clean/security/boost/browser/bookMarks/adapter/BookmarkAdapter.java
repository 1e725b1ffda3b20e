package com.vellalia.clean.security.boost.browser.bookMarks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.source.search.suggestion.SuggestionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists bookmarks with a checkbox that shows only in edit mode. selectedItems collects the checked
 * items, and allChecked gives the state of every box not changed since it was set.
 */
public class BookmarkAdapter extends RecyclerView.Adapter {
    /**
     * Keyed by adapter position, not by item. A position with no entry is bound with the
     * allChecked state.
     */
    SparseBooleanArray checkedStates = new SparseBooleanArray();

    private List<SuggestionItem> items = new ArrayList<>();

    private boolean editMode;
    private boolean allChecked;
    private Context context;
    private List<SuggestionItem> selectedItems = new ArrayList<>();

    private OnBookmarkClickListener itemClickListener;

    public BookmarkAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given elements into the adapter's own list and empties the selection.
     */
    public void setItems(List<SuggestionItem> items) {
        this.items.clear();
        this.selectedItems.clear();
        this.checkedStates.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    /**
     * Clears the selection and the recorded box states. When the flag is true, the next bind
     * refills the selection with every item.
     */
    public void setAllChecked(boolean allChecked) {
        this.selectedItems.clear();
        this.checkedStates.clear();
        this.allChecked = allChecked;
        notifyDataSetChanged();
    }

    /**
     * Entering or leaving edit mode always starts with an empty selection.
     */
    public void setEditMode(boolean isEditMode) {
        this.selectedItems.clear();
        this.checkedStates.clear();
        this.editMode = isEditMode;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BookmarkViewHolder) holder, position);
    }

    public BookmarkViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.browse_bookmarket_item, parent, false);
        return new BookmarkViewHolder(root);
    }

    /**
     * Position is captured in tags and listeners at bind time, so it holds only until the row is
     * rebound.
     */
    public void bindItem(final BookmarkViewHolder holder, final int position) {
        final SuggestionItem item = items.get(position);
        if (item == null) {
            return;
        }

        holder.titleView.setText(item.getTitle());
        holder.urlView.setText(item.getUrl());
        holder.itemView.setTag(position);

        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // detach the old listener before re-tagging the recycled checkbox
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(checkedStates.get(position, allChecked));
            // onItemCheckChanged reads this tag to find the row's item, so the tag is set before
            // the listener is attached.
            holder.checkBox.setTag(position);
            holder.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                onItemCheckChanged(holder, item, compoundButton, isChecked);
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // Runs with the listener attached; in edit mode the box already holds this state, so
        // nothing goes through onItemCheckChanged.
        holder.checkBox.setChecked(checkedStates.get(position, allChecked));

        // While all are checked and no box has been changed since, every bind rebuilds the
        // selection as a full copy of items.
        if (allChecked && checkedStates.size() == 0) {
            this.selectedItems.clear();
            this.selectedItems.addAll(this.items);
        }

        holder.itemView.setOnClickListener(v -> {
            onItemClicked(holder, position, v);
        });
        // Replaces the listener set just above. A tap toggles the box from checkedStates and then
        // reports the item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkBox.setChecked(!checkedStates.get(position, allChecked));
                if (itemClickListener != null) {
                    itemClickListener.onBookmarkClick(item);
                }
            }
        });
    }

    /**
     * Keeps checkedStates and selectedItems in step with a box change. Selecting adds by the
     * tagged position. Unselecting removes the item itself and every entry with the same URL.
     */
    final void onItemCheckChanged(BookmarkViewHolder holder, SuggestionItem item, CompoundButton buttonView, boolean isChecked) {
        int position = (int) buttonView.getTag();
        checkedStates.put(position, isChecked);
        if (isChecked) {
            //select
            this.selectedItems.add(this.items.get((int) holder.checkBox.getTag()));
        } else {
            //unselect
            for (int i = this.selectedItems.size() - 1; i >= 0; i--) {
                String itemUrl = item.getUrl();
                if (this.selectedItems.get(i) == item
                        || (!TextUtils.isEmpty(itemUrl) && itemUrl.equals(this.selectedItems.get(i).getUrl()))) {
                    this.selectedItems.remove(i);
                }
            }
        }
    }

    /**
     * Toggles from the recorded state. The checkbox listener does the selection bookkeeping.
     */
    final void onItemClicked(BookmarkViewHolder holder, int position, View v) {
        holder.checkBox.setChecked(!checkedStates.get(position, allChecked));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnBookmarkClickListener(OnBookmarkClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Returns the live list, not a copy. setItems, setAllChecked and setEditMode all empty it.
     */
    public List<SuggestionItem> getSelectedItems() {
        return selectedItems;
    }

    class BookmarkViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView urlView;

        CheckBox checkBox;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.browser_bookmarks_title_textView);
            urlView = itemView.findViewById(R.id.browser_bookmarks_url_textView);
            checkBox = itemView.findViewById(R.id.browser_bookmarks_checkbox);
        }
    }

    public interface OnBookmarkClickListener {
        void onBookmarkClick(SuggestionItem item);
    }
}
