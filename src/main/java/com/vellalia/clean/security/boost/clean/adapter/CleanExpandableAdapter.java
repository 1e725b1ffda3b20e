/*
 * Supplies an expandable list where each group is a JunkType and each child is one of its BaseJunk
 * items, and tells the floating-title list view each row's type. Group rows show the type's title,
 * icon and size, a spinner while the group has no items, and a tri-state checkbox whose change is
 * written back to the JunkType. Child checkbox changes update the junk item, refresh the floating
 * header when it shows that group, redraw the list and notify the child listener. bindGroupHeader
 * has to be called before updateGroupHeader can do anything, because it sets the header view and
 * its group.
 */
package com.vellalia.clean.security.boost.clean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.plugins.clean.FloatTitleExpandableListView;
import com.vellalia.clean.security.boost.plugins.cpu.checkbox.IndeterminateCheckBox;
import com.vellalia.clean.security.boost.source.cleansource.model.JunkType;
import com.vellalia.clean.security.boost.util.AppPackageUtils;
import com.fast.android.boostlibrary.util.FormatUtils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.superx.android.cleanlibrary.model.BaseJunk;

import java.util.List;

public class CleanExpandableAdapter extends BaseExpandableListAdapter implements FloatTitleExpandableListView.ItemTypeProvider {
    /**
     * Optional listeners; while they are null, check changes are applied without notification.
     */
    private OnChildCheckedListener childListener;
    private Context context;
    /**
     * Floating header view and the group it shows, both set by bindGroupHeader and checked in
     * updateGroupHeader.
     */
    private View headerView;
    private int groupIndex;
    private OnGroupCheckedListener groupListener;
    private List<JunkType> junkTypes;
    private FloatTitleExpandableListView listView;

    public interface OnChildCheckedListener {
        void onCheckedChanged(long id, boolean isChecked);
    }

    public interface OnGroupCheckedListener {
        void onCheckedChanged(long id, boolean isChecked);
    }

    public CleanExpandableAdapter(Context context, List<JunkType> types, FloatTitleExpandableListView listView) {
        this.context = context;
        this.junkTypes = types;
        this.listView = listView;
    }

