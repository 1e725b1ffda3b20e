/*
 * Draws a grid of three rows of three dots, plus a bottom row whose middle cell can show a back
 * image, and turns touch gestures into a sequence of dot ids. onDraw calls initLayout on the first
 * draw, once the view size is known, to place the twelve cell centres and load the bitmaps; until
 * then onTouchEvent ignores input. A down touch resets the grid and starts a trace, and moves
 * append dots, sometimes adding the dot halfway between two corner dots. On release, the id list
 * goes to OnPatternListener.checkPattern, and a rejected pattern marks its dots as errors.
 */
package com.vellalia.clean.security.boost.safelock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vellalia.clean.security.boost.R;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    private OnPatternListener drawFinishedListener;
    private Bitmap normalBitmap;
    private Bitmap pressedBitmap;
    private Bitmap errorBitmap;
    private Bitmap backBitmap;
    private Bitmap numberNormalBitmap;
    /**
     * Picks the white bitmaps and line colour, spaces four rows instead of three, and draws the
     * back image at the bottom-middle cell.
     */
    private boolean lockApp;
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint();
    private Paint errorLinePaint = new Paint();
    /**
     * indicates if the drawing-interface has been initialized yet
     */
    private boolean initialized;
    /**
     * 2D-Matrix of all points in the view, that means 12 points in four rows of three
     * consisting of the (x,y) - coordinates; the last row holds the back button
     */
    private PatternPoint[][] cells = new PatternPoint[4][3];
    private float touchX;
    private float touchY;
    private int width;
    private int height;
    /**
     * Grid position of the most recently hit cell, used as the start of the corner-to-corner fill;
     * row 3 means the press began on the bottom row. Both are set to 0 on release.
     */
    private float lastRow;
    private float lastCol;
    /**
     * indicates if there is an action
     */
    private boolean inProgress = false;
    /**
     * Kept in step: the picked points for drawing, and their ids (row * 3 + column, 0 to 8) for
     * checking. Each dot adds one entry to both lists, and reset clears both.
     */
    private ArrayList<PatternPoint> selectedCells = new ArrayList<PatternPoint>();
    private ArrayList<Integer> selectedIds = new ArrayList<Integer>();
    private float columnGap;
    private float rowGap;
    /**
     * Half the dot bitmap height; it is both the touch hit radius and the inset of the outer cell
     * centres from the view edges.
     */
    private float bitmapRadius;
    private int offsetX;
    private float backRadius;

    public PatternLockView(Context context) {
        super(context);
        initialized = false;
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialized = false;
    }

    public PatternLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialized = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before initLayout runs, the cell array holds nulls, so touches are refused; returning
        // false on a down event also stops the rest of that gesture from arriving here.
        if (!initialized) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts from a clean grid, which clears the error marks left by
                // the previous attempt.
                reset();
                int[] selection = getSelectedPoint();
                if (null != selection) {
                    inProgress = true;
                    int selectedRow = selection[0];
                    int selectedColumn = selection[1];
                    lastRow = selectedRow;
                    lastCol = selectedColumn;
                    // Only rows 0 to 2 are pattern dots, so a press on the bottom row records no
                    // id, and only its middle cell notifies the listener. inProgress stays true,
                    // so moving on from there can still pick dots.
                    if (3 != selectedRow) {
                        cells[selectedRow][selectedColumn].type = PatternPoint.TYPE_SELECTED;
                        selectedCells.add(cells[selectedRow][selectedColumn]);
                        selectedIds.add(Integer.valueOf(selectedColumn + (selectedRow * 3)));
                    } else if (1 == selectedColumn) {
                        if (null != drawFinishedListener) {
                            drawFinishedListener.onPatternStarted();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // With no listener, or when the press missed every cell, the attempt counts as
                // failed. Otherwise the listener gets the live selectedIds list, which the next
                // reset empties. A false answer marks every picked dot as an error, so
                // drawConnector switches to the red paint.
                boolean canCheck = null != drawFinishedListener && inProgress;
                boolean failed = canCheck ? !drawFinishedListener.checkPattern(selectedIds) : true;
                if (failed) {
                    for (PatternPoint patternDot : selectedCells) {
                        patternDot.type = PatternPoint.TYPE_ERROR;
                    }
                }
                lastCol = 0;
                lastRow = 0;
                inProgress = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    selection = getSelectedPoint();
                    if (null != selection) {
                        int selectedRow = selection[0];
                        int selectedColumn = selection[1];
                        // A dot already in the trace is skipped, so each id appears at most once.
                        if (!selectedCells.contains(cells[selectedRow][selectedColumn])) {
                            if (3 != selectedRow) {
                                // The fill applies only when the previous and new cells are both
                                // corners (row 0 or 2, column 0 or 2) and the probe point lands on
                                // some cell. From (0,0) to (0,2), the row stays 0 and the halved
                                // column difference is 1, so cell (0,1), id 1, is added first;
                                // from (0,0) to (2,2) the added cell is (1,1), id 4.
                                if (lastRow != 3 && lastRow != 1 && lastCol != 1 && selectedRow != 1 && selectedColumn != 1) {
                                    int[] point = findCellAt(columnCenter(Math.abs((lastRow - selectedRow) / 2f)), rowCenter(Math.abs((lastCol - selectedColumn) / 2f)));
                                    if (null != point) {
                                        int centerRow = lastRow - selectedRow != 0 ? (int) Math.abs((lastRow - selectedRow) / 2f) : (int) lastRow;
                                        int centerColumn = lastCol - selectedColumn != 0 ? (int) Math.abs((lastCol - selectedColumn) / 2f) : (int) lastCol;
                                        if (!selectedCells.contains(cells[centerRow][centerColumn])) {
                                            cells[centerRow][centerColumn].type = PatternPoint.TYPE_SELECTED;
                                            selectedCells.add(cells[centerRow][centerColumn]);
                                            selectedIds.add(Integer.valueOf(centerRow * 3 + centerColumn));
                                        }
                                    }
                                }
                                // The new dot is appended after any fill, so ids follow path
                                // order, and it becomes the start point for the next fill check.
                                cells[selectedRow][selectedColumn].type = PatternPoint.TYPE_SELECTED;
                                selectedCells.add(cells[selectedRow][selectedColumn]);
                                selectedIds.add(Integer.valueOf(selectedColumn + (selectedRow * 3)));
                                lastRow = selectedRow;
                                lastCol = selectedColumn;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Every handled event triggers a redraw, so the trailing line follows the finger.
        postInvalidate();
        return true;
    }

    /**
     * Scans row by row, including the undrawn bottom row, and returns {row, column} for the first
     * cell whose centre lies within bitmapRadius of the touch, or null if the touch falls between
     * dots.
     */
    private int[] getSelectedPoint() {
        PatternPoint curnt = new PatternPoint(touchX, touchY);
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                if (cells[i][j].distanceTo(curnt) < bitmapRadius) {
                    return new int[]{i, j};
                }
            }
        }
        return null;
    }

    // 获取(x,y)处的点
    private int[] findCellAt(float x, float y) {
        // Same scan as getSelectedPoint, but for a given point; it is called only to test whether
        // the fill probe hits a cell.
        PatternPoint curnt = new PatternPoint(x, y);
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                if (cells[i][j].distanceTo(curnt) < bitmapRadius) {
                    return new int[]{i, j};
                }
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout happens here rather than in a constructor because getWidth and getHeight are only
        // meaningful once the view has been measured.
        if (!initialized) {
            initLayout();
        }
        drawCells(canvas);
        // Connectors join the picked dots in pick order, and each line takes its colour from the
        // earlier dot's state.
        if (selectedCells.size() > 0) {
            PatternPoint previousDot = selectedCells.get(0);
            for (int i = 1; i < selectedCells.size(); i++) {
                PatternPoint dot = selectedCells.get(i);
                drawConnector(canvas, previousDot, dot);
                previousDot = dot;
            }
            if (inProgress) {
                // draw connector when moving...
                drawConnector(canvas, previousDot, new PatternPoint(touchX, touchY));
            }
        }
    }

    private void drawConnector(Canvas canvas, PatternPoint first, PatternPoint last) {
        // The start point always comes from selectedCells, so it is either selected or error.
        if (first.type == PatternPoint.TYPE_SELECTED) {
            canvas.drawLine(first.x, first.y, last.x, last.y, linePaint);
        } else if (first.type == PatternPoint.TYPE_ERROR) {
            canvas.drawLine(first.x, first.y, last.x, last.y, errorLinePaint);
        }
    }

    private void drawCells(Canvas canvas) {
        // Each bitmap's top-left corner is offset by its radius, which centres it on the cell.
        if (lockApp) {
            canvas.drawBitmap(backBitmap, cells[3][1].x - backRadius, cells[3][1].y - backRadius, bitmapPaint);
        }
        // The loop stops before the bottom row, so those cells are hit-tested but never drawn as
        // dots.
        for (int i = 0; i < cells.length - 1; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                if (cells[i][j].type == PatternPoint.TYPE_NORMAL) {
                    canvas.drawBitmap(normalBitmap, cells[i][j].x - bitmapRadius, cells[i][j].y - bitmapRadius, bitmapPaint);
                } else if (cells[i][j].type == PatternPoint.TYPE_SELECTED) {
                    canvas.drawBitmap(pressedBitmap, cells[i][j].x - bitmapRadius, cells[i][j].y - bitmapRadius, bitmapPaint);
                } else if (cells[i][j].type == PatternPoint.TYPE_ERROR) {
                    canvas.drawBitmap(errorBitmap, cells[i][j].x - bitmapRadius, cells[i][j].y - bitmapRadius, bitmapPaint);
                }
            }
        }
    }

    private void initLayout() {
        errorLinePaint.setColor(0xffff0000);
        errorLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.applock_pattern_password_press_line));
        if (!lockApp) {
            normalBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_pattern_normal);
            pressedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_pattern_pressed);
            errorBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_pattern_error);
            linePaint.setColor(ContextCompat.getColor(getContext(), R.color.common_txt_color));
        } else {
            linePaint.setColor(ContextCompat.getColor(getContext(), R.color.common_white_color));
            normalBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_white_pattern_normal);
            pressedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_white_pattern_press);
            errorBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_white_pattern_error);
        }
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.applock_pattern_password_press_line));
        // getHeight returns an int, so this is integer division: a 75-pixel bitmap gives a radius
        // of 37.
        bitmapRadius = normalBitmap.getHeight() / 2;
        width = getWidth();
        height = getHeight();
        int dis = Math.abs(width - height);
        // With width 600 and radius 40, columnGap is 260 and the column centres are at x = 40, 300
        // and 560.
        columnGap = (width - 2f * bitmapRadius) / 2f;
        // Without lockApp, the bottom row's centres coincide with row 2, and because
        // getSelectedPoint reaches row 2 first, the bottom row is never hit. With lockApp, a
        // height of 800 gives rowGap 240 and rows at y = 40, 280, 520 and 760.
        if (!lockApp) {
            rowGap = (height - 2f * bitmapRadius) / 2f;
        } else {
            rowGap = (height - 2f * bitmapRadius) / 3f;
            offsetX = dis / 2;
            backBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_password_back);
            numberNormalBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_number_password_normal);
            backRadius = backBitmap.getHeight() / 2;
        }
        cells[0][0] = new PatternPoint(bitmapRadius, bitmapRadius);
        cells[0][1] = new PatternPoint(columnGap + bitmapRadius, bitmapRadius);
        cells[0][2] = new PatternPoint(width - bitmapRadius, bitmapRadius);
        cells[1][0] = new PatternPoint(bitmapRadius, rowGap + bitmapRadius);
        cells[1][1] = new PatternPoint(columnGap + bitmapRadius, rowGap + bitmapRadius);
        cells[1][2] = new PatternPoint(width - bitmapRadius, rowGap + bitmapRadius);
        cells[2][0] = new PatternPoint(bitmapRadius, rowGap * 2 + bitmapRadius);
        cells[2][1] = new PatternPoint(columnGap + bitmapRadius, rowGap * 2 + bitmapRadius);
        cells[2][2] = new PatternPoint(width - bitmapRadius, rowGap * 2 + bitmapRadius);
        cells[3][0] = new PatternPoint(bitmapRadius, height - bitmapRadius);
        cells[3][1] = new PatternPoint(columnGap + bitmapRadius, height - bitmapRadius);
        cells[3][2] = new PatternPoint(width - bitmapRadius, height - bitmapRadius);
        // Set last, after every cell exists, so onTouchEvent never reads a null cell.
        initialized = true;
    }

    /**
     * Maps 0 to the left centre x, 1 to the middle, and any other value to the right.
     */
    private float columnCenter(float column) {
        if (column == 0) {
            return bitmapRadius;
        } else if (column == 1) {
            return columnGap + bitmapRadius;
        } else {
            return width - bitmapRadius;
        }
    }

    private float rowCenter(float row) {
        return bitmapRadius + rowGap * row;
    }

    /**
     * clear the pattern lock view
     */
    public void reset() {
        // Cells can still be null before initLayout, hence the check below; inProgress, lastRow
        // and lastCol are left unchanged.
        selectedIds.clear();
        selectedCells.clear();
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                if (null != cells[i][j]) {
                    cells[i][j].type = PatternPoint.TYPE_NORMAL;
                }
            }
        }
        postInvalidate();
    }

    /**
     * Must be called before the first draw, since initLayout reads this flag only once to choose
     * bitmaps, colours and row spacing.
     */
    public void setLockApp(boolean lockApp) {
        this.lockApp = lockApp;
    }

    public void setOnDrawFinishedListener(OnPatternListener drawFinishedListener) {
        this.drawFinishedListener = drawFinishedListener;
    }

    /**
     * onPatternStarted fires when a press lands on the bottom-middle cell. checkPattern receives
     * the ids in pick order and returns true to accept them or false to show the error state.
     */
    public interface OnPatternListener {
        void onPatternStarted();

        boolean checkPattern(List<Integer> selectedIds);
    }
}
