/*
 * Contract between dialog content classes and the code that shows them. The host supplies a
 * context, listeners, texts, an icon and an optional data object, inflates the layout named by
 * getLayoutId, and then calls bindViews with that view and the Dialog showing it.
 */
package com.vellalia.clean.security.boost.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public interface DialogBuilder {

    int getLayoutId();

    void setContext(Context context);
    Context getContext();

    void setOkListener(OkListener listener);
    void setCancelListener(CancelListener listener);
    void setWhitelistListener(WhitelistListener listener);
    void setDismissListener(DialogInterface.OnDismissListener listener);
    void setKeyListener(DialogInterface.OnKeyListener listener);

    void setData(Object object);

    void setTitle(String title);
    void setMessage(String message);
    void setPositiveText(String positiveText);
    void setNegativeText(String negativeText);
    void setIconRes(int iconRes);

    /**
     * Receives the inflated layout and the live Dialog; implementations capture this Dialog in
     * click listeners, so it must be the one that will show the view.
     */
    void bindViews(View mDialogView, Dialog dialog);

    /**
     * The callback interfaces receive the Dialog so the listener can dismiss or cancel it itself.
     */
    public interface OkListener {
        void onOk(Dialog dialog);
    }

    public interface CancelListener {
        void onCancel(Dialog dialog);
    }

    public interface WhitelistListener {
        void onWhitelist(Dialog dialog);
    }

}
