package actions;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.fragments.DaldaVexFragment;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class OpenDaldaVexHomeAction extends MenuAction {
    @Override
    public void execute(MainActivity activity, NavigationAction action) {
        // Replaces instead of opening, with tab 0, the same index as ABOUT_TAB_POSITION in
        // OpenDaldaVexAction.
        activity.replaceFragment(DaldaVexFragment.newInstance(0));
    }
}
