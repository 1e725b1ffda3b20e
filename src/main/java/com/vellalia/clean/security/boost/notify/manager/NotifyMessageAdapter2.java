/*
 * Two-level notification list. Each outer row is one app's NotifyMessage, showing its label, icon
 * and a message-count badge, plus a nested NotifyMessageAdapter of that app's NotifyMessageEntry
 * items. setApps replaces the backing list. Each bind builds a fresh inner adapter whose callbacks
 * edit the same NotifyMessage and list that this adapter holds. A row can go through its delete
 * button or because its inner list empties; either removal is reported to the optional
 * AppActionListener given to setListener.
 */
package com.vellalia.clean.security.boost.notify.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.bgabadge.BGABadgeLinearLayout;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.quick.android.notifylibrary.data.model.NotifyMessage;
import com.quick.android.notifylibrary.data.model.NotifyMessageEntry;

import java.util.ArrayList;
import java.util.List;

public class NotifyMessageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private final LayoutInflater inflater;
    private PackageManager packageManager;
    /**
     * This private field is never reassigned, so every row reports view type 0 and
     * onCreateViewHolder ignores its argument.
     */
    private int viewType = 0;

    /**
     * The adapter owns this copy of the rows: setApps copies into it, so later changes to the
     * caller's list do not reach the adapter. Removals here change this list, while message
     * removals change the shared NotifyMessage objects.
     */
    private List<NotifyMessage> apps = new ArrayList<>();
    private AppActionListener listener;

    public NotifyMessageAdapter2(Context context) {
        this.context = context;
        this.packageManager = this.context.getPackageManager();
        inflater = LayoutInflater.from(context);
    }

    public int getAppCount() {
        return apps.size();
    }

    /**
     * Clears and refills rather than replacing the reference, then redraws every row; an empty
     * list leaves zero rows.
     */
    public void setApps(List<NotifyMessage> apps) {
        this.apps.clear();
        this.apps.addAll(apps);
        this.notifyDataSetChanged();
    }

    public void setListener(AppActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return getAppCount();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppViewHolder) {
            AppViewHolder notifyHolder = (AppViewHolder) holder;
            // The row's NotifyMessage reaches bind through the item view's tag, which bind reads
            // back and casts.
            NotifyMessage app = this.apps.get(position);
            View view = holder.itemView;
            view.setTag(app);
            notifyHolder.bind(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(inflater.inflate(R.layout.notify_app_message_item, parent, false));
    }


    class AppViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private BGABadgeLinearLayout countBadge;
        private TextView nameText;
        private ImageView deleteButton;
        private RecyclerView messageRecycler;
        private NotifyMessageAdapter messageAdapter;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.notify_message_icon_img);
            this.countBadge = itemView.findViewById(R.id.notify_message_num_tv);
            this.nameText = itemView.findViewById(R.id.notify_message_name_tv);
            this.deleteButton = itemView.findViewById(R.id.notify_message_delete_img);
            this.messageRecycler = itemView.findViewById(R.id.notify_message_recycler);
        }

        void bind(View itemView) {
            NotifyMessage app = (NotifyMessage) itemView.getTag();
            nameText.setText(AppPackageUtils.getAppLabel(app.getPackageName()));
            iconView.setImageDrawable(AppPackageUtils.getAppIcon(app.getPackageName()));

            deleteButton.setOnClickListener(DeleteClickListener.create(this, app));
            // The badge is capped at two digits: 7 messages show "7", 99 show "99", and 100 or
            // more show "99+".
            int badgeCount = app.getMessages().size();
            if (badgeCount < 100) {
                countBadge.showTextBadge(String.valueOf(badgeCount));
            } else {
                countBadge.showTextBadge("99+");
            }
            List<NotifyMessageEntry> messages = app.getMessages();
            // A new inner adapter is made on each bind, so a recycled row never keeps the previous
            // app's messages or callbacks.
            messageAdapter = new NotifyMessageAdapter(context);
            messageAdapter.setData(messages);
            messageAdapter.setListener(new NotifyMessageAdapter.ItemActionListener() {
                @Override
                public void onLastItemRemoved() {
                    // Runs when the inner list empties: the app is taken out of the outer list and
                    // reported to the listener.
                    apps.remove(app);
                    if (listener != null) {
                        listener.onAppRemoved(app);
                    }
                }

                @Override
                public void onItemRemoved(NotifyMessageEntry message) {
                    // Keeps the shared NotifyMessage in step with the inner list and recomputes
                    // the badge with the same cap; for example, going from 100 to 99 messages
                    // turns "99+" into "99".
                    app.getMessages().remove(message);
                    int messageCount = app.getMessages().size();
                    if (messageCount < 100) {
                        countBadge.showTextBadge(String.valueOf(messageCount));
                    } else {
                        countBadge.showTextBadge("99+");
                    }
                    if (listener != null) {
                        listener.onMessageRemoved(message);
                    }
                }
            });
            // the nested list is laid out in full and scrolls with the outer list
            LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            messageRecycler.setLayoutManager(layoutManager);
            messageRecycler.setAdapter(messageAdapter);
        }


        /**
         * Called from DeleteClickListener. It removes the app with List.remove, which matches by
         * equals, then animates out the row at the holder's current adapter position, then tells
         * the listener.
         */
        final void removeApp(NotifyMessage app, View v) {
            NotifyMessageAdapter2.this.apps.remove(app);
            notifyItemRemoved(getAdapterPosition());
            if (listener != null) {
                listener.onAppRemoved(app);
            }
        }
    }


    /**
     * Callbacks for the host: onMessageRemoved fires once per deleted entry, and onAppRemoved
     * fires when a whole app row goes, either by its delete button or because its last message was
     * removed.
     */
    public interface AppActionListener {

        void onMessageRemoved(NotifyMessageEntry message);

        void onAppRemoved(NotifyMessage app);
    }


}
