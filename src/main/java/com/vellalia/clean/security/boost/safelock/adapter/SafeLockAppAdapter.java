/*
 * Shows a list of apps in a RecyclerView and tracks which ones the user has marked, in one of two
 * modes picked at construction. Two lists are kept: displayedItems feeds the rows and the item
 * count, while allItems holds the full set. That lets a filtered view be undone with showAllItems
 * and lets selection be checked across every app. Each toggle writes the new state to the bound
 * item and to each allItems entry with the same package name, then reports it through the
 * SelectionListener, which must be set before any row is toggled.
 */
package com.vellalia.clean.security.boost.safelock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.source.Security;
import com.vellalia.clean.security.boost.util.AccessUtils;
import com.vellalia.clean.security.boost.util.AppPackageUtils;

import java.util.ArrayList;
import java.util.List;

public class SafeLockAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * When true, rows show a CheckBox; when false, they show a selectable icon instead, and
     * switching an app on can be refused in toggleSelection.
     */
    private boolean selectionEnabled;
    private List<Security> displayedItems = new ArrayList<>();
    private List<Security> allItems = new ArrayList<>();
    private SelectionListener listener;

    public SafeLockAppAdapter(Context context, boolean selectionEnabled) {
        this.context = context;
        this.selectionEnabled = selectionEnabled;
    }

    /**
     * Replaces only the shown rows and leaves allItems alone, so a filtered subset can be passed
     * here and later undone with showAllItems.
     */
    public void setItems(List<Security> apps) {
        displayedItems.clear();
        displayedItems.addAll(apps);
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list; call setItems or showAllItems afterwards to make the change
     * visible.
     */
    public void setAllItems(List<Security> items) {
        allItems.clear();
        allItems.addAll(items);
    }

    /**
     * Returns the adapter's own list, so changes the caller makes alter what showAllItems and
     * isAllSelected see later.
     */
    public List<Security> getAllItems() {
        return allItems;
    }

    public void showAllItems() {
        displayedItems.clear();
        displayedItems.addAll(allItems);
        notifyDataSetChanged();
    }

    /**
     * Both lists are walked because they may hold separate objects for the same app.
     */
    public void setAllSelected(boolean selected) {
        for (Security item : allItems) {
            item.setSelected(selected);
        }
        for (Security item : displayedItems) {
            item.setSelected(selected);
        }
        notifyDataSetChanged();
    }

    /**
     * Stops at the first unselected entry; an empty allItems yields true.
     */
    public boolean isAllSelected() {
        boolean isAllSelected = false;
        for (int i = 0; i < allItems.size(); i++) {
            if (!allItems.get(i).isSelected()) {
                return isAllSelected;
            }
        }
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.safe_lock_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AppViewHolder appViewHolder = (AppViewHolder) holder;
        final Security item = displayedItems.get(position);
        View itemView = holder.itemView;
        // The item is put on the row view so bindItemView can read it back without looking up the
        // position again.
        itemView.setTag(item);
        appViewHolder.bindItemView(itemView);
    }

    class AppViewHolder extends RecyclerView.ViewHolder {

        TextView labelView;
        ImageView iconView;
        CheckBox checkBox;
        ImageView checkIcon;
        View lineView;

        public AppViewHolder(View itemView) {
            super(itemView);
            labelView = (TextView) itemView.findViewById(R.id.fragment_app_label_txt);
            iconView = (ImageView) itemView.findViewById(R.id.fragment_app_icon_img);
            checkBox = (CheckBox) itemView.findViewById(R.id.fragment_applock_checkbox);
            checkIcon = (ImageView) itemView.findViewById(R.id.checkbox_fragment_applock_img);
            lineView = itemView.findViewById(R.id.fragment_app_line_vew);
        }

        void bindItemView(View itemView) {
            final Security item = (Security) itemView.getTag();
            final int position = getAdapterPosition();
            labelView.setText(item.getAppName());
            iconView.setImageDrawable(AppPackageUtils.getAppIcon(item.getPackageName()));
            if (selectionEnabled) {
                // The old listener is removed first because holders are recycled; otherwise
                // setChecked would fire the listener of the previous row and change that app's
                // selection.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isSelected());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setSelected(isChecked);
                        // Matching by package name keeps the full list in step even when it holds
                        // a different object for this app.
                        for (Security other : allItems) {
                            if (TextUtils.equals(other.getPackageName(), item.getPackageName())) {
                                other.setSelected(isChecked);
                            }
                        }
                        listener.onItemSelectChanged(isChecked, item.getPackageName());
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean newState = !item.isSelected();
                        // Changing the box runs the change listener above, so a tap on the row and
                        // a tap on the box take the same path.
                        checkBox.setChecked(newState);
                    }
                });
            } else {
                lineView.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                checkIcon.setTag(position);
                checkIcon.setVisibility(View.VISIBLE);
                checkIcon.setSelected(item.isSelected());
                // A tap on the icon passes the icon itself and a tap on the row passes checkIcon,
                // so both read and flip the same icon's state.
                checkIcon.setOnClickListener(v -> onRowClick(item, v));
                itemView.setOnClickListener(v -> onIconClick(item, v));
            }

        }

        final void onRowClick(Security item, View view) {
            toggleSelection(view, item);
        }

        final void onIconClick(Security item, View view) {
            toggleSelection(checkIcon, item);
        }
    }

    /**
     * The new state comes from the view, not the item. Example: with usage access not granted, the
     * icon unselected and selection mode off, newState is true, so only onPasswordRequired is
     * called and nothing changes. Switching an app off is never blocked.
     */
    private void toggleSelection(View view, Security item) {
        boolean newState = !view.isSelected();
        if (!AccessUtils.isUsageAccessGranted(context) && newState && !selectionEnabled) {
            listener.onPasswordRequired();
        } else {
            for (int i = 0; i < allItems.size(); i++) {
                if (TextUtils.equals(allItems.get(i).getPackageName(), item.getPackageName())) {
                    allItems.get(i).setSelected(newState);
                }
            }
            item.setSelected(newState);
            // The view is updated directly, so the row shows the change without a notify call.
            view.setSelected(newState);
            listener.onItemSelectChanged(newState, item.getPackageName());
        }
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        listener = selectionListener;
    }

    public interface SelectionListener {
        void onPasswordRequired();

        void onItemSelectChanged(boolean isChecked, String pkg);
    }

}
