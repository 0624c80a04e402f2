/*
 * Runs a single subscribe, unsubscribe or delete call for one card token and keeps the inputs the
 * callback reads back.
 */
package app.dashboard;

import java.util.List;

import tasks.Task;

class CardActionTask extends Task {
    final CardDetailFragment fragment;
    final String cardToken;
    final List action;
    final boolean finishOnSuccess;

    CardActionTask(CardDetailFragment fragment, String cardToken, List list, boolean value) {
        this.fragment = fragment;
        this.cardToken = cardToken;
        this.action = list;
        this.finishOnSuccess = value;
    }

    @Override
    public void execute() {
        // The returned handle replaces the fragment's previous one, so onDestroy cancels only the
        // latest request.
        fragment.manageCardAsyncTask = this.fragment.backendFacade.manageCard(this.cardToken, this.action, new CardActionCallback(this, this, this.fragment.getContext(), this.fragment.dialogManager, this.fragment.errorManager));
    }
}
