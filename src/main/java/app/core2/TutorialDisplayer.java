/*
 * Shows tutorial dialogs once per key, the key being the category text followed by the tutorial
 * id. showIfNeeded returns false while InfoPopupManager holds popups or the key is already in the
 * seen set. Otherwise it fetches the tutorial from the backend and, if a page address comes back,
 * opens a dialog whose callback adds the key to the seen set in preferences. isSeen, markSeen and
 * fetchPage use the same key format or the same fetch directly.
 */
package app.core2;

import android.content.Context;

import java.util.function.Consumer;

import tasks.ApiCallback;
import logging.Logger2;
import app.ws.TelenorApi;

import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.TutorialResponse;

public class TutorialDisplayer {
    protected TelenorApi backendCommunicationFacade;
    protected SharedPreferencesManager sharedPreferencesManager;
    protected ErrorHandler errorManager;

    public TutorialDisplayer() {
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    private boolean isTutorialDisplayed(String key) {
        // The set is read twice because getTutorialsSeen returns null when nothing was recorded,
        // and contains cannot run on null.
        return this.sharedPreferencesManager.getTutorialsSeen() != null && this.sharedPreferencesManager.getTutorialsSeen().contains(key);
    }

    private void markDisplayed(String tutorialId) {
        saveTutorialSeen(tutorialId);
    }

    private void saveTutorialSeen(String tutorialId) {
        this.sharedPreferencesManager.addTutorialSeen(tutorialId);
    }

    private void showTutorial(Context context, DialogNavigator dialogNavigator, String url, String tutorialKey) {
        // The key is recorded only when the dialog invokes the callback, not when the fetch
        // succeeds.
        dialogNavigator.showTutorialDialog(context, url, () -> markDisplayed(tutorialKey));
    }

    public boolean showIfNeeded(Context context, DialogNavigator dialogNavigator, String category, String tutorialId) {
        // Pending popups take priority; no fetch starts and the tutorial is not marked.
        if (!InfoPopupManager.getPopups().isEmpty()) {
            return false;
        }
        // Example: category "home" and id "2" give the key "home2".
        String tutorialKey = String.format("%s%s", category, tutorialId);
        if (isTutorialDisplayed(tutorialKey)) {
            return false;
        }
        // The logged value is the literal true, not the result of the check.
        Logger2.log("Mobilo", "Tutorial isTutorialDisplayed = " + true);
        this.backendCommunicationFacade.fetchTutorial(category, tutorialId, new ApiCallback<TutorialResponse>(context, dialogNavigator, this.errorManager) {
            @Override
            public void onSuccess(TutorialResponse response) {
                // super.onSuccess runs first so the base callback's handling happens before the
                // dialog opens.
                super.onSuccess(response);
                // A missing result, a null address or an empty address shows nothing and leaves
                // the key unseen, so a later call fetches again.
                if (!(response.getTutorialResult() == null || response.getTutorialResult().getUrl() == null || response.getTutorialResult().getUrl().isEmpty())) {
                    TutorialDisplayer.this.showTutorial(context, dialogNavigator, response.getTutorialResult().getUrl(), tutorialKey);
                }
            }
        });
        // true means a fetch was started, not that the dialog was shown.
        return true;
    }

    public boolean isSeen(String category, String tutorialId) {
        return isTutorialDisplayed(String.format("%s%s", category, tutorialId));
    }

    public void markSeen(String category, String tutorialId) {
        markDisplayed(String.format("%s%s", category, tutorialId));
    }

    /**
     * Fetches the tutorial whether or not it was seen; the page address, null when the response
     * has none, goes to onPage.
     */
    public void fetchPage(Context context, DialogNavigator dialogNavigator, String category, String tutorialId, Consumer<String> onPage) {
        this.backendCommunicationFacade.fetchTutorial(category, tutorialId, new ApiCallback<TutorialResponse>(context, dialogNavigator, this.errorManager) {
            @Override
            public void onSuccess(TutorialResponse response) {
                super.onSuccess(response);
                // Unlike showIfNeeded, an empty address is passed on as it is, and a null response
                // is checked before use.
                onPage.accept(response == null || response.getTutorialResult() == null ? null : response.getTutorialResult().getUrl());
            }
        });
    }
}
