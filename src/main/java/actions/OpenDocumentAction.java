/*
 * Opens the action's URL through AppUtils.openUrl from the main activity or any BaseActivity; both
 * execute overloads lead to showDocument.
 */
package actions;

import app.core2.AppUtils;
import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.NavigationAction;

public class OpenDocumentAction extends MenuAction {
	@Override
	public void execute(MainActivity activity, NavigationAction action) {
		showDocument(activity, action);
	}

	/**
	 * Opens the action's document from a screen other than the main one.
	 */
	public void execute(BaseActivity activity, NavigationAction action) {
		showDocument(activity, action);
	}

	public void showDocument(BaseActivity baseActivity, NavigationAction action) {
		// A null action or a null or empty URL does nothing.
		if (action != null && action.getUrl() != null && !action.getUrl().isEmpty()) {
			AppUtils.openUrl(baseActivity, action.getUrl(), baseActivity.getDialogManager());
		}
	}
}