    @Override
    public int getGroupCount() {
        return this.junkTypes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Positions past the end of the list report no children instead of throwing.
        if (groupPosition >= this.junkTypes.size()) {
            return 0;
        }
        return this.junkTypes.get(groupPosition).getJunks().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.junkTypes.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.junkTypes.get(groupPosition).getJunks().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a child id is unique only within its group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View child, ViewGroup parent) {
        GroupHolder holder;
        if (child == null) {
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            child = inflater.inflate(R.layout.clean_first_item, parent, false);
            holder = new GroupHolder();
            holder.layout = (RelativeLayout) child.findViewById(R.id.clean_first_item_layout);
            holder.title = (TextView) child.findViewById(R.id.clean_first_title_textview);
            holder.icon = (ImageView) child.findViewById(R.id.clean_first_title_img);
            holder.size = (TextView) child.findViewById(R.id.clean_first_size_textview);
            holder.checkBox = (IndeterminateCheckBox) child.findViewById(R.id.clean_first_item_checkbox);
            holder.progressBar = (CircularProgressView) child.findViewById(R.id.clean_first_item_progressbar);
            // The holder is kept in the tag, so recycled rows skip the view lookups.
            child.setTag(holder);
        } else {
            holder = (GroupHolder) child.getTag();
        }
        if (groupPosition < this.junkTypes.size()) {
            final JunkType item = this.junkTypes.get(groupPosition);
            // Types 0 and 2 are never shown; finished types without items are hidden too
            boolean isShow = true;
            if (item.getType() == 0 || item.getType() == 2 || (item.isFinished() && item.getJunks().size() <= 0)) {
                isShow = false;
            }
            // 0 is View.VISIBLE and 8 is View.GONE; a hidden group keeps its row but collapses the
            // inner layout.
            holder.layout.setVisibility(isShow ? 0 : 8);
            // The spinner shows while the group has no items and hides once the first item
            // arrives.
            holder.progressBar.setVisibility(item.getJunks().size() <= 0 ? 0 : 8);
            // Title and icon arrays are indexed by type, so a type must lie within both arrays.
            holder.title.setText(JunkType.TITLE_IDS[item.getType()]);
            holder.icon.setBackgroundResource(JunkType.ICON_IDS[item.getType()]);
            holder.size.setText(FormatUtils.formatSize(item.getSize()));
            // 4 is View.INVISIBLE, so an empty group keeps room for the checkbox without showing
            // it.
            holder.checkBox.setVisibility(item.getJunks().size() <= 0 ? 4 : 0);
            // The old listener is cleared before setState, so setting the state here does not fire
            // a callback and write back into another group's item.
            holder.checkBox.setOnStateChangedListener(null);
            holder.checkBox.setState(item.refreshCheckState());
            holder.checkBox.setOnStateChangedListener(new IndeterminateCheckBox.OnStateChangedListener() {
                @Override
                public void onStateChanged(IndeterminateCheckBox checkBox, Boolean checked) {
                    item.setCheckState(checked);
                    if (CleanExpandableAdapter.this.groupListener != null) {
                        // The group's size, not an id, is passed as the first argument.
                        CleanExpandableAdapter.this.groupListener.onCheckedChanged(item.getSize(), checked.booleanValue());
                    }
                    // A full redraw lets the child rows pick up the new check states.
                    CleanExpandableAdapter.this.notifyDataSetChanged();
                }
            });
        }
        return child;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, final boolean isLastChild, View child, ViewGroup parent) {
        ChildHolder holder;
        if (child == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            child = inflater.inflate(R.layout.clean_second_item, parent, false);
            holder = new ChildHolder();
            holder.title = (TextView) child.findViewById(R.id.clean_second_title_textview);
            holder.size = (TextView) child.findViewById(R.id.clean_second_size_textview);
            holder.checkBox = (IndeterminateCheckBox) child.findViewById(R.id.clean_second_item_checkbox);
            holder.icon = (ImageView) child.findViewById(R.id.clean_second_item_img);
            holder.divider = child.findViewById(R.id.clean_second_item_divider);
            holder.layout = child.findViewById(R.id.clean_second_item_layout);
            child.setTag(holder);
        } else {
            holder = (ChildHolder) child.getTag();
        }
        if (groupPosition < this.junkTypes.size()) {
            final BaseJunk junk = this.junkTypes.get(groupPosition).getJunks().get(childPosition);
            // The title and icon are chosen by group position, not by the junk's type: positions 2
            // and 5 show the path with a stock folder or file icon, and position 3 loads the app
            // icon. A position above 5 keeps what the recycled row last showed.
            switch (groupPosition) {
                case 0:
                    holder.title.setText(junk.getTitle());
                    holder.icon.setImageDrawable(junk.getIcon());
                    break;
                case 1:
                    // Residual entries have a formatted string resource appended to their title.
                    holder.title.setText(junk.getTitle() + this.context.getString(R.string.clean_format_junk));
                    holder.icon.setImageDrawable(junk.getIcon());
                    break;
                case 2:
                    holder.title.setText(junk.getPath());
                    holder.icon.setImageResource(R.mipmap.clean_default_folder_ic);
                    break;
                case 3:
                    holder.title.setText(junk.getTitle());
                    holder.icon.setImageDrawable(AppPackageUtils.loadAppIcon(this.context.getPackageManager(), junk.getPackageName()));
                    break;
                case 4:
                    holder.title.setText(junk.getTitle());
                    holder.icon.setImageDrawable(junk.getIcon());
                    break;
                case 5:
                    holder.title.setText(junk.getPath());
                    holder.icon.setImageResource(R.mipmap.clean_default_file_ic);
                    break;
            }
            holder.size.setText(FormatUtils.formatSize(junk.getSize()));
            // The listener is detached before setChecked, so binding a recycled row does not fire
            // a change for another item.
            holder.checkBox.setOnStateChangedListener(null);
            holder.checkBox.setChecked(junk.isChecked());
            // A final copy of the holder so the row click listener can reach the checkbox.
            final ChildHolder holder2 = holder;
            holder.checkBox.setOnStateChangedListener(new IndeterminateCheckBox.OnStateChangedListener() {
                @Override
                public void onStateChanged(IndeterminateCheckBox checkBox, Boolean checked) {
                    junk.setChecked(checked.booleanValue());
                    // The header is refreshed only while this group still exists in the list.
                    if (!CleanExpandableAdapter.this.junkTypes.isEmpty() && CleanExpandableAdapter.this.junkTypes.size() > groupPosition) {
                        CleanExpandableAdapter.this.updateGroupHeader(CleanExpandableAdapter.this.junkTypes.get(groupPosition));
                    }
                    CleanExpandableAdapter.this.notifyDataSetChanged();
                    if (CleanExpandableAdapter.this.childListener != null) {
                        // As with groups, the listener gets the item's size as its first argument.
                        CleanExpandableAdapter.this.childListener.onCheckedChanged(junk.getSize(), checked.booleanValue());
                    }
                }
            });
            // Tapping the row toggles its checkbox
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder2.checkBox.setChecked(!holder2.checkBox.isChecked());
                }
            });
            // 8 is View.GONE: the last child has no divider, and every other child shows one.
            holder.divider.setVisibility(isLastChild ? 8 : 0);
        }
        return child;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // 1: collapsed group header, 2: last child of a group, 3: any other item
    @Override
    public int getItemType(int groupPosition, int childPosition) {
        // childPosition -1 marks a group row. A collapsed group row gives 1. In a group with three
        // children, child 2 gives 2 and child 0 gives 3. An expanded group row with no children
        // also gives 2, because -1 equals 0 - 1.
        if (childPosition == -1 && !this.listView.isGroupExpanded(groupPosition)) {
            return 1;
        }
        return childPosition == getChildrenCount(groupPosition) - 1 ? 2 : 3;
    }

    /**
     * Fills the floating header for groupIndex: the checkbox is always shown and the spinner is
     * hidden. The title and icon are indexed by position rather than by type, and an index past
     * the list leaves the text untouched.
     */
    public void bindGroupHeader(View headerView, int groupIndex) {
        this.headerView = headerView;
        this.groupIndex = groupIndex;
        TextView title = (TextView) headerView.findViewById(R.id.clean_first_title_textview);
        ImageView icon = (ImageView) headerView.findViewById(R.id.clean_first_title_img);
        IndeterminateCheckBox checkBox = (IndeterminateCheckBox) this.headerView.findViewById(R.id.clean_first_item_checkbox);
        TextView size = (TextView) this.headerView.findViewById(R.id.clean_first_size_textview);
        checkBox.setVisibility(0);
        headerView.findViewById(R.id.clean_first_item_progressbar).setVisibility(8);
        if (groupIndex < this.junkTypes.size()) {
            size.setText(FormatUtils.formatSize(this.junkTypes.get(groupIndex).getSize()));
            checkBox.setState(this.junkTypes.get(groupIndex).refreshCheckState());
            title.setText(JunkType.TITLE_IDS[groupIndex]);
            icon.setBackgroundResource(JunkType.ICON_IDS[groupIndex]);
        }
    }

    private void updateGroupHeader(JunkType junk) {
        // Compares the group's type with the header's position, so this relies on a group's type
        // and its position being the same number.
        if (this.headerView != null && junk.getType() == this.groupIndex) {
            IndeterminateCheckBox checkBox = (IndeterminateCheckBox) this.headerView.findViewById(R.id.clean_first_item_checkbox);
            TextView size = (TextView) this.headerView.findViewById(R.id.clean_first_size_textview);
            size.setText(FormatUtils.formatSize(junk.getSize()));
            checkBox.setState(junk.refreshCheckState());
        }
    }

    public void setGroupCheckedListener(OnGroupCheckedListener listener) {
        this.groupListener = listener;
    }

    public void setChildCheckedListener(OnChildCheckedListener listener) {
        this.childListener = listener;
    }

    private static class ChildHolder {
        private View divider;
        private IndeterminateCheckBox checkBox;
        private ImageView icon;
        private View layout;
        private TextView size;
        private TextView title;
    }

    private static class GroupHolder {
        IndeterminateCheckBox checkBox;
        ImageView icon;
        RelativeLayout layout;
        CircularProgressView progressBar;
        TextView size;
        TextView title;
    }
}
