/*
 * Draws a 4x3 numeric keypad and turns taps into a list of key indexes reported through
 * OnPasswordInputListener. Key centres and bitmaps are set up lazily on the first onDraw from the
 * view's actual size, and touches are ignored until then. A tap counts only when the finger lifts
 * over the same key it went down on. Digit keys append row*3+col, the bottom-right key deletes the
 * last entry, and the bottom-left key cancels. Once four or more indexes are held,
 * onPatternComplete receives them and the list is cleared.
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

public class NumberLockView extends View {
    private OnPasswordInputListener listener;
    /**
     * Rows 0 to 2 hold digits 1 to 9, and row 3 holds cancel, 0 and delete; filled by
     * initResources.
     */
    private PatternPoint[][] points = new PatternPoint[4][3];
    private float dotRadius;
    /**
     * Key pressed at ACTION_DOWN as {row, col}; null when the press did not land on a key.
     */
    private int[] selectedPoint;
    /**
     * Key currently under the finger, refreshed on every move and compared with selectedPoint on
     * release.
     */
    private int[] downPoint;
    private boolean initialized = false;
    private Bitmap normalDotBitmap;
    private Bitmap pressedDotBitmap;
    private Bitmap deleteBitmap;
    private Bitmap backBitmap;
    private boolean lockApp;
    /**
     * Keys highlighted on press, returned to normal by resetPointStates.
     */
    private ArrayList<PatternPoint> visitedPoints = new ArrayList<>();
    /**
     * Entered keys as row*3+col, so digits 1 to 9 are stored as 0 to 8 and the 0 key as 10.
     */
    private ArrayList<Integer> selectedIndexes = new ArrayList<>();
    float touchX;  // 触摸点的X坐标
    float touchY;  // 触摸点的Y坐标

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);  // 画布画笔

    public NumberLockView(Context context) {
        super(context);
    }

    public NumberLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Key positions exist only after the first draw, so earlier touches are not consumed.
        if (!initialized) return false;
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selectedPoint = getSelectedPoint();
                downPoint = getSelectedPoint();
                if (selectedPoint != null) {
                    // Highlights the pressed key; the highlight is cleared on release through
                    // visitedPoints.
                    points[selectedPoint[0]][selectedPoint[1]].type = PatternPoint.TYPE_SELECTED;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                downPoint = getSelectedPoint();
                break;
            case MotionEvent.ACTION_UP:
                if (selectedPoint != null) {
                    int selectedX = selectedPoint[0];
                    int selectedY = selectedPoint[1];
                    // Sliding off the key before lifting drops the tap without adding, deleting or
                    // cancelling.
                    if (downPoint != null && arraysEqual(downPoint, selectedPoint)) {
                        if (selectedX == 3 && selectedY == 2) {
                            if (selectedIndexes.size() > 0) {
                                this.selectedIndexes.remove(selectedIndexes.size() - 1);
                                if (listener != null) {
                                    // Passes the new size, which is the position just removed,
                                    // e.g. 3 entries become 2 and 2 is reported.
                                    listener.onPointRemoved(selectedIndexes.size());
                                }
                            }
                        } else if (selectedX == 3 && selectedY == 0) {
                            //返回键事件

                            if (listener != null) {
                                listener.onCancel();
                            }
                        } else {
                            // For example row 1, column 2 (the key labelled 6) stores 5.
                            this.selectedIndexes.add(selectedX * 3 + selectedY);
                            if (listener != null) {
                                // Zero-based position of the entry just added.
                                listener.onPointAdded(selectedIndexes.size() - 1);
                            }
                        }
                    }
                    // Recorded even for a dropped tap so the reset below also clears its
                    // highlight.
                    visitedPoints.add(points[selectedX][selectedY]);
                    selectedPoint = null;
                }
                resetPointStates();
                // Checked after every release, so the fourth entry completes the input at once and
                // the list starts empty again.
                if (listener != null && selectedIndexes != null && selectedIndexes.size() >= 4) {
                    listener.onPatternComplete(selectedIndexes);
                    clearSelection();
                }
                break;
        }
        postInvalidate();
        return true;
    }

    private int[] getSelectedPoint() {
        // Scans row by row and returns the first key whose centre lies within dotRadius of the
        // touch, or null if none does.
        PatternPoint touchPoint = new PatternPoint(touchX, touchY);
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                if (points[i][j].distanceTo(touchPoint) < dotRadius) {
                    return new int[]{i, j};
                }
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!initialized) {
            // Deferred to drawing time because getWidth and getHeight only hold real values after
            // layout.
            initResources();
        }
        drawButtons(canvas);
    }

    private void drawButtons(Canvas canvas) {
        // The delete image always sits on the bottom-right key; the back image appears on the
        // bottom-left key only in lock mode.
        canvas.drawBitmap(deleteBitmap, points[3][2].x - deleteBitmap.getWidth() / 2, points[3][2].y - deleteBitmap.getHeight() / 2, paint);
        if (lockApp) {
            canvas.drawBitmap(backBitmap, points[3][0].x - backBitmap.getWidth() / 2, points[3][0].y - backBitmap.getHeight() / 2, paint);
        }
        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                if (points[i][j].type == PatternPoint.TYPE_NORMAL) {
                    canvas.drawBitmap(normalDotBitmap, points[i][j].x - dotRadius, points[i][j].y - dotRadius, paint);
                } else if (points[i][j].type == PatternPoint.TYPE_SELECTED) {
                    canvas.drawBitmap(pressedDotBitmap, points[i][j].x - dotRadius, points[i][j].y - dotRadius, paint);
                }
                // Row 3 labels only its middle key, as 0, while other rows show row*3+col+1; the
                // offsets move the text towards the key centre.
                if (i == 3) {
                    if (j == 1) {
                        canvas.drawText("0", points[i][j].x - dotRadius / 3, points[i][j].y + dotRadius / 2, paint);
                    }
                } else {
                    canvas.drawText(i * 3 + j + 1 + "", points[i][j].x - dotRadius / 3, points[i][j].y + dotRadius / 2, paint);
                }
            }
        }
    }

    private void initResources() {
        // lockApp is read only here, once, so setLockApp must be called before the first draw to
        // affect images, colour and text size; in lock mode the normal and pressed dot images are
        // swapped.
        if (!lockApp) {
            paint.setTextSize(getResources().getDimension(R.dimen.applock_number_password_textsize));
            paint.setColor(ContextCompat.getColor(getContext(), R.color.common_txt_color));
            normalDotBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_number_password_normal);
            pressedDotBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_number_password_press);
            deleteBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_number_password_normal_delete);
        } else {
            paint.setTextSize(getResources().getDimension(R.dimen.applock_number_password_locker_textsize));
            paint.setColor(ContextCompat.getColor(getContext(), R.color.common_white_color));
            normalDotBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_number_password_press);
            pressedDotBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_number_password_normal);
            deleteBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_number_password_press_delete);
        }
        backBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_password_back);
        // Integer halving of the bitmap height, e.g. a 61 px image gives a radius of 30.
        dotRadius = normalDotBitmap.getHeight() / 2;
        int w = getWidth();
        int h = getHeight();

        // Column step spreads three centres from dotRadius to w - dotRadius, e.g. w 300 and radius
        // 30 give x 30, 150 and 270.
        float paddingX = (w - dotRadius * 2) / 2;
        // Row step splits the remaining height into thirds for four rows, e.g. h 400 and radius 30
        // give y 30, 143.3, 256.7 and 370, the last set as h - dotRadius.
        float paddingY = (h - dotRadius * 2) / 3;

        points[0][0] = new PatternPoint(dotRadius, dotRadius);
        points[0][1] = new PatternPoint(dotRadius + paddingX, dotRadius);
        points[0][2] = new PatternPoint(w - dotRadius, dotRadius);

        points[1][0] = new PatternPoint(dotRadius, dotRadius + paddingY);
        points[1][1] = new PatternPoint(dotRadius + paddingX, dotRadius + paddingY);
        points[1][2] = new PatternPoint(w - dotRadius, dotRadius + paddingY);

        points[2][0] = new PatternPoint(dotRadius, dotRadius + paddingY * 2);
        points[2][1] = new PatternPoint(dotRadius + paddingX, dotRadius + paddingY * 2);
        points[2][2] = new PatternPoint(w - dotRadius, dotRadius + paddingY * 2);

        points[3][0] = new PatternPoint(dotRadius, h - dotRadius);
        points[3][1] = new PatternPoint(dotRadius + paddingX, h - dotRadius);
        points[3][2] = new PatternPoint(w - dotRadius, h - dotRadius);
        initialized = true;
    }

    /**
     * Only the key types change; visitedPoints keeps its entries.
     */
    public void resetPointStates() {
        if (visitedPoints.size() != 0) {
            for (PatternPoint point : visitedPoints) {
                point.type = PatternPoint.TYPE_NORMAL;
            }
        }
        postInvalidate();
    }

    public void clearSelection() {
        if (selectedIndexes.size() != 0) {
            selectedIndexes.clear();
        }
    }

    public void setLockApp(boolean lockApp) {
        this.lockApp = lockApp;
    }

    public void setOnDrawFinishedListener(OnPasswordInputListener listener) {
        this.listener = listener;
    }

    /**
     * Element-wise comparison of two {row, col} pairs; both arrays must be non-null.
     */
    private boolean arraysEqual(int[] array1, int[] array2) {
        if (array1.length != array2.length) {
            return false;
        }

        for (int i = 0; i < array1.length; i++) {
            if (array1[i] != array2[i]) {
                return false;
            }
        }

        return true;
    }

    public interface OnPasswordInputListener {
        void onPointAdded(int index);

        void onPointRemoved(int index);

        void onCancel();

        boolean onPatternComplete(List<Integer> tag);
    }
}
