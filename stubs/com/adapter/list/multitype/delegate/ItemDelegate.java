/*
 * Stand-in for the item delegate of the RecyclerView adapter library (hongyang's base-rvadapter
 * ItemViewDelegate, here under the readable name this tree uses), because the library is not served
 * by Maven Central. One delegate draws one kind of row of a MultiTypeAdapter; its holder is the
 * project's GenericViewHolder, which is the library's ViewHolder already vendored in the tree.
 */
package com.adapter.list.multitype.delegate;

import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;

public interface ItemDelegate<T> {

    int getLayoutId();

    boolean isForViewType(T item, int position);

    void convert(GenericViewHolder holder, T item, int position);
}
