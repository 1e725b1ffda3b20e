package com.vellalia.clean.security.boost.ailocklib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Holds a ready-made view, such as a header or footer row. create only calls the constructor.
 */
public class GenericViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private View itemView;
    private SparseArray<View> views;

    public GenericViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        views = new SparseArray<>();
    }


    public static GenericViewHolder create(Context context, View itemView) {
        return new GenericViewHolder(context, itemView);
    }

}
