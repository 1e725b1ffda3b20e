package com.vellalia.clean.security.boost.plugins.clean;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list that keeps the row of the group being scrolled through pinned at its top, as
 * a floating title, while that group is expanded. The next group's row pushes it up. A tap on the
 * floating title acts as a tap on the group's row.
 */
public class FloatTitleExpandableListView extends ExpandableListView {

    /**
     * Fills the floating title for a group; expanded tells whether that group is open.
     */
    public interface HeaderBinder {
        void bindHeader(View header, int groupPosition, boolean expanded);
    }

    /**
     * Told by the adapter, for a row (childPosition -1 for the group's own row): 1 a collapsed
     * group row, 2 the last row of an expanded group, 3 any other row.
     */
    public interface ItemTypeProvider {
        int getItemType(int groupPosition, int childPosition);
    }

    private View header;
    private HeaderBinder binder;
    private boolean headerVisible;
    private int headerGroup = -1;
    private int headerOffset;
    private boolean touchOnHeader;

    public FloatTitleExpandableListView(Context context) {
        super(context);
    }

    public FloatTitleExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatTitleExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeaderView(View header, HeaderBinder binder) {
        this.header = header;
        this.binder = binder;
        this.headerGroup = -1;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureHeader();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutHeader();
    }

    private void measureHeader() {
        if (header == null) {
            return;
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() > 0 ? getMeasuredWidth() : getWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
    }

    private void layoutHeader() {
        if (header != null) {
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        updateHeader();
        if (headerVisible) {
            canvas.save();
            canvas.translate(0, headerOffset);
            header.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Works out, from the first visible row, whether the floating title shows, for which group,
     * and how far the next group pushes it up.
     */
    private void updateHeader() {
        headerVisible = false;
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (header == null || adapter == null || !(adapter instanceof ItemTypeProvider) || getChildCount() == 0) {
            return;
        }
        int firstPosition = getFirstVisiblePosition();
        long packed = getExpandableListPosition(firstPosition);
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL) {
            return;
        }
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD ? getPackedPositionChild(packed) : -1;
        int type = ((ItemTypeProvider) adapter).getItemType(group, child);
        if (type == 1) {
            return;
        }
        if (group != headerGroup) {
            headerGroup = group;
            if (binder != null) {
                binder.bindHeader(header, group, isGroupExpanded(group));
            }
            measureHeader();
            layoutHeader();
        }
        int headerHeight = header.getMeasuredHeight();
        headerOffset = 0;
        if (type == 2 && getChildCount() > 1) {
            int nextTop = getChildAt(1).getTop();
            if (nextTop < headerHeight) {
                headerOffset = nextTop - headerHeight;
            }
        } else if (type == 2) {
            int bottom = getChildAt(0).getBottom();
            if (bottom < headerHeight) {
                headerOffset = bottom - headerHeight;
            }
        }
        headerVisible = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerVisible && header != null) {
            boolean inHeader = ev.getY() < header.getMeasuredHeight() + headerOffset;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchOnHeader = inHeader;
                    if (inHeader) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (touchOnHeader) {
                        touchOnHeader = false;
                        if (inHeader) {
                            clickHeaderGroup();
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (touchOnHeader) {
                        touchOnHeader = false;
                        return true;
                    }
                    break;
                default:
                    if (touchOnHeader) {
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void clickHeaderGroup() {
        if (headerGroup < 0) {
            return;
        }
        int flatPosition = getFlatListPosition(getPackedPositionForGroup(headerGroup));
        long id = getExpandableListAdapter().getGroupId(headerGroup);
        View row = null;
        int index = flatPosition - getFirstVisiblePosition();
        if (index >= 0 && index < getChildCount()) {
            row = getChildAt(index);
        }
        performItemClick(row, flatPosition, id);
        // keep the group's row in view after it closes
        if (!isGroupExpanded(headerGroup)) {
            setSelectedGroup(headerGroup);
        }
        headerGroup = -1;
        invalidate();
    }
}
