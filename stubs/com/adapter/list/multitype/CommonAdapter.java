/*
 * Stand-in for the single-layout adapter of the RecyclerView adapter library (hongyang's
 * base-rvadapter CommonAdapter), because the library is not served by Maven Central. A
 * MultiTypeAdapter with one delegate that takes every row, inflates the given layout and hands
 * the row to the subclass's convert.
 */
package com.adapter.list.multitype;

import android.content.Context;

import com.adapter.list.multitype.delegate.ItemDelegate;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiTypeAdapter<T> {
    protected int layoutId;

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        this.layoutId = layoutId;
        addItemDelegate(new ItemDelegate<T>() {
            @Override
            public int getLayoutId() {
                return CommonAdapter.this.layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(GenericViewHolder holder, T item, int position) {
                CommonAdapter.this.convert(holder, item, position);
            }
        });
    }

    protected abstract void convert(GenericViewHolder holder, T item, int position);
}
