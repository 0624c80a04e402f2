package services;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Base of the objects that present the outcome of backend calls to the user. It keeps the dialog it
 * last showed so that release can close it when the screen that owns this object goes away.
 */
public class BaseService {

    private Dialog shownDialog;

    protected void showDialog(Dialog dialog) {
        if (shownDialog != dialog) {
            closeDialog(shownDialog);
        }
        shownDialog = dialog;
        dialog.show();
    }

    protected void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog == shownDialog) {
            shownDialog = null;
        }
    }

    /**
     * A context that is missing, or an activity that is finishing or destroyed, cannot show a
     * dialog.
     */
    protected boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /**
     * Shows a modal spinner for the length of a request; dismiss closes it.
     */
    public void show(Context context) {
        if (isContextInvalid(context)) {
            return;
        }
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(context));
        showDialog(dialog);
    }

    public void dismiss() {
        release();
    }

    /**
     * Closes the dialog still on screen; called when the owning activity or view is destroyed.
     */
    public void release() {
        closeDialog(shownDialog);
    }
}
