/*
 * Maps an integer type code to a new dialog config and wraps it in a new builder, so every call
 * gets its own Dialog.
 */
package com.vellalia.clean.security.boost.util.dialog;

public class DialogFactory {

    public static DialogBuilder2 create(int type) {

        BaseDialog config = null;
        // Codes 0 through 12 each select one dialog class, and codes 0 and 1 select the two master
        // dialog variants. For example, create(8) yields a delete-confirm builder whose tag must
        // be an Integer size. Any other code passes null to the builder.
        switch (type) {

            case 0:
                config = new CommonMasterDialog2();
                break;
            case 1:
                config = new CommonMasterDialog();
                break;
            case 2:
                config = new SafeLockPermissionDialog();
                break;
            case 3:
                config = new GuideInstallDialog();
                break;
            case 4:
                config = new ForceUpdateDialog();
                break;
            case 5:
                config = new FeedbackStarsDialog();
                break;
            case 6:
                config = new FeedbackRateDialog();
                break;
            case 7:
                config = new VirusDialog();
                break;
            case 8:
                config = new DeleteConfirmDialog();
                break;
            case 9:
                config = new BrowseSetDefaultDialog();
                break;
            case 10:
                config = new NotifyBarDialog();
                break;
            case 11:
                config = new IntrudersDialog();
                break;
            case 12:
                config = new ExitJunkCleanDialog();
                break;
            default:
                break;
        }
        return new DialogBuilder2(config);
    }
}
