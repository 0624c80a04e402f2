/*
 * Shared singleton that owns one blocking progress dialog. createDialog must run first with a
 * Context; after that, showLoading and dismissLoading show and hide that same dialog.
 */
package app.signing;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class LoadingDialogManager {
    private LoadingDialog dialog;

    private static LoadingDialogManager instance;

    public static LoadingDialogManager getInstance() {
        if (instance == null) {
            instance = new LoadingDialogManager();
        }

        return instance;
    }

    public LoadingDialogManager() {

    }

    /**
     * Replaces any earlier dialog, so later show and dismiss calls act on the one built for this
     * context.
     */
    public void createDialog(Context context) {
        this.dialog = new LoadingDialog(context);
    }

    public void showLoading() {
        // Stops a repeated showLoading call from showing an already visible dialog again.
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    public void dismissLoading() {
        this.dialog.dismiss();
    }

    private class LoadingDialog extends Dialog {
        private LoadingDialog(Context context) {
            super(context, ThemeIds.Theme);
            // Not cancelable, so back presses and outside touches leave the dialog open until
            // dismissLoading runs.
            this.setCancelable(false);
            this.addContentView(new ProgressBar(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
