/*
 * Lists single notification entries newest first and deletes one when it is tapped. setData copies
 * a sorted list into the adapter's own list, and each bound row carries its entry as the view tag.
 * A click removes the system notification, then either drops the row and tells the listener, or,
 * if it was the only row, reports the last item without removing it.
 */
package com.vellalia.clean.security.boost.notify.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.util.notification.ListItemBinder;
import com.quick.android.notifylibrary.NotifyPermissionUtils;
import com.quick.android.notifylibrary.data.model.NotifyMessageEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NotifyMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private Context context;
    private ItemActionListener listener;
    private List<NotifyMessageEntry> messages = new ArrayList<>();
    /**
     * Never changed here, so every row uses the same view type and the one item layout.
     */
    private int viewType = 0;

    public NotifyMessageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * The caller's list is sorted in place before copying; for example, entries at times 100, 300
     * and 200 end up as 300, 200, 100.
     */
    public void setData(List<NotifyMessageEntry> data) {
        messages.clear();
        Collections.sort(data, new Comparator<NotifyMessageEntry>() {
            @Override
            public int compare(NotifyMessageEntry lhs, NotifyMessageEntry rhs) {
                return compareByTimeDesc(lhs, rhs);
            }
        });
        messages.addAll(data);
        notifyDataSetChanged();
    }

    static int compareByTimeDesc(NotifyMessageEntry e1, NotifyMessageEntry e2) {
        // Long.compare avoids the overflow that subtracting two long times and casting the result
        // to int could cause.
        return Long.compare(e2.getTime(), e1.getTime());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder h = (MessageViewHolder) holder;
        NotifyMessageEntry entry = messages.get(position);
        final View item = holder.itemView;
        // The entry travels as the row's tag, so bind and the click handler read the entry for
        // this binding and not a stale one from a recycled view.
        item.setTag(entry);
        h.bind(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.notify_message_item, parent, false);
        return new MessageViewHolder(view);
    }

    public interface ItemActionListener {
        void onLastItemRemoved();

        void onItemRemoved(NotifyMessageEntry itemToRemove);
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        private TextView contentView;
        private TextView timeView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.notify_message_content);
            timeView = (TextView) itemView.findViewById(R.id.notify_message_time);
        }

        void bind(View view) {
            final NotifyMessageEntry tag = (NotifyMessageEntry) view.getTag();
            // The click listener is reset on every bind, so a recycled view's clicks act on its
            // current entry.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(tag, v);
                }
            });
            contentView.setText(tag.getTitle() + ":" + tag.getContent());
            timeView.setText(ListItemBinder.formatTime(tag.getTime()));
        }

        final void onItemClick(NotifyMessageEntry entry, View view) {
            // 删除在通知栏内的消息
            NotifyPermissionUtils.removeNotification(context, entry.getPackageName(), entry.getKey());
            // With one entry left, the list stays intact and only onLastItemRemoved fires; the row
            // is not removed here.
            if (messages.size() == 1) {
                if (listener != null) {
                    listener.onLastItemRemoved();
                }
            } else {
                messages.remove(entry);
                // getAdapterPosition still gives the row's old index here, since the removal is
                // announced only by this call.
                notifyItemRemoved(getAdapterPosition());
                if (listener != null) {
                    listener.onItemRemoved(entry);
                }
            }
        }
    }
}
