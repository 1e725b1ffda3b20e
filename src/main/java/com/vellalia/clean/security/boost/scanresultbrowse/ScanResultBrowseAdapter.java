/*
 * RecyclerView adapter that shows a list of Security items with one row layout. The type chosen by
 * the activity picks the row icon, 0 for search history and 1 for browser history, and each row
 * shows the item's title. Row clicks are forwarded to an optional listener along with the row
 * position.
 */
package com.vellalia.clean.security.boost.scanresultbrowse;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.source.Security;

import java.util.ArrayList;

/**
 * Adapter
 */
public class ScanResultBrowseAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private static final String TAG = ScanResultBrowseAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Never changes, so every row uses the same holder type and bindItem can always cast to
     * ScanResultBrowseHolder.
     */
    private int mViewType = 0;
    private ArrayList<Security> mItems = new ArrayList<>();
    private final LayoutInflater mInflater;
    private OnItemClickListener mListener = null;
    private int mType;

    public interface OnItemClickListener {
        public void onItemClick(View itemView, int pos);
    }

    public ScanResultBrowseAdapter(Context context, ArrayList<Security> items, int type) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Keeps the caller's list rather than a copy; a null list makes getItemCount throw.
        mItems = items;
        mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder item = createItemHolder(parent, viewType);
        return item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only source of holders.
        bindItem((ScanResultBrowseHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mViewType;
    }

    public void bindItem(ScanResultBrowseHolder viewHolder, int position) {
        Security security = mItems.get(position);
        // Types other than 0 and 1 leave the icon from the layout, or from a recycled row.
        if (mType == 0) {
            viewHolder.mResultImg.setImageResource(R.mipmap.search_history);
        } else if (mType == 1) {
            viewHolder.mResultImg.setImageResource(R.mipmap.browser_history);
        }
        viewHolder.mResultText.setText(security.getTitle());
        // The position is stored on each bind, so a recycled view reports its current row when
        // clicked.
        viewHolder.itemView.setTag(position);
    }

    public ScanResultBrowseHolder createItemHolder(ViewGroup parent, int viewType) {
        // 引用 Xml 文件
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.scanresult_browse_item, parent, false);
        ScanResultBrowseHolder holder = new ScanResultBrowseHolder(view);

        // One listener, this adapter, serves every row; the row is told apart through the view
        // tag.
        view.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped when no listener has been set.
        if (mListener != null) {
            mListener.onItemClick(view, (Integer) view.getTag());
        }
    }
}
