/*
 * Sends the user to PIN confirmation when a device PIN is stored, or to PIN creation when none is.
 * Dependencies are injected in the constructor, so sharedPreferences is set before execute or
 * handle can run.
 */
package actions;

import android.content.Intent;

import javax.inject.Inject;

import app.core2.SharedPreferencesManager;
import bg.telenor.mytelenor.activities.ConfirmPinActivity;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.NavigationAction;
import pin.PinFragment;

public class PinGuardedAction extends MenuAction {

    @Inject
    SharedPreferencesManager sharedPreferences;

    public PinGuardedAction() {
        BaseApplication.getInstance().getBaseComponent()
                .inject(this);
    }

    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        handle(activity, action, "");
    }

    @Override
    public void handle(MainActivity activity, NavigationAction action, String id) {
        // Only a null result counts as having no PIN.
        if (sharedPreferences.getDevicePin() != null) {
            Intent intent = new Intent(activity, ConfirmPinActivity.class);
            // NO_HISTORY is added to whatever flags the intent already has, so the confirm screen
            // is not kept in the back stack once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | intent.getFlags());
            activity.launchActivity(intent);
        } else {
            // device hasn't PIN set yet. So will show pin creation
            activity.openFragment(new PinFragment());
        }
    }

}
