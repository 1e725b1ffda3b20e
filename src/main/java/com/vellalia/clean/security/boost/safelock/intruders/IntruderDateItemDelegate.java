/*
 * Renders one date group as a formatted date heading above a three-column grid of that date's
 * photos. Each bind builds a fresh IntruderPhotoAdapter for the nested grid. A tap on a photo goes
 * to whichever of the two optional listeners were set through the chainable setters.
 */
package com.vellalia.clean.security.boost.safelock.intruders;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.source.applock.model.IntruderDate;
import com.vellalia.clean.security.boost.source.applock.model.IntruderRecord;
import com.vellalia.clean.security.boost.source.applock.model.IntruderRecordList;
import com.vellalia.clean.security.boost.util.TimeUtil;
import com.adapter.list.multitype.delegate.ItemDelegate;
import com.vellalia.clean.security.boost.ailocklib.adapter.GenericViewHolder;

public class IntruderDateItemDelegate implements ItemDelegate<IntruderDate> {

    private OnIntruderSelectListener selectListener;
    private OnPhotoSelectListener photoSelectListener;

    @Override
    public boolean isForViewType(IntruderDate item, int position) {
        // Accepts every item, so this delegate is the only row type its adapter uses.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.safe_lock_intruders_datephoto_item;
    }

    @Override
    public void convert(GenericViewHolder holder, final IntruderDate item, final int position) {
        holder.setText(R.id.app_lock_photo_tv, TimeUtil.format(item.getDate()));
        RecyclerView rv = holder.getView(R.id.app_lock_photo_rv);
        // The nested adapter is rebuilt on every bind, so a recycled row never keeps the previous
        // date's photos.
        rv.setAdapter(new IntruderPhotoAdapter(rv.getContext().getApplicationContext(), item.getRecords(),
                new IntruderPhotoDelegate.OnPhotoClickListener() {
                    @Override
                    public void onPhotoClick(IntruderRecord list, int position1) {
                        if (selectListener != null) {
                            // Wraps all of this date's records together with the tapped photo's
                            // index, so the receiver gets the whole group and not just the single
                            // photo.
                            IntruderRecordList records = new IntruderRecordList.Builder()
                                    .records(item.getRecords()).position(position1).build();
                            selectListener.onSelect(records, position);
                        }
                        if (photoSelectListener != null) {
                            photoSelectListener.onPhotoSelect(list);
                        }
                    }
                }));
        // Three photos per grid row.
        rv.setLayoutManager(new GridLayoutManager(holder.getConvertView().getContext(), 3));
    }

    public IntruderDateItemDelegate setSelectListener(OnIntruderSelectListener listener) {
        this.selectListener = listener;
        return this;
    }

    public IntruderDateItemDelegate setPhotoSelectListener(OnPhotoSelectListener listener) {
        this.photoSelectListener = listener;
        return this;
    }

    public interface OnIntruderSelectListener {
        void onSelect(IntruderRecordList items, int position);
    }

    public interface OnPhotoSelectListener {
        void onPhotoSelect(IntruderRecord item);
    }
}
