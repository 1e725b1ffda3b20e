/*
 * Holds the state shared by the dialogs in this package: the context, the listener slots and the
 * display fields that DialogBuilder's setters fill. Callers set these before the view is bound.
 * Subclasses read the text and icon fields once in bindViews, so later changes to them do not
 * update views already filled. Listener fields are read when a click happens, so a listener set
 * after binding still takes effect.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.content.Context;
import android.content.DialogInterface;

public abstract class BaseDialog implements DialogBuilder {

    protected Context context;

    protected DialogBuilder.OkListener okListener;
    protected DialogBuilder.CancelListener cancelListener;
    protected DialogBuilder.WhitelistListener whitelistListener;
    protected DialogInterface.OnDismissListener dismissListener;
    protected DialogInterface.OnKeyListener keyListener;

    protected String title;
    protected String message;
    protected String positiveText;
    protected String negativeText;
    /**
     * Zero means no icon; CommonMasterDialog and IntrudersDialog treat 0 as "hide the icon view".
     */
    protected int iconRes;

    /**
     * Untyped payload; VirusDialog casts it to a String package name, so it must be a String for
     * that dialog.
     */
    protected Object data;

    @Override
    public void setOkListener(DialogBuilder.OkListener listener) {
        this.okListener = listener;
    }

    @Override
    public void setCancelListener(DialogBuilder.CancelListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void setWhitelistListener(DialogBuilder.WhitelistListener listener) {
        this.whitelistListener = listener;
    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void setKeyListener(DialogInterface.OnKeyListener listener) {
        this.keyListener = listener;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    @Override
    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    @Override
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    @Override
    public void setData(Object data) {
        this.data = data;
    }

}
