/*
 * Binds a type-2 finish item as a three-column grid of hot words. For an ItemFinishModel, convert
 * creates a fresh HotWordAdapter and grid layout on the row's RecyclerView, loads the model's
 * words, sets the text colour, and forwards word taps to the select listener.
 */
package com.vellalia.clean.security.boost.finish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.browser.main.HotWordAdapter;
import com.vellalia.clean.security.boost.source.finishsource.model.FinishModelBase;
import com.vellalia.clean.security.boost.source.finishsource.model.ItemFinishModel;
import com.vellalia.clean.security.boost.source.search.HotWord;
import com.adapter.list.multitype.delegate.ItemDelegate;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;

public class HotWordDelegate implements ItemDelegate<FinishModelBase> {
    private OnHotWordSelectListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.finish_native_hot_word_item;
    }

    @Override
    public boolean isForViewType(FinishModelBase item, int position) {
        return item.getType() == 2;
    }

    @Override
    public void convert(GenericViewHolder holder, FinishModelBase item, int position) {
        // A type-2 item that is not an ItemFinishModel leaves the row as the layout inflated it.
        if (item != null && item instanceof ItemFinishModel) {
            ItemFinishModel model = (ItemFinishModel) item;
            Context context = SpeedApplication.getInstance();
            RecyclerView hotWordRecycler = (RecyclerView) holder.getView(R.id.end_native_hot_word_recycler);
            // A new adapter and layout manager are made on every bind, so a recycled row never
            // shows the previous model's words.
            HotWordAdapter adapter = new HotWordAdapter(context);
            hotWordRecycler.setLayoutManager(new GridLayoutManager(context, 3));
            hotWordRecycler.setAdapter(adapter);
            adapter.setItems(model.getItems());
            adapter.setTextColor(Color.parseColor("#cdffffff"));
            adapter.setOnItemClickListener(new HotWordAdapter.HotWordClickListener() {
                @Override
                public void onItemClick(HotWord hotWord) {
                    // The listener field is read when a word is tapped, so setListener takes
                    // effect even for rows bound earlier.
                    if (listener != null) {
                        listener.onHotWordSelected(hotWord);
                    }
                }
            });
        }
    }

    /**
     * Returns this, so FinishAdapter can create and configure the delegate in one expression.
     */
    public HotWordDelegate setListener(OnHotWordSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnHotWordSelectListener {
        void onHotWordSelected(HotWord hotWord);
    }
}
