/*
 * Holds the pixel targets toward which ChargeDialogActivity's header animation moves its views and
 * sizes the emoji, each converted once from dp.
 */
package com.vellalia.clean.security.boost.charge;

import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.util.DisplayUtil;

public class DialogDimens {

    /**
     * Every value is computed when the class is first used, through
     * SpeedApplication.getInstance(), so that instance must exist by then. A later change of
     * display density does not update these values.
     */
    public static final float emojyX = DisplayUtil.dpToPx(SpeedApplication.getInstance(), 81);
    public static final float emojyY = DisplayUtil.dpToPx(SpeedApplication.getInstance(), 62);
    public static final float statusTitleX = DisplayUtil.dpToPx(SpeedApplication.getInstance(), 149);
    public static final float statusTitleY = DisplayUtil.dpToPx(SpeedApplication.getInstance(), 63);
    public static final float statusTxtX = DisplayUtil.dpToPx(SpeedApplication.getInstance(), 144);
    public static final float statusTxtY = DisplayUtil.dpToPx(SpeedApplication.getInstance(), 82);
    public static final float infoLayoutY = DisplayUtil.dpToPx(SpeedApplication.getInstance(), 140);
    public static final float emojySize = DisplayUtil.dpToPx(SpeedApplication.getInstance(), 52);
}
