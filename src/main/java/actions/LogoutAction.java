/*
 * Asks the user to confirm logout and, once confirmed, logs out and moves to the registration
 * screen. The constructor has the application component inject errorManager and logoutManager.
 * handle stores the activity and its dialog manager and shows the dialog with this object as
 * confirm listener. onConfirm relies on those stored values, so it acts only after handle has run.
 * The logout callback then starts ComposeRegistrationActivity and finishes the main activity.
 */
package actions;

import android.content.Intent;

import app.core2.AppUtils;
import app.core2.DialogNavigator;
import app.core2.ErrorHandler;
import app.core2.LogoutManager;
import listeners.LogoutCallback;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.ComposeRegistrationActivity;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.views.ConfirmDialog;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

import java.lang.ref.WeakReference;

public class LogoutAction extends MenuAction implements ConfirmDialog.ConfirmDialogConfirmListener {

    protected ErrorHandler errorManager;
    protected LogoutManager logoutManager;

    public LogoutAction() {
            // Injection runs in the constructor; onConfirm later uses the injected managers.
            BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    private DialogNavigator yettelDialogManager;
    private MainActivity mMainActivity;

    /**
     * Passed to logoutManager.logout; when invoked it switches to the registration screen.
     */
    private LogoutCallback onLogoutCallback = () -> {
        navigateToRegistration();
    };

    private void navigateToRegistration() {
        // Does nothing if no activity was stored or AppUtils reports it gone, so no intent is
        // started from a finished activity.
        if (mMainActivity == null || AppUtils.isActivityGone(new WeakReference<>(mMainActivity))) {
            return;
        }
        Intent intent = new Intent(mMainActivity, ComposeRegistrationActivity.class);
        mMainActivity.startActivity(intent);
        // Finishing the main activity leaves the registration activity in its place.
        mMainActivity.finish();
    }


    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        handle(activity, action, "");
    }

    @Override
    public void handle(MainActivity activity, NavigationAction action, String deepLinkURI) {
        mMainActivity = activity;
        yettelDialogManager = activity.getDialogManager();
        // Without a dialog manager no dialog is shown, and onConfirm stays inert because the
        // stored manager is null.
        if (yettelDialogManager != null) {
            yettelDialogManager.showActivateBundle(activity, activity.getString(R.string.logout_title), activity.getString(R.string.logout_message),
                    activity.getString(R.string.logout_tag), this);
        }
    }

    @Override
    public void onConfirm() {
        // Both values come from handle; without them logout is skipped.
        if (mMainActivity != null && yettelDialogManager != null) {
            logoutManager.logout(mMainActivity, yettelDialogManager, errorManager, onLogoutCallback);
        }
    }
}
