/*
 * Applies an offers response to the home screen. Error paths end the pull-to-refresh spinner
 * before the default handling; a success with a body is fanned out through the fragment's static
 * accessors to the update dialog, lime notification, system and marketing lists, feature list,
 * offers carousel and journeys. The system and marketing lists are first stored through the
 * fragment's notification filter and then read back, so what is displayed is the filtered list. A
 * popup may follow when the data did not come from a still-valid cache.
 */
package bg.telenor.mytelenor.fragments;

import android.content.Context;

import app.core2.PageNavigator;
import errors.ApiError;
import errors.ServerError;
import app.notification2.LimeNotificationHolder;
import app.gateway.GatewayService;
import app.gateway.RequestHandler;
import tasks.ApiCallback;
import tasks.Task;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.OffersResponse;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.daldaVex.TasNotice;

class OffersCallback extends ApiCallback<OffersResponse> {

    final OffersLoader loader;

    OffersCallback(OffersLoader loader, Task task, Context context, GatewayService dialogPresenter, RequestHandler errorReporter) {
        super(task, context, dialogPresenter, errorReporter);
        this.loader = loader;
    }

    @Override
    public void onApiError(ApiError typedError) {
        // Ends the refresh spinner before the default error handling runs.
        this.loader.fragment.swipeRefreshLayout.setRefreshing(false);
        super.onApiError(typedError);
    }

    @Override
    public void onServerError(ServerError error) {
        this.loader.fragment.swipeRefreshLayout.setRefreshing(false);
        super.onServerError(error);
    }

    @Override
    public void onSuccess(OffersResponse responseData) {
        super.onSuccess(responseData);

        // A missing body or result leaves the screen, spinner included, as it was.
        if(responseData == null || responseData.getOffersResult() == null) {
            return;
        }

        loader.fragment.swipeRefreshLayout.setRefreshing(false);

        // show update notification dialog - show only from offer response
        HomeNotificationsFragment.handleUpdateNotification(loader.fragment, responseData.getOffersResult().getUpdatePrompt());

        HomeNotificationsFragment.setLimeNotification(loader.fragment, LimeNotificationHolder.Companion.create(responseData.getOffersResult().getHeaderNotification()));
        // Storing must come before the show calls below, which read the stored lists back instead
        // of the raw response.
        HomeNotificationsFragment.setNotificationsList(loader.fragment, responseData.getOffersResult().getSystemNotifications(), true);
        HomeNotificationsFragment.setNotificationsList(loader.fragment, responseData.getOffersResult().getMarketingNotifications(), false);
        HomeNotificationsFragment.setSystemNotifications(loader.fragment, responseData, HomeNotificationsFragment.getSystemNotifications(loader.fragment));
        HomeNotificationsFragment.setMarketingNotifications(loader.fragment, responseData, HomeNotificationsFragment.getMarketingNotifications(loader.fragment));
        HomeNotificationsFragment.setFeatureNotifications(loader.fragment, responseData.getOffersResult().getFeatureNotifications());
        HomeNotificationsFragment.setOffers(loader.fragment, responseData);
        HomeNotificationsFragment.handleDaldaVex(loader.fragment, responseData);
        // The popup appears only when the cache was judged invalid before the request or the
        // refresh was forced, and only while the fragment is marked visible; cacheValid true with
        // forceRefresh false skips it.
        if ((!loader.cacheValid || loader.forceRefresh) && responseData.getOffersResult().getPopup() != null && loader.fragment.getUserVisibleHint()) {
            TasNotice tasNotice = responseData.getOffersResult().getPopup();
            if (loader.fragment.navigationHandler != null) {
                // Confirming navigates to the popup's action; the dismiss action does nothing.
                loader.fragment.navigationHandler.showActivateBundleFull(loader.fragment.getContext(), tasNotice.getTitle(), tasNotice.getText(), tasNotice.getAction().getBtnLabel(),
                        () -> showDaldaVex(tasNotice), () -> doNothing(), tasNotice.isAllowDismiss(), true);
            }
        }
    }

    private void showDaldaVex(TasNotice tasNotice) {
        PageNavigator.navigate(((MainActivity) loader.fragment.getActivity()), new SimpleActionItem(tasNotice.getType(), tasNotice.getAction()));
    }


    private static void doNothing() {
    }
}
