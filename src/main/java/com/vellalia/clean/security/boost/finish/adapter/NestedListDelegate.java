/*
 * Binds a type-4 finish item as a vertical list inside the row. For a ScoreFinishModel, it puts a
 * linear layout manager and a new DeviceOptimizeAdapter over the model's score items. The two
 * optimize listeners are stored by chained setters and handed to each nested adapter when it is
 * built.
 */
package com.vellalia.clean.security.boost.finish.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.source.finishsource.model.FinishModelBase;
import com.vellalia.clean.security.boost.source.finishsource.model.ScoreFinishModel;
import com.adapter.list.multitype.delegate.ItemDelegate;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;

public class NestedListDelegate implements ItemDelegate<FinishModelBase> {
    private DeviceOptimizeItemDelegate.OnOptimizeItemClickListener optimizeItemListener;
    private DeviceOptimizeRateDelegate.OnOptimizeRateClickListener optimizeRateListener;

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler;
    }

    @Override
    public boolean isForViewType(FinishModelBase item, int position) {
        return item.getType() == 4;
    }

    @Override
    public void convert(GenericViewHolder holder, FinishModelBase item, int position) {
        // Any other model of type 4 leaves the inner RecyclerView without an adapter.
        if (item != null && item instanceof ScoreFinishModel) {
            ScoreFinishModel model = (ScoreFinishModel) item;
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.common_recycler);
            Context context = SpeedApplication.getInstance();
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Listeners are captured when the nested adapter is built, so calling a setter after a
            // row is bound affects only rows bound later.
            recyclerView.setAdapter(new DeviceOptimizeAdapter(context, model.getScoreItems(), optimizeItemListener, optimizeRateListener));
        }
    }

    /**
     * Returns this, so the calls chain in FinishAdapter's constructor.
     */
    public NestedListDelegate setOptimizeItemListener(DeviceOptimizeItemDelegate.OnOptimizeItemClickListener listener) {
        this.optimizeItemListener = listener;
        return this;
    }

    public NestedListDelegate setOptimizeRateListener(DeviceOptimizeRateDelegate.OnOptimizeRateClickListener listener) {
        this.optimizeRateListener = listener;
        return this;
    }
}
