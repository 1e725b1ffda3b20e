/*
 * Lays out a scan screen header. It holds three scan items (virus, protection and privacy) placed
 * on a circle sized from the screen width, a top background, and one progress ring per item. The
 * constructor inflates the layout, positions the items with ArcGeometry and hides each ring's
 * thumb. The progress setters show a ring's thumb and move it, either at once or animated. The
 * style methods recolour all items together for a risk or danger result. ScanOverlayView masks its
 * drawing with the same circle constants.
 */
package com.vellalia.clean.security.boost.plugins.scan;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vellalia.clean.security.boost.R;
import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.util.ArcGeometry;
import com.vellalia.clean.security.boost.util.DisplayUtil;

/**
 * 圆环view
 */

public class ArcRotateView extends FrameLayout {

    /**
     * Computed once at class load from the screen size, so these values do not follow rotation or
     * resizing. For a width of 1080: arcOffsetY -56, arcRadius 574, topBgHeight 517, since the
     * casts truncate toward zero. centerX is half the screen width.
     */
    public static final int screenWidth = DisplayUtil.getScreenWidth(SpeedApplication.getInstance());
    public static final int centerX = screenWidth / 2;
    public static final int arcOffsetY = (int) (-screenWidth * 0.052f);
    public static final int arcRadius = (int) (screenWidth * 0.532f);
    public static final int topBgHeight = (int) (screenWidth * 0.479f);

    /**
     * These flags gate each item's progress setters. When a flag is false, calls for that item are
     * ignored and its thumb stays hidden.
     */
    private boolean virusEnabled = true;

    private View virusItem;
    private View protectionItem;
    private View privacyItem;

    private boolean protectionEnabled = true;

    private boolean privacyEnabled = true;

    /**
     * This is subtracted from an arc point to get an item's top-left corner, so the arc point sits
     * 57dp right of and below that corner.
     */
    private static final int itemOffsetPx = DisplayUtil.dpToPx(SpeedApplication.getInstance(), 57.0f);

    private ScanItemCropImage virusComplete;
    private ScanItemCropImage protectionComplete;
    private ScanItemCropImage privacyComplete;

    private ImageView virusImg;
    private ImageView protectionImg;
    private ImageView privacyImg;

    private ScanItemProgress virusProgress;

    private ScanItemProgress protectionProgress;

    private ScanItemProgress privacyProgress;

    private View virusBg;
    private View protectionBg;
    private View privacyBg;

    private View topBg;

    public ArcRotateView(Context context) {
        this(context, null);
    }

