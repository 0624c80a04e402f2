package deeplink

import android.net.Uri
import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.ws.beans.ActionParam
import bg.telenor.mytelenor.ws.beans.NavigationAction
import bg.telenor.mytelenor.ws.beans.SimpleActionItem
import app.core2.PageNavigator
import app.model2.NavigationTarget

/**
 * Routes incoming deep link URIs to the appropriate screens within the application.
 *
 * The router reads the "screen" query parameter, resolves it to a
 * [NavigationTarget] and dispatches to a `handleXxx` method. Handlers either
 * open the screen directly or forward selected query parameters as a
 * [NavigationAction] inside a [SimpleActionItem] to [PageNavigator.navigate].
 */
object DeepLinkRouter : DeepLinkManager {

    // ── Screen handlers ──────────────────────────────────────────────────────

    override fun handle(uri: Uri?, mainActivity: MainActivity) {
        if (uri == null) return

        // getBooleanQueryParameter treats a value of "false" or "0" as absent, so "screen=0" drops
        // the link like a missing parameter.
        val screen = if (hasQueryFlag(uri, "screen")) {
            uri.getQueryParameter("screen")
        } else {
            return
        }

        // Screen values that NavigationTarget does not recognise are dropped without navigating.
        val target = NavigationTarget.fromType(screen) ?: return
        dispatchScreen(uri, target, mainActivity)
    }

    /**
     * Routes a [target] and [uri] to the matching `handleXxx` method. Targets
     * without a handler are ignored.
     *
     * Whole-screen navigations use `PageNavigator.navigateTo`; the remaining
     * handlers extract query parameters and forward to generic helpers below.
     */
    private fun dispatchScreen(uri: Uri, target: NavigationTarget, mainActivity: MainActivity) {
        // Each target goes to exactly one handler; targets not listed here do nothing.
        when (target) {
            // Screens with no query parameters.
            NavigationTarget.INVOICE_PAYMENT_WITH_CARD -> handleInvoicePaymentWithCard(mainActivity)
            NavigationTarget.RECHARGE_POST_2_PRE       -> handleRechargePost2Pre(mainActivity)
            NavigationTarget.VOUCHER_RECHARGE          -> handleVoucherRecharge(mainActivity)
            NavigationTarget.RECHARGE_WITH_CARD        -> handleRechargeWithCard(mainActivity)
            // Simple cases — single query parameter, delegates to buildQueryBean.
            NavigationTarget.WEB_VIEW,
            NavigationTarget.WEB_VIEW_BASIC     -> handleWebView(uri, mainActivity)
            // Screens that take an optional `itemIdOnFocus` parameter.
            NavigationTarget.TARIFF_INFO        -> handleItemFocus(uri, NavigationTarget.TARIFF_INFO.type, mainActivity)
            // These always navigate, with a null action when itemIdOnFocus is absent.
            NavigationTarget.DEVICE_INFO        -> handleItemFocus(uri, NavigationTarget.DEVICE_INFO.type, mainActivity)
            // Custom logic — tries multiple parameters with a fallback chain.
            NavigationTarget.TRAVEL_ASSISTANCE_HOME -> handleDaldaVex(uri, mainActivity)
            NavigationTarget.INVOICES               -> handleInvoices(uri, mainActivity)
            // Bundle-specific parameters (bundleId, id, …).
            NavigationTarget.BUNDLE             -> handleBundle(uri, mainActivity)
            // BUNDLE and BUNDLE_MENU navigate only when their key is present; otherwise the link
            // is ignored.
            NavigationTarget.BUNDLE_MENU        -> handleBundleMenu(uri, mainActivity)
            // Screens with no query parameters.
            NavigationTarget.BUNDLE_USAGE_DETAILS -> handleBundleUsageDetails(mainActivity)
            NavigationTarget.INBOX                -> handleInbox(mainActivity)
            NavigationTarget.CONTACTS             -> handleContacts(mainActivity)
            NavigationTarget.OFFERS_LIST          -> handleOffersList(mainActivity)
            // DIGITAL_SERVICE_DETAILS emits a null action when no
            // digitalService* keys are present.
            NavigationTarget.DIGITAL_SERVICE_DETAILS -> handleDigitalServiceDetails(uri, mainActivity)
            // Other targets are ignored.
            else -> Unit
        }
    }

    // ── Whole-screen navigations ─────────────────────────────────────────────

    private fun handleInvoicePaymentWithCard(mainActivity: MainActivity) {
        PageNavigator.navigateTo(mainActivity, NavigationTarget.INVOICE_PAYMENT_WITH_CARD)
    }

    private fun handleRechargePost2Pre(mainActivity: MainActivity) {
        PageNavigator.navigateTo(mainActivity, NavigationTarget.RECHARGE_POST_2_PRE)
    }

    private fun handleVoucherRecharge(mainActivity: MainActivity) {
        PageNavigator.navigateTo(mainActivity, NavigationTarget.VOUCHER_RECHARGE)
    }

