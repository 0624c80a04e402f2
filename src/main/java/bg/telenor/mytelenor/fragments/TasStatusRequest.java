/*
 * Starts one TAS status request with the refresh flag and the current tab's name, and stores the
 * returned handle on the fragment for cancelling in onDestroy. Any tab other than ABOUT_TAB, null
 * included, is sent as tasPolicyTab.
 */
package bg.telenor.mytelenor.fragments;

import tasks.Task;

import app.model2.DaldaVexTab;

class TasStatusRequest extends Task {
    final DaldaVexFragment fragment;
    final boolean refresh;

    TasStatusRequest(DaldaVexFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void execute() {
        fragment.mTasStatusAsyncTask = fragment.daldaVexApi.getTasStatus(refresh, fragment.mTabToSwitch == DaldaVexTab.ABOUT_TAB ? "tasAboutTab" : "tasPolicyTab", new TasStatusCallback(this, this, fragment.getContext(), fragment.navigationHandler, fragment.errorHandler));
    }
}
