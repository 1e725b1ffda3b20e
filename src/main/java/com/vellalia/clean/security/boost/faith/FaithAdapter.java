/*
 * Shows package names as rows with the app's icon, label and a delete button. Each row's package
 * name is stored as the item view's tag in onBindViewHolder and read back in bind. Tapping delete
 * removes the name from the adapter's own list and then tells the FaithAdapterListener, first with
 * onListEmpty if the list became empty and then with onItemRemoved.
 */
package com.vellalia.clean.security.boost.faith;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.util.AppPackageUtils;

import java.util.ArrayList;
import java.util.List;

public class FaithAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;

    /**
     * This value never changes, so every row reports type 0 and uses the one layout.
     */
    private int viewType = 0;

    private List<String> items = new ArrayList<>();

    private FaithAdapterListener listener;

    private Context context;

    public FaithAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the names into the adapter's own list, so later changes to the passed list do not
     * show up here.
     */
    public void replaceItems(List<String> replaceItems) {
        items.clear();
        items.addAll(replaceItems);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        return new FaithViewHolder(inflater.inflate(R.layout.notify_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FaithViewHolder viewHolder = (FaithViewHolder) holder;
        View view = holder.itemView;
        // The tag carries the package name into bind, which reads it back from the view.
        view.setTag(items.get(position));
        viewHolder.bind(view);
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(FaithAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Called only after the adapter has already updated its own list.
     */
    public interface FaithAdapterListener {
        void onItemRemoved(String packageName);

        void onListEmpty();
    }

    class FaithViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private ImageView unflag;

        public FaithViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.notify_app_icon_img);
            this.title = (TextView) itemView.findViewById(R.id.notify_app_title_tv);
            this.unflag = (ImageView) itemView.findViewById(R.id.notify_app_off_img);
        }

        void bind(View view) {
            String packageName = (String) view.getTag();
            icon.setImageDrawable(AppPackageUtils.getAppIcon(packageName));
            title.setText(AppPackageUtils.getAppLabel(packageName));
            unflag.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.notify_delete));
            // A new listener is attached on each bind, so a recycled holder deletes the package it
            // currently shows.
            unflag.setOnClickListener(RemoveClickListener.create(this, packageName));
        }

        final void removeItem(String packageName, View clickView) {
            // With no listener set, a tap does nothing and the row stays in the list.
            if (listener != null) {
                // Removes only the first entry equal to the name; any duplicates after it stay.
                items.remove(packageName);
                notifyDataSetChanged();
        
                // This check runs before onItemRemoved, so the listener sees the empty state
                // first.
                if (items.size() == 0) {
                    listener.onListEmpty();
                }
                listener.onItemRemoved(packageName);
            }
        }
    }
}
