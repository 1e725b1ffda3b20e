/*
 * Stand-in for the multi-type adapter of the RecyclerView adapter library (hongyang's
 * base-rvadapter MultiItemTypeAdapter, here under the readable name this tree uses), because the
 * library is not served by Maven Central. Each row goes to the first added ItemDelegate that takes
 * it; the delegate's index is the row's view type, and its layout is inflated into a
 * GenericViewHolder that the delegate then fills.
 */
package com.adapter.list.multitype;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adapter.list.multitype.delegate.ItemDelegate;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter<T> extends RecyclerView.Adapter<GenericViewHolder> {
    protected Context context;
    protected List<T> datas;
    private final List<ItemDelegate<T>> delegates = new ArrayList<>();

    public MultiTypeAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public MultiTypeAdapter<T> addItemDelegate(ItemDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = datas.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemDelegate takes the item at position " + position);
    }

    @Override
    public GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(delegates.get(viewType).getLayoutId(), parent, false);
        return GenericViewHolder.create(context, itemView);
    }

    @Override
    public void onBindViewHolder(GenericViewHolder holder, int position) {
        delegates.get(holder.getItemViewType()).convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
