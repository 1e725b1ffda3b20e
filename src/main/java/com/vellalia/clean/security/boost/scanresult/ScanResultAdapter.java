/*
 * Turns one ScanResult into a flat list of ScanItem cards and shows them in a RecyclerView, with a
 * blank footer row after the last card. refreshItems builds the list from the scan data.
 * getItemViewType maps each card's type to one of five holder classes, and onBindViewHolder stores
 * the card in the row view's tag so each holder's bind can read it back. Taps are passed to
 * listeners set on the adapter. The remove methods drop cards while keeping the header and footer
 * flags that getDataCount subtracts.
 */
package com.vellalia.clean.security.boost.scanresult;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.source.Security;
import com.vellalia.clean.security.boost.source.scan.result.ScanItem;
import com.vellalia.clean.security.boost.source.scan.result.ScanResult;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.vellalia.clean.security.boost.util.DialogUtils;
import com.vellalia.clean.security.boost.util.MemoryShortcutUtils;
import com.vellalia.clean.security.boost.util.report.EventTracker;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScanResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String LOG_TAG = ScanResultAdapter.class.getSimpleName();
    private final LayoutInflater inflater;
    private Context context;
    private ScanResult scanData;
    private List<ScanItem> items = new ArrayList<>();
    /**
     * True while the list holds a status card made because no virus was found: either the
     * cloud-failure card (type 8) or the no-virus card (type 2).
     */
    private boolean headerAdded;
    /**
     * True while the list holds the zero-count search card that is added because no search history
     * was found.
     */
    private boolean footerAdded;

    private ItemClickListener itemClickListener;
    private RetryListener retryListener;
    private RealTimeListener realTimeListener;
    private VirusIgnoreListener virusIgnoreListener;
    private TrustListener trustListener;
    private BatteryLockListener batteryLockListener;

    /**
     * Builds the card list at once so the adapter has cards before the first layout pass; context
     * is kept for the string and color lookups in refreshItems and the holders.
     */
    public ScanResultAdapter(Context context, ScanResult scanData) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.scanData = scanData;
        refreshItems();
    }

    @Override
    public int getItemCount() {
        // One more than the card count, because the extra last position is the blank footer row,
        // so an empty list still yields 1.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // the last position is always the empty footer
        if (position + 1 == getItemCount()) {
            // View type 100 cannot clash with the card-derived types 0 to 4, and it selects
            // EmptyViewHolder.
            return 100;
        }
        ScanItem item = items.get(position);
        // Card type to view type: 1 (shown while real-time is off) maps to 2, 3 (virus) to 3, 8
        // (cloud failure) to 1 and 9 (battery lock) to 4; every other card type, such as the
        // counted cards 2, 4, 5, 6 and 7, uses the shared card layout 0.
        switch (item.getType()) {
            case 1:
                return 2;
            case 3:
                return 3;
            case 8:
                return 1;
            case 9:
                return 4;
            default:
                return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The footer has no ScanItem behind it, and reading items at this position would run past
        // the end of the list.
        if (viewType == 100) //empty view holder
            return;
        ScanItem item = items.get(position);
        View view = holder.itemView;
        // Each holder's bind reads the card back from this tag, so the tag must be set before bind
        // is called.
        view.setTag(item);

        // The holder class, not the view type, chooses the bind; the footer returned above, so the
        // final branch only ever receives an AllDataViewHolder.
        if (holder instanceof NoNetworkViewHolder) {
            NoNetworkViewHolder vh = (NoNetworkViewHolder) holder;
            vh.bind(view);
        } else if (holder instanceof RealTimeViewHolder) {
            RealTimeViewHolder vh = (RealTimeViewHolder) holder;
            vh.bind(view);
        } else if (holder instanceof VirusViewHolder) {
            VirusViewHolder vh = (VirusViewHolder) holder;
            vh.bind(view);
        } else if (holder instanceof BatteryLockViewHolder) {
            BatteryLockViewHolder vh = (BatteryLockViewHolder) holder;
            vh.bind(view);
        } else {
            AllDataViewHolder vh = (AllDataViewHolder) holder;
            vh.bind(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Each case inflates with attachToRoot false, so the RecyclerView attaches the row itself.
        switch (viewType) {
            case 1:
                vh = new NoNetworkViewHolder(inflater.inflate(R.layout.scanresult_no_network_item, parent, false));
                break;
            case 2:
                vh = new RealTimeViewHolder(inflater.inflate(R.layout.scanresult_real_time_item, parent, false));
                break;
            case 3:
                vh = new VirusViewHolder(inflater.inflate(R.layout.scanresult_virus_des_item, parent, false));
                break;
            case 4:
                vh = new BatteryLockViewHolder(inflater.inflate(R.layout.scanresult_batter_lock_item, parent, false));
                break;
            case 100:
                vh = new EmptyViewHolder(inflater.inflate(R.layout.scanresult_empty_item, parent, false));
                break;
            default:
                vh = new AllDataViewHolder(inflater.inflate(R.layout.scanresult_alldata_item, parent, false));
        }
        return vh;
    }

    /**
     * Walks every card and keeps the last index whose type matches, or -1 if none does; with types
     * [3, 3, 5] and displayType 3 it returns 1.
     */
    public int findPositionOfType(int displayType) {
        int pos = -1;
        for (int i = 0; i < items.size(); i++) {
            ScanItem item = items.get(i);
            if (item.getType() == displayType) {
                pos = i;
            }
        }
        return pos;
    }

    /**
     * Marks the card as loading and shows its spinner; it expects the row at position to be laid
     * out and to use the shared card layout, because the holder is looked up from the RecyclerView
     * and cast.
     */
    public void showProgress(RecyclerView rv, int position) {
        ScanItem item = items.get(position);
        item.setLoading(true);
        AllDataViewHolder vh = (AllDataViewHolder) rv.findViewHolderForAdapterPosition(position);
        vh.progressView.setVisibility(View.VISIBLE);
    }

    private void removeItem(int position) {
        items.remove(position);
        // notifyItemRemoved lets the RecyclerView animate only that row and shift later positions
        // up by one.
        notifyItemRemoved(position);
    }

    /**
     * Types 8 and 2 are header cards and a type 4 card with count 0 is the footer card, so their
     * flags are cleared before removal to keep getDataCount right; a type 4 card with a nonzero
     * count is real data and leaves footerAdded alone.
     */
    public void removeItemOfType(int displayType) {
        int pos = findPositionOfType(displayType);
        if (pos >= 0) {
            if (displayType == 8 || displayType == 2) {
                headerAdded = false;
            } else if (displayType == 4 && items.get(pos).getCount() == 0) {
                footerAdded = false;
            }
            removeItem(pos);
        }
    }

    /**
     * Virus cards store the app's package name, so filePath is compared with getPackageName; when
     * several match, the last one is removed, and nothing happens when none does.
     */
    public void removeVirusItem(String filePath) {
        int pos = -1;
            for (int i = 0; i < items.size(); i++) {
                ScanItem item = items.get(i);
                if (item.getType() == 3 && filePath.equals(item.getPackageName())) {
                    pos = i;
                }
            }
        if (pos >= 0) {
            removeItem(pos);
        }
    }

    // Item count without the status cards added when no virus or search history was found
    public int getDataCount() {
        // With cards [cloud failure, junk, search with count 0] and both flags set, this gives 3 -
        // 1 - 1 = 1.
        int count = items.size();
        if (headerAdded) {
            count--;
        }
        if (footerAdded) {
            count--;
        }
        return count;
    }
    /**
     * Clears the ignore flag on every virus app in the scan data; the card list does not change,
     * so no notify call follows.
     */
    public void uncheckAll() {
        for (Security vm : scanData.getVirusApps()) {
            vm.setIgnore(false);
        }
    }

    /**
     * Returns the first virus app not marked ignored, in scan order, or null when every one is
     * ignored or the list is empty.
     */
    public Security findFirstPending() {
        Iterator<Security> iterator = scanData.getVirusApps().iterator();
        while (iterator.hasNext()) {
            Security vm = iterator.next();
            if (vm.isIgnore()) {
                continue;
            }
            return vm;
        }
        return null;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setRealTimeListener(RealTimeListener realTimeListener) {
        this.realTimeListener = realTimeListener;
    }

    public void setVirusIgnoreListener(VirusIgnoreListener virusIgnoreListener) {
        this.virusIgnoreListener = virusIgnoreListener;
    }

    public void setTrustListener(TrustListener trustListener) {
        this.trustListener = trustListener;
    }

    public void setBatteryLockListener(BatteryLockListener batteryLockListener) {
        this.batteryLockListener = batteryLockListener;
    }

    /**
     * Rebuilds the card list from scratch in a fixed order: one card per virus app, the real-time
     * card, battery lock, browser, search, clipboard and junk cards, then the status cards for no
     * virus and no search history. It only fills and returns the list, so callers must notify the
     * adapter themselves.
     */
    public List<ScanItem> refreshItems() {
        // Both flags are reset so they describe only the cards added below.
        items.clear();
        headerAdded = false;
        footerAdded = false;
        List<Security> virusList = scanData.getVirusApps();
        List<Security> toScanList = scanData.getAllApps();

        if (virusList != null && !virusList.isEmpty()) {
            for (Security vm : virusList) {
                ScanItem item = new ScanItem();
                item.setType(3);
                item.setPackageName(vm.getPackageName());
                item.setDescription(vm.getVirusDes());
                item.setVirusName(vm.getVirusNameInCloud());
                items.add(item);
            }
        }
        // The type 1 card is added only while scanData.isRealTime() is false.
        if (!scanData.isRealTime()) {
            ScanItem item1 = new ScanItem();
            item1.setType(1);
            items.add(item1);
        }
        if (scanData.isBatteryLock()) {
            ScanItem item2 = new ScanItem();
            item2.setType(9);
            items.add(item2);
        }
        List<Security> internetHistories = scanData.getInternetHistories();
        if (internetHistories != null && !internetHistories.isEmpty()) {
            ScanItem item = new ScanItem();
            item.setType(5);
            item.setCount(internetHistories.size());
            item.setTitle(context.getString(R.string.scan_result_type_browser));
            item.setContent(context.getString(R.string.scan_result_type_browser_hint));
            items.add(item);
        }
        List<Security> searchHistories = scanData.getSearchHistories();
        if (searchHistories != null && !searchHistories.isEmpty()) {
            ScanItem item = new ScanItem();
            item.setType(4);
            item.setCount(searchHistories.size());
            item.setTitle(context.getString(R.string.scan_result_type_search));
            item.setContent(context.getString(R.string.scan_result_type_search_hint));
            items.add(item);
        }

        List<Security> clipContents = scanData.getClipContents();
        if (clipContents != null && clipContents.size() > 0) {
            ScanItem item = new ScanItem();
            item.setType(6);
            item.setCount(clipContents.size());
            item.setTitle(context.getString(R.string.scan_result_type_clip));
            item.setContent(context.getString(R.string.scan_result_type_clip_hint));
            items.add(item);
        }
        List<Security> junkList = scanData.getAllJunks();
        int junkCount = junkList != null ? junkList.size() : 0;
        if (junkCount > 0) {
            ScanItem item = new ScanItem();
            item.setType(7);
            item.setCount(junkCount);
            item.setTitle(context.getString(R.string.scan_result_type_junk));

            // Counts distinct, non-empty package names among the junk entries for the hint text;
            // entries from a, a, b and one with an empty package give 2.
            List<String> pkgs = new ArrayList<>();
            for (Security vm : junkList) {
                if (!pkgs.contains(vm.getPackageName())) {
                    if (!TextUtils.isEmpty(vm.getPackageName()))
                        pkgs.add(vm.getPackageName());
                }
            }
            int cnt = pkgs.size();
            item.setContent(context.getString(R.string.scan_result_type_junk_hint, cnt));
            items.add(item);
        }
        // When no virus was found: without network, the cloud-failure card goes to index 0 so it
        // leads the list, and both trackers log the failure; with network, the no-virus card
        // carrying the number of scanned apps goes at the end.
        if (virusList == null || virusList.size() == 0) {
            if (!scanData.isNetWork()) {
                ScanItem item = new ScanItem();
                item.setType(8);
                item.setCount(0);
                item.setTitle(context.getString(R.string.scan_result_type_cloud_fail));
                item.setContent(context.getString(R.string.scan_result_type_cloud_fail_hint));
                EventTracker.getPrimaryTracker().logEvent("cloud_scan_fail");
                EventTracker.getAppsFlyerTracker().logEvent("\u4e91\u67e5\u6740\u626b\u63cf\u5931\u8d25");
                items.add(0, item);
            } else if (toScanList != null && toScanList.size() >= 0) {
                ScanItem item = new ScanItem();
                item.setType(2);
                item.setCount(0);
                item.setTitle(context.getString(R.string.scan_result_type_virus));
                item.setContent(context.getString(R.string.scan_result_type_virus_hint, toScanList.size()));
                items.add(item);
            }
            // Mirrors the branches above: true when the cloud-failure card was added or the
            // scanned-app list exists for the no-virus card; with network and a null app list no
            // card was added, so the flag stays false.
            headerAdded = !scanData.isNetWork() || toScanList != null;
        }
        // Placeholder search card added when no search history was found; AllDataViewHolder styles
        // it with the safe color because its count is 0.
        if (searchHistories == null || searchHistories.size() == 0) {
            ScanItem item = new ScanItem();
            item.setType(4);
            item.setCount(0);
            item.setTitle(context.getString(R.string.scan_result_type_search));
            item.setContent(context.getString(R.string.scan_result_type_search_hint));
            items.add(item);
            footerAdded = true;
        }
        return items;
    }

    public interface RealTimeListener {
        void onRealTimeClick();
    }

    public interface BatteryLockListener {
        /**
         * on is true from the enable button and false from the ignore popup.
         */
        void onToggled(boolean on);
    }

    public interface VirusIgnoreListener {
        /**
         * all is true from a virus card's uninstall button and false from its ignore button.
         */
        void onIgnore(String pkgName, boolean all);
    }

    public interface TrustListener {
        void onTrust(String pkgName);
    }

    public interface RetryListener {
        void onRetry(ScanItem item);
    }

    public interface ItemClickListener {
        void onItemClick(ScanItem item);
    }

    /**
     * Holder for the blank footer row; it needs no bind because onBindViewHolder returns before
     * any holder is used for that row.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class NoNetworkViewHolder extends RecyclerView.ViewHolder {
        private TextView retryView;

        public NoNetworkViewHolder(View itemView) {
            super(itemView);
            retryView = (TextView) itemView.findViewById(R.id.scanresult_retry_tv);
        }

        /**
         * The listener is replaced on every bind, so a recycled row retries the card it now shows,
         * not the one it held before.
         */
        void bind(View view) {
            final ScanItem item = (ScanItem) view.getTag();
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.onRetry(item);
                    }
                }
            });
        }
    }

    private class BatteryLockViewHolder extends RecyclerView.ViewHolder {
        private TextView enableView;
        private ImageView ignoreView;

        public BatteryLockViewHolder(View itemView) {
            super(itemView);
            enableView = (TextView) itemView.findViewById(R.id.scanresult_enable_tv);
            ignoreView = (ImageView) itemView.findViewById(R.id.scanresult_ignore_batter_lock_img);
        }

        void bind(View view) {
            ScanItem item = (ScanItem) view.getTag();
            enableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (batteryLockListener != null)
                        batteryLockListener.onToggled(true);
                }
            });
            ignoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup view is inflated with no parent and anchored to the ignore icon;
                    // tapping it reports the lock as turned off and then dismisses the popup.
                    View v = inflater.inflate(R.layout.common_popwindow_text_view, null);
                    TextView titleView = (TextView) v.findViewById(R.id.commom_popwindow_text);
                    titleView.setText(R.string.scan_result_ignore);
                    final PopupWindow popWindow = DialogUtils.showPopupWindow(v, ignoreView);
                    v.findViewById(R.id.common_popwindow_rlyt).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            batteryLockListener.onToggled(false);
                            if (popWindow != null) {
                                popWindow.dismiss();
                            }
                        }
                    });
                }
            });
        }
    }

    private class RealTimeViewHolder extends RecyclerView.ViewHolder {
        private TextView enableView;

        public RealTimeViewHolder(View itemView) {
            super(itemView);
            enableView = (TextView) itemView.findViewById(R.id.scanresult_enable_tv);
        }

        void bind(View view) {
            ScanItem item = (ScanItem) view.getTag();
            enableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (realTimeListener != null)
                        realTimeListener.onRealTimeClick();
                }
            });
        }
    }

    private class VirusViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView, contentView, descView, containingView;
        private TextView uninstallView, cancelView;
        private ImageView iconView;
        private ImageView trustIconView;
        private ColorStateList defaultContentColors;
        private CharSequence defaultContent;

        public VirusViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.scanresult_virus_icon_img);
            titleView = (TextView) itemView.findViewById(R.id.scanresult_virus_title_img);
            contentView = (TextView) itemView.findViewById(R.id.sacnresult_content_tv);
            // The layout's own text and colors are saved once here so bind can restore them after
            // a card with no description has replaced them with the risk-colored advice; without
            // this, a recycled row would keep showing the advice.
            defaultContentColors = contentView.getTextColors();
            defaultContent = contentView.getText();
            descView = (TextView) itemView.findViewById(R.id.sacnresult_content_des_tv);
            containingView = (TextView) itemView.findViewById(R.id.sacnresult_content_containing_tv);
            uninstallView = (TextView) itemView.findViewById(R.id.sacnresult_uninstall_tv);
            cancelView = (TextView) itemView.findViewById(R.id.sacnresult_cancel_tv);
            trustIconView = (ImageView) itemView.findViewById(R.id.scanresult_add_trustlist_img);
        }

        void bind(View view) {
            final ScanItem item = (ScanItem) view.getTag();
            iconView.setImageDrawable(AppPackageUtils.getAppIcon(item.getPackageName()));
            titleView.setText(AppPackageUtils.getAppLabel(item.getPackageName()));
            // With no description, the content line shows advice in the risk color and the
            // description line is hidden; with one, the saved defaults return and the description
            // is shown.
            if (TextUtils.isEmpty(item.getDescription())) {
                contentView.setTextColor(ContextCompat.getColor(context, R.color.common_risk_color));
                contentView.setText(R.string.virus_dialog_advice);
                descView.setVisibility(View.GONE);
            } else {
                contentView.setTextColor(defaultContentColors);
                contentView.setText(defaultContent);
                descView.setVisibility(View.VISIBLE);
                descView.setText(item.getDescription());
            }
            containingView.setText(context.getString(R.string.virus_dialog_containing, item.getVirusName()));
            uninstallView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (virusIgnoreListener != null)
                        virusIgnoreListener.onIgnore(item.getPackageName(), true);
                }
            });
            // Ignore logs its event to both trackers before passing all as false; nothing is
            // logged when no listener is set.
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (virusIgnoreListener != null) {
                        EventTracker.getPrimaryTracker().logEvent("cloud_scan_ignore");
                        EventTracker.getAppsFlyerTracker().logEvent("\u626b\u63cf\u5230\u75c5\u6bd2\u70b9\u51fb\u5ffd\u7565");
                        virusIgnoreListener.onIgnore(item.getPackageName(), false);
                    }
                }
            });
            // Opens a popup at the trust icon; tapping its row logs the trust event, passes the
            // package name to the trust listener and dismisses the popup.
            trustIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View v = inflater.inflate(R.layout.scanresult_add_trust_list_view, null);
                    final PopupWindow popWindow = DialogUtils.showPopupWindow(v, trustIconView);
                    View rl = v.findViewById(R.id.scanresult_add_whitelist_rlyt);
                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventTracker.getPrimaryTracker().logEvent("cloud_scan_trust");
                            EventTracker.getAppsFlyerTracker().logEvent("\u626b\u63cf\u5230\u75c5\u6bd2\u70b9\u51fb\u4fe1\u4efb");
                            trustListener.onTrust(item.getPackageName());
                            if (popWindow != null) {
                                popWindow.dismiss();
                            }
                        }
                    });
                }
            });


        }
    }

    private class AllDataViewHolder extends RecyclerView.ViewHolder {

        private TextView numView, typeView, contentView;
        private ImageView iconView;
        private CircularProgressView progressView;

        public AllDataViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.scan_result_card_img);
            numView = (TextView) itemView.findViewById(R.id.tv_tittle_num);
            typeView = (TextView) itemView.findViewById(R.id.tv_tittle_type);
            contentView = (TextView) itemView.findViewById(R.id.tv_tittle_content);
            progressView = (CircularProgressView) itemView.findViewById(R.id.scan_result_card_pgb);
        }

        /**
         * Sets the number color and the card icon together, so each type branch in bind styles
         * both and a recycled row keeps nothing from its previous type.
         */
        private void applyStyle(int numColorRes, int iconResId) {
            numView.setTextColor(ContextCompat.getColor(context, numColorRes));
            iconView.setImageResource(iconResId);
        }

        void bind(View view) {
            final ScanItem item = (ScanItem) view.getTag();
            // Colors follow risk: the no-virus card and a zero-count search card use the safe
            // color, browser, clipboard and nonzero search cards use the risk color, and junk uses
            // the danger color.
            if (item.getType() == 2) {
                applyStyle(R.color.common_safe_color, R.mipmap.scanresult_vrius_blue);

            } else if (item.getType() == 4) {
                if (item.getCount() > 0) {
                    applyStyle(R.color.common_risk_color, R.mipmap.search_records);
                } else {
                    applyStyle(R.color.common_safe_color, R.mipmap.search_records_blue);
                }
            } else if (item.getType() == 5) {
                applyStyle(R.color.common_risk_color, R.mipmap.browser_records);

            } else if (item.getType() == 6) {
                applyStyle(R.color.common_risk_color, R.mipmap.scanresult_cipboard);
            } else if (item.getType() == 7) {
                applyStyle(R.color.common_danger_color, R.mipmap.scanresult_junk_found);
                // junk cards show the total size instead of the count
                if (scanData != null) {
                    numView.setText(MemoryShortcutUtils.formatTotalSize(scanData.getAllJunks()));
                }
            }
            // Every other card shows its count; junk skips this step so the size set above is not
            // overwritten.
            if (item.getType() != 7) {
                numView.setText(String.valueOf(item.getCount()));
            }
            typeView.setText(item.getTitle());
            contentView.setText(item.getContent());
            // The listener captures this bind's card, so a recycled row reports the card it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item);
                    }
                }
            });
        }
    }


}
