/*
 * Loads a page configuration for a URL and opens the screen it describes. openWebPage runs a
 * WebPageLoader, which requests the config from ServiceClient.loadWebPage and stores the returned
 * BackgroundTask in callLoadWebView. Its listener cancels that task on API or server errors and
 * hands successful responses to openPageFragment. openPageFragment opens external pages through
 * AppUtils.openUrl; otherwise it sets the orientation and shows a PaymentDetailsFragment built
 * from the config. createWebPageFactory instead returns a factory that builds a WebViewFragment
 * without any request.
 */
package actions;

import android.content.Context;
import android.content.pm.ActivityInfo;

import androidx.fragment.app.Fragment;

import app.core2.AppUtils;
import app.core2.ErrorHandler;
import app.dashboard.PaymentDetailsFragment;
import app.gateway.GatewayService;
import app.gateway.RequestHandler;
import app.model2.Screen;
import app.ui.models.HeaderIcon;
import app.ws.ServiceClient;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.NavigationAction;
import bg.telenor.mytelenor.ws.beans.PageConfigResponse;
import tasks.ApiCallback;
import tasks.Task;
import errors.ApiError;
import errors.ServerError;
import tasks.BackgroundTask;
import webview.WebViewFragment;

import java.util.List;

/**
 * Base for actions that open a private or an external web page.
 */

public class WebPageNavigation extends MenuAction {

    /**
     * Tracks only the latest load; a new load on the same instance replaces the reference, so
     * cancelPendingLoad reaches only the newest task.
     */
    private BackgroundTask<?> callLoadWebView;

    /**
     * Builds the plain WebViewFragment used by the factory; no page config is fetched on this
     * path.
     */
    private static Fragment createFragment(String url, boolean external, Context context) {
        return WebViewFragment.Companion.newInstance(url, external);
    }

    /**
     * pageItemIdOnFocus travels through the loader and arrives as openPageFragment's
     * itemIdOnFocus.
     */
    public void openWebPage(MainActivity activity, String url, String pageItemIdOnFocus, boolean external) {
        new WebPageLoader(this, activity, url, external, pageItemIdOnFocus).run();
    }

    protected Screen.FragmentFactory createWebPageFactory(final String url, final boolean external) {
        // The lambda captures url and external, so the fragment is built only when the factory is
        // invoked with a context.
        return (Context context) -> {
            return WebPageNavigation.this.createFragment(url, external, context);
        };
    }


    /**
     * Cancels the pending page config call, if any.
     */
    private void cancelPendingLoad() {
        if (callLoadWebView != null) {
            callLoadWebView.cancel(true);
        }
    }

    private void openPageFragment(MainActivity activity,
                                  PageConfigResponse response,
                                  String itemId,
                                  String itemIdOnFocus,
                                  boolean external) {

        // The stored task is cancelled here on every success path, before the response is checked.
        cancelPendingLoad();

        // A response without a result or without a URL opens nothing.
        if (response != null &&
                response.getResult() != null &&
                response.getResult().getUrl() != null) {

            final PageConfigResponse.PageConfig page = response.getResult();

            // An external page is handed to AppUtils.openUrl, and the orientation is left
            // untouched.
            if (page.getIsExternal()) {
                AppUtils.openUrl(activity, page.getUrl(), activity.getDialogManager());
                return;
            }

            // apply the page's orientation
            switch (page.getOrientation()) {
                // Any other value, for example "auto", leaves the requested orientation as it was.
                case "landscape":
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    break;
                case "portrait":
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case "both":
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    break;
            }

            String title = page.getWebViewTitle();
            List<HeaderIcon> icons = page.getHeaderIcons();
            String pageUrl = page.getUrl();
            String visualType = page.getVisualType();

            final boolean hasBackButton = page.getHasBackButton();

            // Only the exact value "extended" enables extended mode; null or "Extended" does not.
            final boolean isExtended = null != visualType && visualType.equals("extended");
            final boolean isShareable = page.getIsShareable();

            // The header and footer arguments are the negations of the hide flags, so hideHeader
            // false passes true.
            Fragment nextFragment = PaymentDetailsFragment.newInstanceWithOptions
                    (
                            itemId,
                            itemIdOnFocus,
                            title,
                            icons,
                            pageUrl,
                            hasBackButton,
                            external,
                            isExtended,
                            page.getIsReloadable(),
                            isShareable,
                            !page.getHideHeader(),
                            !page.getHideFooter(),
                            page.getLocate(),
                            page.getScanQR()
                    );

            // Extended pages go to openExtendedFragment, matching the isExtended value given to
            // the fragment.
            if (isExtended) {
                activity.openExtendedFragment(nextFragment);
            } else {
                activity.openFragment(nextFragment);
            }
        }
    }

    /**
     * Does nothing here; the subclasses override it with their own behaviour.
     */
    @Override
    public void execute(MainActivity activity, NavigationAction action) {

    }

    @Override
    public void handle(MainActivity activity, NavigationAction action, String deepLinkURI) {

    }


    /**
     * Keeps the request inputs so the listener can pass them to openPageFragment after the call
     * returns.
     */
    class WebPageLoader extends Task {

        private final WebPageNavigation navigation;
        private final MainActivity activity;
        private final String url;
        private final boolean external;
        private final String pageItemIdOnFocus;

        WebPageLoader(WebPageNavigation component, MainActivity activity, String url, boolean external, String pageItemIdOnFocus) {
            this.navigation = component;
            this.activity = activity;
            this.url = url;
            this.external = external;
            this.pageItemIdOnFocus = pageItemIdOnFocus;
        }

        @Override
        public void run() {
            // The loader is passed to the listener both as its loader and as the owning Task, with
            // showProgress false.
            navigation.callLoadWebView = new ServiceClient(activity).loadWebPage(url, external, "", AppUtils.getAppVersionTag(activity), new WebPageLoadListener(this, this, activity, activity.getDialogManager(), new ErrorHandler(), false));
        }

        class WebPageLoadListener extends ApiCallback<PageConfigResponse> {

            private final WebPageLoader loader;

            WebPageLoadListener(WebPageLoader loader, Task component, Context context, GatewayService gatewayService, RequestHandler errorHandler, boolean showProgress) {
                super(component, context, gatewayService, errorHandler, showProgress);
                this.loader = loader;
            }

            @Override
            public void onApiError(ApiError exception) {
                super.onApiError(exception);
                // On failure the stored task is cancelled and no screen opens.
                loader.navigation.cancelPendingLoad();
            }

            @Override
            public void onServerError(ServerError errorResponse) {
                super.onServerError(errorResponse);
                loader.navigation.cancelPendingLoad();
            }

            @Override
            public void onSuccess(PageConfigResponse response) {
                super.onSuccess(response);
                // loader.url is passed as the itemId argument, so the requested URL becomes the
                // fragment's item id.
                loader.navigation.openPageFragment(loader.activity, response, loader.url, loader.pageItemIdOnFocus, loader.external);
            }
        }

    }
}