    public ArcRotateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcRotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.scan_arc_rotate_view, this);

        virusItem = findViewById(R.id.scan_item_virus);
        protectionItem = findViewById(R.id.scan_item_protection);
        privacyItem = findViewById(R.id.scan_item_privacy);

        virusComplete = findViewById(R.id.scan_item_virus_complete);
        protectionComplete = findViewById(R.id.scan_item_protection_complete);
        privacyComplete = findViewById(R.id.scan_item_privacy_complete);

        virusImg = findViewById(R.id.scan_item_virus_img);
        protectionImg = findViewById(R.id.scan_item_protection_img);
        privacyImg = findViewById(R.id.scan_item_privacy_img);

        virusProgress = findViewById(R.id.scan_item_virus_progress);
        protectionProgress = findViewById(R.id.scan_item_protection_progress);
        privacyProgress = findViewById(R.id.scan_item_privacy_progress);

        virusBg = findViewById(R.id.scan_item_virus_bg);
        protectionBg = findViewById(R.id.scan_item_protection_bg);
        privacyBg = findViewById(R.id.scan_item_privacy_bg);

        topBg = findViewById(R.id.scan_top_bg);

        // This runs before layout, while getLeft and getTop are still 0, so setX and setY store
        // these values as translation. That translation is added to wherever layout later places
        // each item. Each item gets the point on the same circle at its own angle: 78, 40 or 116.
        Point virusPoint = ArcGeometry.getArcPoint(centerX, arcOffsetY, arcRadius, 78.0f);
        virusItem.setX(virusPoint.x - itemOffsetPx);
        virusItem.setY(virusPoint.y - itemOffsetPx);

        Point protectionPoint = ArcGeometry.getArcPoint(centerX, arcOffsetY, arcRadius, 40.0f);
        protectionItem.setX(protectionPoint.x - itemOffsetPx);
        protectionItem.setY(protectionPoint.y - itemOffsetPx);

        Point privacyPoint = ArcGeometry.getArcPoint(centerX, arcOffsetY, arcRadius, 116.0f);
        privacyItem.setX(privacyPoint.x - itemOffsetPx);
        privacyItem.setY(privacyPoint.y - itemOffsetPx);

        // Replaces any height from the inflated layout with topBgHeight, so the background follows
        // the same screen-width geometry as the circle.
        topBg.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, topBgHeight));

        // Thumbs start hidden and appear only once a progress setter for that item runs.
        virusProgress.setThumbEnabled(false);
        protectionProgress.setThumbEnabled(false);
        privacyProgress.setThumbEnabled(false);
    }

    /**
     * Recolours all three items and the top background in one step, reading the colour from
     * resources on each call.
     */
    public void setRiskStyle() {
        virusBg.setBackgroundResource(R.drawable.scan_item_risk_oval_bg);
        protectionBg.setBackgroundResource(R.drawable.scan_item_risk_oval_bg);
        privacyBg.setBackgroundResource(R.drawable.scan_item_risk_oval_bg);

        virusProgress.setThumbColor(ContextCompat.getColor(getContext(), R.color.common_risk_scan_item_color));
        protectionProgress.setThumbColor(ContextCompat.getColor(getContext(), R.color.common_risk_scan_item_color));
        privacyProgress.setThumbColor(ContextCompat.getColor(getContext(), R.color.common_risk_scan_item_color));

        topBg.setBackgroundResource(R.drawable.scanresult_risk_bg);
    }

    /**
     * Same steps as setRiskStyle, using the danger drawables and colour.
     */
    public void setDangerStyle() {
        virusBg.setBackgroundResource(R.drawable.scan_item_danger_oval_color);
        protectionBg.setBackgroundResource(R.drawable.scan_item_danger_oval_color);
        privacyBg.setBackgroundResource(R.drawable.scan_item_danger_oval_color);

        virusProgress.setThumbColor(ContextCompat.getColor(getContext(), R.color.common_danger_scan_item_color));
        protectionProgress.setThumbColor(ContextCompat.getColor(getContext(), R.color.common_danger_scan_item_color));
        privacyProgress.setThumbColor(ContextCompat.getColor(getContext(), R.color.common_danger_scan_item_color));

        topBg.setBackgroundResource(R.drawable.scanresult_danger_bg);
    }

    /**
     * Jumps to the value without animation. The value is on the ring's own scale, 0 to a max of
     * 100 unless setMax changed it.
     */
    public void setVirusProgress(float progress) {
        if (virusEnabled) {
            virusProgress.setThumbEnabled(true);
            virusProgress.setProgressImmediately(progress);
        }
    }

    public void setProtectionProgress(float progress) {
        if (protectionEnabled) {
            protectionProgress.setThumbEnabled(true);
            protectionProgress.setProgressImmediately(progress);
        }
    }

    public void setPrivacyProgress(float progress) {
        if (privacyEnabled) {
            privacyProgress.setThumbEnabled(true);
            privacyProgress.setProgressImmediately(progress);
        }
    }

    /**
     * Only the virus item has an animated form. A new call stops any running animation at its
     * current value and continues from there.
     */
    public void animateVirusProgress(float progress, long duration) {
        if (virusEnabled) {
            virusProgress.setThumbEnabled(true);
            virusProgress.animateProgress(progress, duration);
        }
    }

    public void showDanger() {
        setDangerStyle();
    }

    public void showRisk() {
        setRiskStyle();
    }

    /**
     * The int progress and duration widen to float and long for animateVirusProgress, so only the
     * virus ring moves.
     */
    public void startProgress(int progress, int duration) {
        animateVirusProgress(progress, duration);
    }
}