    private fun handleRechargeWithCard(mainActivity: MainActivity) {
        PageNavigator.navigateTo(mainActivity, NavigationTarget.RECHARGE_WITH_CARD)
    }

    private fun handleWebView(link: Uri, mainActivity: MainActivity) {
        // Without webviewId nothing opens, because there is no page to show.
        buildQueryBean(link, "webviewId")?.let { action ->
            PageNavigator.navigate(mainActivity, SimpleActionItem(NavigationTarget.WEB_VIEW.type, action))
        }
    }

    private fun handleContacts(mainActivity: MainActivity) {
        PageNavigator.navigateTo(mainActivity, NavigationTarget.CONTACTS)
    }

    private fun handleInbox(mainActivity: MainActivity) {
        PageNavigator.navigateTo(mainActivity, NavigationTarget.INBOX)
    }

    private fun handleBundleUsageDetails(mainActivity: MainActivity) {
        PageNavigator.navigateTo(mainActivity, NavigationTarget.BUNDLE_USAGE_DETAILS)
    }

    private fun handleOffersList(mainActivity: MainActivity) {
        PageNavigator.navigateTo(mainActivity, NavigationTarget.OFFERS_LIST)
    }

    // ── Item-focus navigations ───────────────────────────────────────────────

    private fun handleItemFocus(link: Uri, targetType: String, mainActivity: MainActivity) {
        val optionalParams = buildQueryBean(link, "itemIdOnFocus")
        PageNavigator.navigate(mainActivity, SimpleActionItem(targetType, optionalParams))
    }

    // ── Screens with query parameters ────────────────────────────────────────

    private fun handleBundle(link: Uri, mainActivity: MainActivity) {
        buildQueryBean(link, "bundleId")?.let { action ->
            PageNavigator.navigate(mainActivity, SimpleActionItem(NavigationTarget.BUNDLE.type, action))
        }
    }

    private fun handleBundleMenu(link: Uri, mainActivity: MainActivity) {
        buildQueryBean(link, "id")?.let { action ->
            PageNavigator.navigate(mainActivity, SimpleActionItem(NavigationTarget.BUNDLE_MENU.type, action))
        }
    }

    /**
     * Forwards whichever of `digitalServiceId`, `digitalServiceType` and
     * `digitalServiceName` the URI supplies; passes a null action when none
     * of them is present.
     */
    private fun handleDigitalServiceDetails(link: Uri, mainActivity: MainActivity) {
        val navigationAction = NavigationAction()
        navigationAction.params = mutableListOf()

        // Parameters are added in a fixed order: id, type, then name, each only if present.
        if (hasQueryFlag(link, "digitalServiceId")) {
            navigationAction.params?.add(
                ActionParam("digitalServiceId", link.getQueryParameter("digitalServiceId"))
            )
        }
        if (hasQueryFlag(link, "digitalServiceType")) {
            navigationAction.params?.add(
                ActionParam("digitalServiceType", link.getQueryParameter("digitalServiceType"))
            )
        }
        if (hasQueryFlag(link, "digitalServiceName")) {
            navigationAction.params?.add(
                ActionParam("digitalServiceName", link.getQueryParameter("digitalServiceName"))
            )
        }

        PageNavigator.navigate(
            mainActivity,
            SimpleActionItem(NavigationTarget.DIGITAL_SERVICE_DETAILS.type, if (navigationAction.params.isNullOrEmpty()) null else navigationAction)
        )
    }

    /**
     * Routes a Travel Assistance deep link to its single entry point,
     * forwarding `tasAboutTab` if present and `tasPolicyTab` otherwise.
     */
    private fun handleDaldaVex(link: Uri, mainActivity: MainActivity) {
        // tasAboutTab takes precedence; when both are present tasPolicyTab is never forwarded.
        val bean = buildQueryBean(link, "tasAboutTab")
            ?: buildQueryBean(link, "tasPolicyTab")

        PageNavigator.navigate(mainActivity, SimpleActionItem(NavigationTarget.TRAVEL_ASSISTANCE_HOME.type, bean))
    }

    /**
     * `isHistory` is optional; when absent a null action is passed.
     */
    private fun handleInvoices(link: Uri, mainActivity: MainActivity) {
        // "isHistory=false" or "isHistory=0" counts as absent, so it also yields a null action.
        val optionalParams = buildQueryBean(link, "isHistory")
        PageNavigator.navigate(mainActivity, SimpleActionItem(NavigationTarget.INVOICES.type, optionalParams))
    }

    /**
     * Returns one action holding a single parameter, or null when the key is absent or its value
     * is "false" or "0".
     */
    private fun buildQueryBean(uri: Uri, key: String): NavigationAction? =
        if (hasQueryFlag(uri, key)) {
            NavigationAction().apply {
                params = mutableListOf()
                // getQueryParameter returns the decoded first value when the key repeats, for
                // example "a%20b" becomes "a b".
                params?.add(ActionParam(key, uri.getQueryParameter(key)))
            }
        } else null

    private fun hasQueryFlag(uri: Uri, key: String): Boolean =
        uri.isHierarchical && uri.getBooleanQueryParameter(key, false)
}
