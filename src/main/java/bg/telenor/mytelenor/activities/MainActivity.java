/*
 * Hosts the signed-in main screen: a tab bar over a view pager of per-tab root screens, plus two
 * frame containers where other screens are stacked over the pager on the fragment back stack, one
 * under the app bar and one covering the whole window. onCreate restarts through the splash screen
 * when the customer or profile is missing; otherwise it builds the views, routes any incoming link
 * and reloads the profile. Tab taps, pager swipes and back presses all meet in applyPagerChange,
 * selectPage and showPager, where the pageChanging flag keeps the tab host and the pager from
 * re-triggering each other. Profile reloads also drive the number-switching (impersonation) sheet,
 * the inbox icon and pager rebuilds. Result launchers registered as fields receive the outcomes of
 * contact picking, PIN change, custom journeys, KYC, eSIM and health-check activities.
 */
package bg.telenor.mytelenor.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.fragments.BaseFragment;
import bg.telenor.mytelenor.fragments.BillingTabsFragment;
import bg.telenor.mytelenor.fragments.ConsentsFragment;
import bg.telenor.mytelenor.handlers.OnTabReSelectedListener;
import bg.telenor.mytelenor.kotlin.kyc.data.KYCLoadParams;
import bg.telenor.mytelenor.views.ReclickableTabHost;
import bg.telenor.mytelenor.views.TabIndicatorView;
import bg.telenor.mytelenor.ws.beans.AccountInfoResponse;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.ConsentItem;
import bg.telenor.mytelenor.ws.beans.DeepLinkResponse;
import bg.telenor.mytelenor.ws.beans.EmptyResponse2;
import bg.telenor.mytelenor.ws.beans.NavigationAction;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;

import eightbitlab.com.blurview.BlurView;

import account.AccountType;
import adapters.MainPagerAdapter;
import app.analytics.AnalyticsTracker;
import app.core2.DialogNavigator;
import app.core2.MessageDao;
import app.core2.PageNavigator;
import app.core2.TutorialDisplayer;
import app.dashboard.TariffDeviceFragment;
import app.dashboard.ReactNativeFragment;
import app.esim.activation.ActivationCallback;
import app.esim.activation.EsimActivationHandler;
import app.esim.activation.EsimActivator;
import app.headerfooter.AppBarHost;
import app.headerfooter.NavigationCallbacks;
import app.mainui.Refreshable;
import app.model2.LinkType;
import app.model2.MainTab;
import app.model2.NavigationTarget;
import app.model2.Screen;
import app.model2.TabType;
import app.results.IdentificationData;
import app.tradein.TradeInLauncher;
import app.ui.callback.FieldController;
import app.ui.callback.Resettable;
import app.ui.callback.SelectionFilter;
import app.web.FragmentCallback;
import deeplink.DeepLinkLauncher;
import deeplink.DeepLinkManager;
import deeplink.DeepLinkRouter;
import dialogs.IgnoreSeenDialogFragment;
import dialog2.DialogData;
import errors.ApiError;
import errors.ServerError;
import esim.hostbridge.HostAppListenerManagerImpl;
import journey.ActiveJourneyAction;
import journey.redirect.JourneyRedirecterCallback;
import journey.redirect.VisualType;
import kyc.KycFlowListener;
import kyc.KycFlowManager;
import listeners.UserProfileListener;
import logging.Logger2;
import messages.MessageType;
import moremenu.MoreMenuFragment;
import msisdn.MsisdnBottomSheet;
import notifications.NotificationsFragment;
import pin.PinFragment;
import tasks.ApiCallback;
import tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The many interfaces let fragments, header and footer controllers, the journey and KYC flows and
 * the MSISDN sheet call back into this one activity, which holds the navigation state they all
 * change.
 */
public class MainActivity extends BaseActivity implements OnTabReSelectedListener, FieldController,
        FragmentCallback, NavigationCallbacks, AppBarHost, Resettable, SelectionFilter,
        JourneyRedirecterCallback, KycFlowListener, MsisdnBottomSheet.Listener, app.bills.BillsUpdateCallback,
        callbacks.ServiceUpdateCallback, Refreshable {

    private static final String PARAM_LANGUAGE_CHANGED = "isLanguageChanged";
    /**
     * Together these two names pick out the persona actions that onSelectNumber turns into an
     * impersonation request: the action's type must equal the first, and the name of its first
     * param must equal the second.
     */
    private static final String IMPERSONATE_USER_ACTION_ITEM_TYPE = "impersonateUser";
    private static final String PERSONA_MSISDN_ACTION_PARAM_NAME = "personaMsisdn";

    private static final String LOG_TAG = "mainActivity";

    /**
     * Category under which the backend keeps the screens' tutorials.
     */
    private static final String TUTORIAL_CATEGORY = "screen";

    /**
     * Value for the header and footer blur.
     */
    private static final float BOTTOM_NAVIGATION_BAR_BLUR_VALUE = 22f;

    /**
     * The value used for rotation pivot point for x and y.
     */
    private static final float ROTATION_PIVOT_XY_VALUE = 0.5f;

    /**
     * The value for 180 degrees of rotation.
     */
    private static final float ROTATION_ANGLE_180 = 180f;

    /**
     * The value for 0 degrees of rotation.
     */
    private static final float ROTATION_ANGLE_0 = 0f;

    /**
     * The value of alpha that represent that the message icon is visible on its normal state.
     */
    private static final float INBOX_ICON_ENABLED_ALPHA = 1f;

    /**
     * The value of alpha that represent that the message icon is visible on its impersonated state.
     */
    private static final float INBOX_ICON_DISABLED_ALPHA = 0.5F;

    /**
     * The duration of the rotation animation.
     */
    private static final long ROTATION_DURATION = 100L;

    /**
     * The position of the first main page.
     */
    private static final int HOME_FRAGMENT_POSITION = 0;

    /**
     * Tab index recorded by applyPagerChange; back from the last screen over the pager and back
     * from a full-screen screen re-select it before popping, so the tab bar marks the page the pop
     * reveals.
     */
    private int currentTabPage;

    /**
     * Used by showTutorialIfNeeded to ask whether a screen's tutorial is due and to show it.
     */
    protected TutorialDisplayer tutorialDisplayer;

    /**
     * Queried once in onCreate for the unread count that switches the inbox icon to its
     * notification state.
     */
    protected MessageDao messageDao;

    protected Gson gson;

    /**
     * Starts the device health check (trade-in) flow.
     */
    protected TradeInLauncher deviceHealthCheckManager;

    /**
     * Bottom tab bar; each tab carries an empty content view because the pager shows the pages,
     * and its last tab is the hidden placeholder.
     */
    private ReclickableTabHost tabHost;
    private ImageView inboxMenuItem;
    private ImageView msisdnArrow;
    private MsisdnBottomSheet msisdnBottomSheet;

    private View frameLayoutAppBar;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView toolbarSubtitle;
    private View logoTitle;
    private View toolbarMsisdnInfoContainer;
    /**
     * Id of the controller that last showed or hid the app bar or the bottom blur; each of those
     * four methods overwrites it, even when the view was already in the requested state.
     */
    private String headerFooterControllerId;
    private BlurView tabNavigationBlur;
    /**
     * Container under the app bar for screens opened over the pager; getCurrentFragment reads it
     * when neither the pager nor the full-screen container is visible.
     */
    private FrameLayout alternativeView;
    /**
     * Container above the app bar and the tab bar, used by openExtendedFragment; back from its
     * last entry goes through handleBackPress or handleFullScreenBack.
     */
    private FrameLayout fullScreenAlternativeView;

    /**
     * Set once the main content is bound; fragments wait for it before loading their content.
     */
    private boolean rootReady;

    /**
     * Created in onCreate with kycFlowLauncher, whose results it handles; the routes next to it
     * are kept from startKyc until a KYC outcome is reported back.
     */
    private KycFlowManager kycManager;
    private Bundle kycStackRoutes;
    /**
     * Created in onCreate; lpaFlowLauncher hands it the result code of the LPA flow it starts.
     */
    private EsimActivationHandler esimManager;

    /**
     * Listener for the page change of the view pager.
     */
    private final ViewPager.OnPageChangeListener pagerOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(final int state) {
            // Dragging and idle bracket a user swipe; onPageSelected uses this flag to tell a
            // swipe from a page change made in code.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                setPagerScrolling(MainActivity.this, true);
            }

            if (state == ViewPager.SCROLL_STATE_IDLE) {
                setPagerScrolling(MainActivity.this, false);
            }
        }

        @Override
        public void onPageSelected(final int position) {
            // Set while applyPagerChange or this listener moves the pager itself, so the selection
            // that move causes is not handled a second time.
            if (isPageChanging(MainActivity.this)) {
                return;
            }

            // A swipe must not land on the hidden placeholder page: with five tabs the placeholder
            // is page 4, so a drag onto it is sent back to page 3. A move made while no swipe is
            // in progress is not sent back.
            if (position == getFakePageIndex(MainActivity.this) && isPagerScrolling(MainActivity.this)) {
                getPager(MainActivity.this).setCurrentItem(getFakePageIndex(MainActivity.this) - 1);

                return;
            }

            // The guard stops the tab selection made by selectPage from coming back through
            // tabChangeListener into applyPagerChange, which would clear the back stack a second
            // time.
            setPageChanging(MainActivity.this, true);
            selectPage(position);
            setPageChanging(MainActivity.this, false);
            // The tutorial check comes after the page's fragment has been told it is shown, so
            // getCurrentFragment already answers the new page.
            triggerTutorial(MainActivity.this);
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        }
    };

    /**
     * Flag defining if the current account has unread messages in their inbox
     */
    private boolean areMessagesUnread;
    /**
     * Toolbar-sized top margin read in bindViews; showAppBar applies it to the tab host and
     * hideAppBar sets the margin to 0.
     */
    private int tabHostMarginTop;
    /**
     * Re-entrancy guard shared by the page listener and the tab listener; applyPagerChange and
     * onPageSelected set it around their own moves.
     */
    private boolean pageChanging = false;
    private boolean isScrolling = false;
    private DeepLinkManager dynamicLinkManager;
    private DeepLinkLauncher appLinkManager;
    /**
     * Links that arrive while the activity is not resumed are kept here and in the next field;
     * onResume posts each non-empty one and then clears it.
     */
    private String dynamicLinkDataString;
    private String appLinkDataString;
    /**
     * Set in onResume before pending links are processed and cleared in onPause; it decides
     * whether an app or dynamic link runs now or waits.
     */
    private boolean isResumed;
    private ViewPager pager;
    private MainPagerAdapter pagerAdapter;
    /**
     * Guards onTabReSelected against re-entry while its own pager change runs.
     */
    private boolean isTabReselected;
    /**
     * Set when state is saved and cleared on create, resume, restore and after a PIN change; while
     * set, applyPagerChange and showFragmentInAlternativeView do nothing, because fragment
     * transactions after state save are refused by the fragment manager.
     */
    private boolean isSaveInstanceStateCalled = false;
    /**
     * Gate for showTutorialIfNeeded; while true a screen with a screen name may get its tutorial.
     */
    private boolean shouldTrigger = true;

    /**
     * Set by onLanguageChanged so that onConfigurationChanged rebuilds the views; cleared when a
     * screen is opened over the pager and when back leaves the activity.
     */
    private boolean isLanguageChanged;

    /**
     * Index of the hidden placeholder tab, which is always the last one.
     */
    private int fakePageIndex;

    /**
     * Launchers are registered in field initializers, during construction, because result
     * launchers must be registered before the activity starts; only the READ_PHONE_STATE answer is
     * acted on.
     */
    private final ActivityResultLauncher<String[]> requestMultiplePermissionsLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    this::onPermissionsResult
            );

    /**
     * Delivers the picked contact to onContactPicked, which passes the number to the billing
     * screen when that is current.
     */
    private final ActivityResultLauncher<Intent> contactPickerLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    this::onContactPicked
            );

    /**
     * Shared by custom journeys and message screens; onRedirectResult opens the page the finished
     * activity returns.
     */
    private final ActivityResultLauncher<Intent> redirectionRequestLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    this::onRedirectResult
            );

    private final ActivityResultLauncher<Intent> healthCheckLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> Logger2.log(LOG_TAG, "Device health check ended with result " + result.getResultCode())
            );

    /**
     * Only the result code reaches the eSIM activator, which exists once onCreate has run.
     */
    private final ActivityResultLauncher<Intent> lpaFlowLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> esimManager.onActivityResult(result.getResultCode())
            );

    private final ActivityResultLauncher<Intent> kycFlowLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> kycManager.handleResult(result)
            );

    /**
     * Shared by launchActivity; a successful result opens the PIN screen through
     * onChangePinResult.
     */
    private final ActivityResultLauncher<Intent> changePinLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    this::onChangePinResult
            );

    /**
     * Order matters: injection comes before any manager call, permissions are asked before the
     * session check so they are asked even when the activity restarts through splash, and
     * rootReady is set only after links are routed and the profile reload has started.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Logger2.log("SelfCareApp", "MainActivity onCreate");

        setContentView(R.layout.activity_main);

        // Dependency injection must come before the first manager call below.
        BaseApplication.getInstance().getBaseComponent().inject(this);

        isSaveInstanceStateCalled = false;

        requestPermissions();

        // Without both customer and profile the activity hands any link over to the splash screen
        // and closes itself; views are never built in that case.
        if (!hasSessionData()) {
            restartWithSplash();

            return;
        }

        initViews();
        // Built after initViews, since the sheet's view and the arrow it rotates must already be
        // bound.
        msisdnBottomSheet = new MsisdnBottomSheet(findViewById(R.id.msisdn_bottom_sheet), this);

        dynamicLinkManager = DeepLinkRouter.INSTANCE;
        appLinkManager = new DeepLinkLauncher(DeepLinkRouter.INSTANCE);
        kycManager = new KycFlowManager(this, kycFlowLauncher);
        esimManager = new EsimActivator(this);
        // Lets the sales SDK host reach this activity; onDestroy sets it back to null.
        BaseApplication.getInstance().getHostAppListenerManager().setActivity(this);

        // A VIEW intent carries the link in its data; otherwise the splash screen may have
        // forwarded one as an extra. The extras are checked in this order and only the first one
        // found is handled.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Logger2.log("SelfCareApp", "intent action view");
            handleIntent(getIntent());
        } else if (getIntent().getStringExtra("bg.telenor.mytelenor.activities.STARTED_FROM_DEEP_LINK_EXTRA") != null) {
            Logger2.log("SelfCareApp", "intent started from deep link");
            handleDeepLink(getIntent().getStringExtra("bg.telenor.mytelenor.activities.STARTED_FROM_DEEP_LINK_EXTRA"));
        } else if (getIntent().getStringExtra("bg.telenor.mytelenor.activities.STARTED_FROM_ONLINE_PAYMENT_EXTRA") != null) {
            handleOnlinePaymentLink(getIntent().getStringExtra("bg.telenor.mytelenor.activities.STARTED_FROM_ONLINE_PAYMENT_EXTRA"));
        } else if (getIntent().getStringExtra("bg.telenor.mytelenor.activities.STARTED_FROM_APP_LINK_EXTRA") != null) {
            handleAppLink(getIntent().getStringExtra("bg.telenor.mytelenor.activities.STARTED_FROM_APP_LINK_EXTRA"));
        } else if (getIntent().getStringExtra("bg.telenor.mytelenor.activities.STARTED_FROM_DYNAMIC_LINK_APP_LINK_IMPL_EXTRA") != null) {
            handleDynamicLink(getIntent().getStringExtra("bg.telenor.mytelenor.activities.STARTED_FROM_DYNAMIC_LINK_APP_LINK_IMPL_EXTRA"));
        }

        // After login the profile was just loaded, so it is reloaded only when the activity was
        // started some other way.
        if (!isLoginReferrer()) {
            refreshSessionState();
        }

        // From here fragments may load their content (isRootReady) and isLoginFlowActive answers
        // false.
        rootReady = true;

        refreshUnreadState();

        saveAccountType();
    }

    /**
     * Maps the account type to an analytics label, with any type other than postpaid and prepaid
     * keeping the default, and logs it only when it differs, ignoring case, from the stored label,
     * so an unchanged type is reported once.
     */
    private void saveAccountType() {
        final AccountType accountType = getAccountType();

        String type = "type_non_yettel";

        if (accountType == AccountType.POSTPAID) {
            type = "type_ostrich";
        } else if (accountType == AccountType.PREPAID) {
            type = "type_robin";
        }

        if (!type.equalsIgnoreCase(sharedPreferencesManager.getUserType())) {
            AnalyticsTracker.INSTANCE.logUserType(type);

            sharedPreferencesManager.setUserType(type);
        }
    }

    /**
     * Marks the inbox as unread when there are unread messages.
     */
    private void refreshUnreadState() {
        // Only ever sets the flag; a zero count leaves it as it was.
        if (messageDao.countUnread() != 0) {
            setMessagesUnread(true);
        }
    }

    public boolean isPostpaid() {
        return getAccountType() == AccountType.POSTPAID;
    }

    /**
     * Device details (the device tab of the tariff screen) come with postpaid plans.
     */
    public boolean isDeviceInfoAvailable() {
        return isPostpaid();
    }

    /**
     * A paid bundle takes effect at once on a prepaid account (charged from the credit), so the
     * "is activated" text is shown in place of "is being activated".
     */
    public boolean showsAlternativeActivationMessage() {
        return !isPostpaid();
    }

    public boolean wasLanguageChanged() {
        return isLanguageChanged;
    }

    /**
     * Only a language change rebuilds the views; other configuration changes delivered here leave
     * the screen as it is. After the rebuild the More tab is reopened and the locale is logged.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isLanguageChanged) {
            initViews();
            openMoreTab();
            AnalyticsTracker.INSTANCE.logLanguage(sharedPreferencesManager.getLocale());
        }
    }

    /**
     * Re-packs the link of a VIEW intent into the extra that matches its type, which onCreate
     * reads when started again after the splash screen; finishAffinity closes this activity and
     * those below it in the task.
     */
    private void restartWithSplash() {
        final Intent splashIntent = new Intent(this, SplashScreenActivity.class);

        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            switch (resolveLinkType(getIntent())) {
                case DEEP_LINK:
                    // Deep links travel as their code, the other kinds as the whole data string.
                    splashIntent.putExtra("bg.telenor.mytelenor.activities.STARTED_FROM_DEEP_LINK_EXTRA", extractDeepLinkCode(getIntent()));
                    break;
                case ONLINE_PAYMENT_LINK:
                    splashIntent.putExtra("bg.telenor.mytelenor.activities.STARTED_FROM_ONLINE_PAYMENT_EXTRA", getIntent().getDataString());
                    break;
                case APP_LINK:
                    splashIntent.putExtra("bg.telenor.mytelenor.activities.STARTED_FROM_APP_LINK_EXTRA", getIntent().getDataString());
                    break;
                case DYNAMIC_LINK_APP_LINK_IMPL:
                    splashIntent.putExtra("bg.telenor.mytelenor.activities.STARTED_FROM_DYNAMIC_LINK_APP_LINK_IMPL_EXTRA", getIntent().getDataString());
                    break;
                default:
                    Logger2.log("SelfCareApp", "Cannot resolve new intent purpose");
                    break;
            }
        }

        startActivity(splashIntent);
        finishAffinity();
    }

    public boolean hasSessionData() {
        // Both the customer and the user profile are needed.
        return customerManager.getCustomer() != null && customerManager.getUserProfile() != null;
    }

    public boolean isRootReady() {
        return rootReady;
    }

    /**
     * Serves the first VIEW intent and later ones from onNewIntent; each link type goes to its own
     * handler, and an unknown type is only logged.
     */
    private void handleIntent(final Intent intent) {

        switch (resolveLinkType(intent)) {
            case DEEP_LINK:
                handleDeepLink(extractDeepLinkCode(intent));
                break;
            case ONLINE_PAYMENT_LINK:
                handleOnlinePaymentLink(intent.getDataString());
                break;
            case APP_LINK:
                handleAppLink(intent.getDataString());
                break;
            case DYNAMIC_LINK_APP_LINK_IMPL:
                handleDynamicLink(intent.getDataString());
                break;
            default:
                Logger2.log("SelfCareApp", "Cannot resolve new intent purpose");
                break;
        }
    }

    /**
     * A redirectCode extra takes priority over the URI. Otherwise the code is the last path
     * segment: for the path /a/b/XYZ it is XYZ, while a URI with no path segments gives null,
     * which handleDeepLink ignores.
     */
    private String extractDeepLinkCode(final Intent intent) {
        if (intent.hasExtra("redirectCode")) {
            return intent.getStringExtra("redirectCode");
        }

        Logger2.log("SelfCareApp", "Deep link: " + intent.getDataString());

        final List<String> paths = intent.getData().getPathSegments();
        String response = null;

        if (!paths.isEmpty()) {
            response = paths.get(paths.size() - 1);
        }

        Logger2.log("SelfCareApp", "Deep link code: " + response);

        return response;
    }

    /**
     * Checks run in a fixed order: a redirectCode extra first, then the host against each
     * configured host string, where the host only has to contain the string. A host matching
     * several strings takes the first kind in this order, so the payment host wins over the
     * others.
     */
    private LinkType resolveLinkType(final Intent intent) {
        if (intent.hasExtra("redirectCode")) {
            return LinkType.DEEP_LINK;
        }

        if (intent.getData() != null && intent.getData().getHost().contains(getString(R.string.online_payment_host))) {
            return LinkType.ONLINE_PAYMENT_LINK;
        }

        if (intent.getData() != null && intent.getData().getHost().contains(getString(R.string.deep_link_host))) {
            return LinkType.DEEP_LINK;
        }

        if (intent.getData() != null && intent.getData().getHost().contains(getString(R.string.app_link_host))) {
            return LinkType.APP_LINK;
        }

        if (intent.getData() != null && intent.getData().getHost().contains(getString(R.string.DYNAMIC_LINK_APP_LINK_IMPL_HOST))) {
            return LinkType.DYNAMIC_LINK_APP_LINK_IMPL;
        }

        return LinkType.UNKNOWN;
    }

    /**
     * The payment flow the link resumes comes from the method stored as activated, not from the
     * link itself; with no stored method, or a method other than the two handled, nothing happens.
     */
    private void handleOnlinePaymentLink(final String dataString) {
        final String paymentType = sharedPreferencesManager.getPaymentMethodActivated();

        if (paymentType != null) {
            // The link's last path segment carries the encoded number.
            final String encodedMsisdn = Uri.parse(dataString).getLastPathSegment();
            final NavigationAction params = new NavigationAction();

            // The list starts empty because exactly one param, named after the payment type, is
            // added below.
            params.setParams(new ArrayList<>());

            if (paymentType.equals("bill_payment")) {
                params.getParams().add(new ActionParam("bill_payment", encodedMsisdn));
                // openPaymentLink also moves the pager to the payments tab of the current account
                // type after navigating.
                openPaymentLink(new SimpleActionItem(NavigationTarget.INVOICE_PAYMENT_WITH_CARD.getType(), params));
            } else if (paymentType.equals("online_recharge")) {
                params.getParams().add(new ActionParam("online_recharge", encodedMsisdn));
                openPaymentLink(new SimpleActionItem(NavigationTarget.RECHARGE_WITH_CARD.getType(), params));
            }
        }

    }

    /**
     * Null codes are dropped. The request is posted to the pager's queue, so it runs after the
     * current work on the main thread; unlike app and dynamic links it does not wait for onResume.
     */
    public void handleDeepLink(final String code) {
        Logger2.log("SelfCareApp", "handleDeepLink");

        if (code == null) {
            return;
        }

        Logger2.log("SelfCareApp", "handleDeepLink not empty");

        pager.post(() -> openDeepLink(code));
    }

    private void openDeepLink(final String code) {
        requestDeepLink(code);
    }

    private void openAppLink(final String code) {
        appLinkManager.openUrl(code, this);
    }

    /**
     * Runs now, posted, when resumed; otherwise only the latest link is kept, a second one
     * replacing the first, until onResume.
     */
    private void handleAppLink(final String code) {
        if (isResumed) {
            pager.post(() -> openAppLink(code));
        } else {
            appLinkDataString = code;
        }
    }

    private void processAppLink(final String code) {
        appLinkManager.openUrl(code, this);
    }

    /**
     * Builds the task onResume posts for a stored link; the code is captured here, so clearing the
     * stored field right afterwards does not affect it.
     */
    private Runnable appLinkRunnable(final String code) {
        return () -> processAppLink(code);
    }

    private void openDynamicLink(final String link) {
        dynamicLinkManager.handle(Uri.parse(link), this);
    }

    /**
     * Same rule as app links: posted when resumed, otherwise kept until onResume, with a newer
     * link replacing an older one.
     */
    private void handleDynamicLink(final String link) {
        if (isResumed) {
            pager.post(() -> openDynamicLink(link));
        } else {
            dynamicLinkDataString = link;
        }
    }

    private void processDynamicLink(final String code) {
        dynamicLinkManager.handle(Uri.parse(code), this);
    }

    private Runnable dynamicLinkRunnable(final String code) {
        return () -> processDynamicLink(code);
    }

    /**
     * Navigates first and then selects the payments page, so the page shown under the opened flow
     * is the payments tab.
     */
    private void openPaymentLink(final SimpleActionItem action) {
        PageNavigator.navigate(this, action);

        pager.setCurrentItem(MainTab.PAYMENTS.getIndex(getAccountType()));
    }

    /**
     * Binds all views in the header and footer of the activity.
     */
    private void bindViews() {
        frameLayoutAppBar = findViewById(R.id.frame_layout_app_bar);
        tabNavigationBlur = findViewById(R.id.blurView);
        alternativeView = findViewById(R.id.alternative_main_view);
        fullScreenAlternativeView = findViewById(R.id.full_screen_alternative_main_view);
        toolbar = findViewById(R.id.toolbar_layout);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarSubtitle = findViewById(R.id.toolbar_subtitle);
        logoTitle = findViewById(R.id.logo_title);
        toolbarMsisdnInfoContainer = findViewById(R.id.toolbar_msisdn_info_container);
        msisdnArrow = findViewById(R.id.msisdn_arrow_image);
        inboxMenuItem = findViewById(R.id.action_inbox_image_view);
        pager = findViewById(R.id.main_menu_pager);
        tabHost = findViewById(android.R.id.tabhost);
        // The inbox icon starts visible on every build, including a rebuild after a language
        // change.
        inboxMenuItem.setVisibility(View.VISIBLE);
        tabHostMarginTop = getResources().getDimensionPixelOffset(R.dimen.main_activity_toolbar_size_margin);
    }

    /**
     * Initiates the views needed for this activity.
     */
    private void initViews() {
        // Also called again on a language change; setupTabs and setupPager clear the tabs and page
        // listeners a previous call added before adding them anew.
        bindViews();
        setupActionBar();
        setupTabs();
        setupPager();
        setupListeners();
    }

    /**
     * Sets up listeners for the elements in the header and footer of this activity.
     */
    private void setupListeners() {
        // Every back stack change re-evaluates the back arrow and the title for the screen now on
        // top.
        this.getSupportFragmentManager().addOnBackStackChangedListener(this::updateToolbar);
        tabHost.setOnTabReSelectedListener(this);
        toolbarMsisdnInfoContainer.setOnClickListener(this::onProfileContainerClicked);
        inboxMenuItem.setOnClickListener(this::onInboxClicked);
    }

    /**
     * Sets up the tabs used for the footer of this activity.
     */
    private void setupTabs() {
        // setup must come before any tab is added; clearAllTabs empties the host when this runs
        // again after a language change.
        tabHost.setup();
        tabHost.clearAllTabs();

        final AccountType accountType = this.getAccountType();
        final List<MainTab> tabs;

        // Any type other than postpaid, including an unresolved one, gets the prepaid tab list.
        if (accountType == AccountType.POSTPAID) {
            tabs = MainTab.getPostpaidTabs();
        } else {
            tabs = MainTab.getPrepaidTabs();
        }

        for (final MainTab tab : tabs) {
            this.addMainTab(tab.getTabId(), getString(tab.getTitleRes(accountType)),
                            tab.getIconRes(accountType));
        }

        // On the first build the listener is attached after the tabs are added, so the first tab
        // becoming current during addTab is not taken for a user's tab change.
        tabHost.setOnTabChangedListener(this.tabChangeListener);
        tabHost.getTabWidget().setDividerDrawable(null); //removes the dividers between the tabs

        // The placeholder is the last tab: with five tabs it is index 4; with no tabs the index is
        // -1 and nothing is hidden.
        fakePageIndex = tabHost.getTabWidget().getTabCount() - 1;

        if (fakePageIndex != -1) {
            tabHost.getTabWidget().getChildAt(fakePageIndex).setVisibility(View.GONE);
        }
    }

    /**
     * Returns null after sending the user to the splash screen when session data is missing, so
     * callers must handle null.
     */
    public AccountInfoResponse.AccountInfo getCurrentUserInfo() {
        if (this.hasSessionData()) {
            return customerManager.getUserProfile();
        } else {
            finishAffinity();
            startActivity(new Intent(this, SplashScreenActivity.class));
        }

        return null;
    }

    /**
     * Adds a tab with the given title and icon to the tab host.
     */
    private TabIndicatorView addMainTab(final String tabName,
                                        final String title,
                                        final int icon) {
        // The tab id given here is the tag the tab host reports to tabChangeListener.
        final TabHost.TabSpec tab = tabHost.newTabSpec(tabName);
        final TabIndicatorView tabIndicator = new TabIndicatorView(this, title, icon);

        // The pager shows the content, so each tab gets an empty view.
        tab.setContent(tag -> new View(this));
        tab.setIndicator(tabIndicator);
        tabHost.addTab(tab);

        return tabIndicator;
    }

    /**
     * Without session data it starts the splash screen and still answers PREPAID, the same value
     * passed to the resolver as its fallback for an unrecognised customer type.
     */
    public AccountType getAccountType() {
        if (this.hasSessionData()) {
            return AccountType.AccountTypeResolver.resolve(customerManager.getCustomer().getType(), AccountType.PREPAID);
        } else {
            finishAffinity();
            startActivity(new Intent(this, SplashScreenActivity.class));
        }

        return AccountType.PREPAID;
    }

    /**
     * Sets the same flag as the one-argument overload further down, so either save path blocks
     * later fragment transactions.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState, final PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

        isSaveInstanceStateCalled = true;
    }

    /**
     * Sets up the toolbar for this activity.
     */
    private void setupActionBar() {
        // The title comes from a custom view rather than the action bar's own title; the up arrow
        // starts hidden and updateToolbar toggles it per screen.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.view_action_bar_title);
        }
    }

    /**
     * Sets up the view pager for the activity.
     */
    private void setupPager() {
        setupPagerAdapter();

        // Keeps pages up to four positions either side of the current one alive, so moving between
        // tabs does not recreate their root screens.
        pager.setOffscreenPageLimit(4);

        // Cleared first because this runs again on a language change and would otherwise add the
        // listener twice.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(pagerOnPageChangeListener);
        // The first page is shown without a page change: once laid out, it is told as a page turned to is.
        pager.post(() -> selectPage(pager.getCurrentItem()));
        updateToolbar();
    }

    /**
     * Sets up the view pager's adapter.
     */
    private void setupPagerAdapter() {
        // reloadPager calls this again to rebuild the pages after a switch of number.
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);

        // invalidateOptionsMenu in setMessagesUnread re-runs this method, which is how the bell
        // icon follows the unread flag; no menu items are inflated here.
        inboxMenuItem.setImageResource(areMessagesUnread ? R.drawable.ic_bell_notification : R.drawable.ic_bell);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the up arrow has an action, which behaves as back; every item is reported handled.
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return true;
        }
    }

    public void showBottomBlur(final String controllerId) {
        // Ignored once finishing, so late calls from closing screens leave the views alone;
        // otherwise the caller's id is recorded as the last controller.
        if (isFinishing()) {
            return;
        }

        headerFooterControllerId = controllerId;

        tabNavigationBlur.setVisibility(View.VISIBLE);
    }

    public void hideBottomBlur(final String controllerId) {
        if (isFinishing()) {
            return;
        }

        headerFooterControllerId = controllerId;

        tabNavigationBlur.setVisibility(View.GONE);
    }

    /**
     * True for the root screen of a main tab, which lives as a page of the main pager.
     */
    public boolean isMainTabFragment(final Fragment fragment) {
        return fragment != null && fragment.getId() == R.id.main_menu_pager;
    }

    public void showAppBar(final String controllerId) {
        if (isFinishing()) {
            return;
        }

        headerFooterControllerId = controllerId;
        // The tab host moves down by the toolbar's size while the app bar shows; hideAppBar sets
        // the margin back to 0 after hiding it.
        applyTabHostMargin(tabHostMarginTop);

        frameLayoutAppBar.setVisibility(View.VISIBLE);
    }

    public boolean isBottomBlurVisible() {
        return tabNavigationBlur.getVisibility() == View.VISIBLE;
    }

    public boolean isAppBarVisible() {
        return frameLayoutAppBar.getVisibility() == View.VISIBLE;
    }

    public void hideAppBar(final String controllerId) {
        if (isFinishing()) {
            return;
        }

        headerFooterControllerId = controllerId;
        frameLayoutAppBar.setVisibility(View.GONE);
        applyTabHostMargin(0);
    }

    public void updateUnreadIndicator(final boolean unreadMessages) {
        setMessagesUnread(unreadMessages);
    }

    public String getHeaderFooterControllerId() {
        // Never returns null: an empty string stands for no controller recorded yet.
        return headerFooterControllerId == null ? "" : headerFooterControllerId;
    }

    /**
     * Gets the currently displayed fragment of this activity.
     *
     * @return - the fragment.
     */
    public BaseFragment getCurrentFragment() {
        // The visible container decides which fragment counts as current: the pager's current
        // page, found by the tag the pager adapter gives it, else the full-screen container, else
        // the one under the app bar. Null comes back when the chosen place holds nothing.
        if (pager.getVisibility() == View.VISIBLE) {
            final String tag = getPagerFragmentTag(pager.getCurrentItem());
            return (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
        } else if (fullScreenAlternativeView.getVisibility() == View.VISIBLE) {
            return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.full_screen_alternative_main_view);
        } else {
            return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.alternative_main_view);
        }
    }

    public void startContactPicker(final Intent intent) {
        contactPickerLauncher.launch(intent);
    }

    public void launchRedirection(final Intent intent) {
        redirectionRequestLauncher.launch(intent);
    }

    /**
     * Starts a PIN screen; a confirmed current PIN leads on to setting the new one.
     */
    public void launchActivity(final Intent intent) {
        // The same launcher handles every intent passed here, so any successful result opens the
        // PIN screen.
        changePinLauncher.launch(intent);
    }

    public void launchIntent(final Intent intent) {
        // Its result is only logged.
        locationSettingsLauncher.launch(intent);
    }

    /**
     * Navigates to the main tab.
     *
     * @param tab - the tab.
     */
    public void navigateToTab(final MainTab tab) {

        // Clears every screen over the pager (only while resumed), shows the pager and refreshes
        // the page current before the switch. When the tab is already current only the payments
        // tab reacts, reloading its billing tab; other tabs stay as they are.
        setBackArrowVisible(false);
        this.popBackStackIfResumed();
        this.showPager();
        refreshFragment(getCurrentFragment());

        if (tab.getIndex(getAccountType()) == pager.getCurrentItem()) {
            if (tab == MainTab.PAYMENTS) {
                ((BillingTabsFragment) getFragmentForPage(MainTab.PAYMENTS)).reloadTab();
            }
        } else {
            pager.setCurrentItem(tab.getIndex(getAccountType()));
        }
    }

    /**
     * Navigates to the home tab, unless the home fragment is already shown.
     */
    public void onNavigateHome() {

        // Nothing happens when the home page is already shown.
        if (isMainTabFragment(getCurrentFragment()) && pager.getCurrentItem() == HOME_FRAGMENT_POSITION) {
            return;
        }

        // The tab host is moved only when it is not already on home; otherwise navigateToTab alone
        // is enough.
        final boolean shouldClearTabs = tabHost.getCurrentTab() != HOME_FRAGMENT_POSITION;

        navigateToHome(shouldClearTabs);
    }

    /**
     * Navigates to the home tab.
     *
     * @param updateTab - whether the tab needs to be updated.
     */
    private void navigateToHome(final boolean updateTab) {
        // navigateToTab moves the pager; the tab host is re-selected only when asked, through
        // selectTab, which fires tabChangeListener.
        this.navigateToTab(MainTab.getHomeTab(this.getAccountType()));
        if (updateTab) {
            selectTab(HOME_FRAGMENT_POSITION);
        }
    }

    /**
     * Gets the fragment of the selected main page.
     *
     * @param tab - main tab.
     * @return the fragment.
     */
    public BaseFragment getFragmentForPage(final MainTab tab) {
        // Null when the page has not been created by the adapter yet.
        final String tag = getPagerFragmentTag(tab.getIndex(getAccountType()));

        return (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Gets the tag of the fragment of a main page.
     *
     * @param index - index of the page.
     * @return the fragment tag.
     */
    private String getPagerFragmentTag(final int index) {
        // The tag depends on the pager's id and the page index, the scheme the adapter uses when
        // it adds the page, so the lookup finds the live page fragment.
        return pagerAdapter.makeFragmentName(pager.getId(), index);
    }

    @Override
    protected void onResume() {
        // The flags are set before super. The order below is the SIM check, then a deep link
        // stored from a background notification, then stored app and dynamic links.
        isResumed = true;
        isSaveInstanceStateCalled = false;

        // The SIM check needs the phone state permission; without it the check waits for the grant
        // in onPermissionsResult.
        if (isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) {
            checkSimSerial();
        }

        String pendingDeepLink = sharedPreferencesManager.getBackgroundNotificationDeeplink();

        // Null and empty both mean no pending link; after handling, the stored value is emptied so
        // the link is handled once.
        if (pendingDeepLink != null && !pendingDeepLink.isEmpty()) {
            handleDeepLink(pendingDeepLink);
            sharedPreferencesManager.setBackgroundNotificationDeeplink("");
        }

        if (appLinkDataString != null && !appLinkDataString.isEmpty()) {
            // Posted rather than run, so it happens after the resume has finished on the main
            // thread.
            pager.post(appLinkRunnable(appLinkDataString));
            appLinkDataString = null;
        }

        if (dynamicLinkDataString != null && !dynamicLinkDataString.isEmpty()) {
            pager.post(dynamicLinkRunnable(dynamicLinkDataString));
            dynamicLinkDataString = null;
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        isResumed = false;

        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        // A restored instance may take fragment transactions again.
        super.onRestoreInstanceState(savedInstanceState);
        isSaveInstanceStateCalled = false;
    }

    private void refreshSessionState() {
        // Clears the cached profile so loadSessionState fetches it again, and arms the
        // impersonation check unless a PIN screen is showing, so that a PIN screen is not torn
        // down by it.
        cacheManager.clearUserProfileCache();

        if (!(getCurrentFragment() instanceof PinFragment)) {
            hasCheckImpersonationMode = true;
        }
        loadSessionState(false);
    }

    private void loadSessionState(final boolean refreshSelf) {
        // refreshSelf decides whether the load shows dialogs and errors: with false both are null,
        // as for quiet reloads from tab changes and refreshSessionState; with true, after a switch
        // of number, both are passed.
        customerManager.loadUserProfile(refreshSelf, this, refreshSelf ? dialogNavigator : null, refreshSelf ? errorManager : null, new UserProfileListener() {
            @Override
            public void onUserProfileLoaded(final AccountInfoResponse.AccountInfo state) {

                // The current screen is refreshed before the impersonation state is applied.
                BaseFragment baseFragment = getCurrentFragment();

                if (baseFragment != null) {
                    refreshFragment(baseFragment);
                }

                // The sheet is null only when onCreate returned before building the views.
                if (msisdnBottomSheet != null) {
                    // The flag from the profile replaces the value true the field starts with.
                    isImpersonationModeActive = state.isImpersonationModeActive();
                    msisdnBottomSheet.setPersonas(state);

                    if (isImpersonationModeActive) {

                        // Half alpha marks the inbox as off while impersonating; onInboxClicked
                        // ignores taps then.
                        setInboxIconAlpha(MainActivity.this, INBOX_ICON_DISABLED_ALPHA);

                        // When the check is armed and a screen other than a main page or
                        // tariff/device screen is open, the back stack is cleared and the current
                        // page selected again, so the impersonated account starts from a main tab.
                        // The check runs once per arming.
                        if (hasCheckImpersonationMode) {

                            if (!isMainTabFragment(baseFragment) && !(baseFragment instanceof TariffDeviceFragment)) {
                                resetBackStack(MainActivity.this);
                                selectPage(pager.getCurrentItem());
                                resetTabsVisibility();
                            }
                            hasCheckImpersonationMode = false;
                        } else {
                            msisdnBottomSheet.collapse();
                        }
                    } else {
                        hasCheckImpersonationMode = false;
                        setInboxIconAlpha(MainActivity.this, INBOX_ICON_ENABLED_ALPHA);
                        msisdnBottomSheet.collapse();
                    }

                    // Collapsed in every branch once the profile has loaded.
                    msisdnBottomSheet.collapse();
                }
            }

            @Override
            public void onUserProfileFailed(final boolean sessionInvalid) {
                // A failed load disarms the check, so a later load does not act on an old arming.
                hasCheckImpersonationMode = false;
            }
        });
    }

    public void openNotificationsFragment() {
        showFragment(new NotificationsFragment());
    }

    public void trackHeaderInfoEvent() {
        AnalyticsTracker.INSTANCE.logClickEvent("imp_arrow_header_info");
    }

    /**
     * A screen's tutorial is asked for by the screen's name, and shown once.
     */
    private void showTutorialIfNeeded() {
        final BaseFragment fragment = getCurrentFragment();

        // Screens without a screen name never get a tutorial.
        if (fragment != null && fragment.getScreenName() != null && shouldTrigger) {
            Logger2.log("SelfCareApp", "Tutorial manager show fragment: " + fragment.getClass().getName());

            tutorialDisplayer.showIfNeeded(this, dialogNavigator, TUTORIAL_CATEGORY, fragment.getScreenName());
        }
    }

    private int getBackStackCount() {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    /**
     * Handles the back navigation, letting the open bottom sheets and the current fragment consume it first.
     */
    @Override
    public void onBackPressed() {
        // An expanded MSISDN sheet consumes back first.
        if (msisdnBottomSheet != null && msisdnBottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            collapseMsisdnSheet();
            return;
        }

        handleBackPress();
    }

    /**
     * Goes back one screen: over the pager to the recorded tab, from another tab to home, and from
     * home out of the app.
     */
    public void handleBackPress() {
        // With one entry left over the pager, going back restores the recorded tab and then pops.
        if (getBackStackCount() == 1 && (alternativeView.getVisibility() == View.VISIBLE || fullScreenAlternativeView.getVisibility() == View.VISIBLE)) {
            // The tab recorded by the last applyPagerChange is re-selected before the single entry
            // is popped, so the tab bar marks the page the pop reveals.
            tabHost.setCurrentTab(currentTabPage);

            getSupportFragmentManager().popBackStack();
        } else if (getBackStackCount() == 0 && !(isMainTabFragment(getCurrentFragment()) && pager.getCurrentItem() == HOME_FRAGMENT_POSITION)) {
            // With nothing stacked and a page other than home showing, back goes to the home tab
            // instead of leaving the app.
            navigateToTab(MainTab.getHomeTab(getAccountType()));
            applyPagerChange();
        } else {
            // Leaving: the full-screen container is hidden and a pending language change dropped
            // before the default back handling closes the activity.
            fullScreenAlternativeView.setVisibility(View.GONE);
            isLanguageChanged = false;
            super.onBackPressed();
        }

    }

    /**
     * Pops the whole back stack if the activity is in a resumed state.
     */
    private void popBackStackIfResumed() {
        // Popping while not resumed could come after state is saved, so it is skipped then; a null
        // name with the inclusive flag pops every entry at once.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            getSupportFragmentManager().popBackStackImmediate(null, 1);
        }
    }

    /**
     * Shows the view pager and hides the alternative views.
     */
    private void showPager() {
        // Making the pager the visible container changes what getCurrentFragment returns, so the
        // lookup below gets the page.
        pager.setVisibility(View.VISIBLE);
        alternativeView.setVisibility(View.GONE);
        fullScreenAlternativeView.setVisibility(View.GONE);

        final BaseFragment fragment = getCurrentFragment();

        // Only while resumed, so a page is not told it is shown while the activity is in the
        // background.
        if (fragment != null && isResumed) {
            fragment.setUserVisibleHint(true);
            // The tab's root screen is shown again: it loads what it shows.
            fragment.onRootFragmentDisplayed();
        }
        // The back arrow of the screen left behind goes with it.
        updateToolbar();
    }

    public void openMoreTab() {
        // Stacked screens are cleared and all tabs shown before the More menu is opened over the
        // pager and its tab marked.
        popBackStackIfResumed();

        MoreMenuFragment moreFragment = new MoreMenuFragment();

        resetTabsVisibility();
        showFragment(moreFragment);
        selectTab(MainTab.MORE.getIndex(getAccountType()));
    }

    public void onMsisdnSheetDismissed() {
        collapseMsisdnSheet();
    }

    /**
     * Handles the selection of a number from the MSISDN bottom sheet.
     */
    @Override
    public void onSelectNumber(final AccountInfoResponse.AccountInfo.Persona info) {
        // tracks clicks
        final boolean isPrimary = info.getMsisdn() != null && info.getMsisdn().equals(customerManager.getUserProfile().getMsisdn());
        // Example: a msisdn X equal to the profile's gives primary_X, a different one gives
        // other_X, and a null msisdn gives other_null.
        final String choice = (isPrimary ? "primary" : "other") + String.valueOf("_" + info.getMsisdn());
        AnalyticsTracker.INSTANCE.logClickEventWithParam("imp_select_number", "choice", choice);

        final DaldaVexAction action = info.getImpersonateActionItem();
        // Stays true unless a request or a navigation starts; in that case the sheet is only
        // collapsed.
        boolean invalidMsisdn = true;

        if (action != null) {
            final String actionType = action.getType();
            final NavigationAction actionParams = action.getAction();

            // Only the first param is read; it must be named personaMsisdn and carry a non-empty
            // value.
            if (actionType != null && actionType.equals(IMPERSONATE_USER_ACTION_ITEM_TYPE) && actionParams != null) {
                List<ActionParam> paramsList = actionParams.getParams();

                if (paramsList != null && !paramsList.isEmpty()) {
                    ActionParam actionParam = paramsList.get(0);

                    if (actionParam.getName() != null && actionParam.getName().equals(PERSONA_MSISDN_ACTION_PARAM_NAME)) {
                        final String personaMsisdn = actionParam.getValue();
                        if (personaMsisdn != null && !TextUtils.isEmpty(personaMsisdn)) {
                            // The sheet stays open while the request runs; the success path's
                            // profile reload collapses it, and errors close it.
                            requestImpersonation(personaMsisdn);
                            invalidMsisdn = false;
                        }
                    }
                }
            } else if (actionType != null) {
                // Any other typed action closes the sheet and navigates with its own action
                // params.
                collapseMsisdnSheet();
                PageNavigator.navigate(this, new SimpleActionItem(actionType, actionParams));
                invalidMsisdn = false;
            }
        }

        if (invalidMsisdn) {
            collapseMsisdnSheet();
        }
    }

    private void requestDeepLink(final String deepLink) {
        Logger2.log("SelfCareApp", "Deeplink request");

        // The Task is built and run at once on the calling thread. The backend turns the code into
        // a page action; a missing result or page is dropped, otherwise PageNavigator opens it.
        new Task() {
            @Override
            public void run() {

                backendFacade.fetchDeepLink(deepLink, new ApiCallback<DeepLinkResponse>(this, MainActivity.this, dialogNavigator, errorManager, true) {
                    @Override
                    public void onSuccess(final DeepLinkResponse deepLinkResponse) {
                        super.onSuccess(deepLinkResponse);
                        Logger2.log("SelfCareApp", "Deeplink onSuccess");

                        if (deepLinkResponse.getDeepLinkResult() == null || deepLinkResponse.getDeepLinkResult().getPage() == null) {
                            return;
                        }

                        Logger2.log("SelfCareApp", "Deeplink valid");
                        final SimpleActionItem action = deepLinkResponse.getDeepLinkResult().getPage();
                        PageNavigator.navigate(MainActivity.this, action);
                    }

                });

            }
        }.run();
    }

    public void collapseMsisdnSheet() {
        if (msisdnBottomSheet != null) {
            msisdnBottomSheet.collapse();
        }
    }

    @Override
    public void rotateMsisdnArrow(final boolean isOpen) {
        animateMsisdnArrow(isOpen);
    }

    private void reloadPager() {

        // Rebuilds the pages only while a main page or a tariff/device screen is current, the same
        // screens from which the sheet opens.
        BaseFragment baseFragment = getCurrentFragment();

        if (baseFragment != null && (isMainTabFragment(baseFragment) || (baseFragment instanceof TariffDeviceFragment))) {
            final int index = pager.getCurrentItem();

            popBackStackIfResumed();
            setupPagerAdapter();

            // The index read before the rebuild is restored when it is not the first page.
            if (index != 0) {
                pager.setCurrentItem(index);
            }

            if (baseFragment instanceof TariffDeviceFragment) {
                // A tariff/device screen is reopened as a new instance carrying its tab and
                // focused item, since the pop above removed it.
                openSubFragment((TariffDeviceFragment) baseFragment);
            }
        }
    }

    private void openSubFragment(final TariffDeviceFragment fragment) {
        // Only the focus id for the chosen tab is copied; any other tab type copies none.
        TabType infoType = fragment.getTabToSwitch();

        TariffDeviceFragment newFragment = new TariffDeviceFragment();

        setToolbarTitle(fragment.getTitle());

        newFragment.setTabToSwitch(infoType);

        if (infoType == TabType.DEVICE_INFO) {
            newFragment.setDeviceItemIdOnFocus(fragment.getDeviceItemIdOnFocus());
        } else if (infoType == TabType.TARIFF_INFO) {
            newFragment.setTariffItemIdOnFocus(fragment.getTariffItemIdOnFocus());
        }

        showFragment(newFragment);
    }

    /**
     * Applies the correct fragment and navigation item for the selected page from the view pager.
     */
    protected void selectPage(final int index) {
        // Marks the tab first (its change listener is held off by pageChanging when this runs from
        // a swipe), then updates the toolbar and tells the page it is shown.
        selectTab(index);
        updateToolbar();

        BaseFragment baseFragment = getCurrentFragment();

        if (baseFragment != null) {
            baseFragment.setUserVisibleHint(true);
            // The tab's root screen is shown again: it reloads what it shows (the interim bills' loads only here).
            baseFragment.onRootFragmentDisplayed();
        }
    }

    /**
     * Requests impersonation to the API with the entered value.
     *
     * @param personaMsisdn - the value sent as a parameter in the request.
     */
    private void requestImpersonation(String personaMsisdn) {
        Logger2.log("SelfCareApp", "Impersonate user request");

        new Task() {
            @Override
            public void run() {

                backendFacade.impersonateUser(personaMsisdn, new ApiCallback<EmptyResponse2>(this, MainActivity.this, dialogNavigator, errorManager, true) {
                    @Override
                    public void onSuccess(final EmptyResponse2 response) {
                        super.onSuccess(response);
                        Logger2.log("SelfCareApp", "Impersonate user onSuccess");

                        if (response == null) {
                            return;
                        }

                        // Cached data belongs to the previous number, so all of it is dropped
                        // before reloading.
                        MainActivity.this.cacheManager.deleteAll();

                        // true makes the profile reload show its own dialogs and errors.
                        refreshMsisdnInfo(MainActivity.this, true);
                        reloadImpersonatedFragment(MainActivity.this);
                    }

                    @Override
                    public void onServerError(ServerError impersonateFailure) {
                        super.onServerError(impersonateFailure);

                        // Both failure paths close the sheet after the base class has handled the
                        // error.
                        closeMsisdnSheet(MainActivity.this);
                    }

                    @Override
                    public void onApiError(ApiError error) {
                        super.onApiError(error);

                        closeMsisdnSheet(MainActivity.this);
                    }
                });
            }
        }.run();
    }

    /**
     * Clears and refreshes the current fragment.
     */
    private void refreshCurrentFragment() {
        BaseFragment fragment = getCurrentFragment();

        refreshFragment(fragment);
    }

    /**
     * Handles the event when the profile number is clicked.
     *
     * @param v - the view.
     */
    private void onProfileContainerClicked(final View v) {
        showImpersonationFragment();
    }

    /**
     * Handles the event when the inbox is clicked.
     *
     * @param v - the view.
     */
    private void onInboxClicked(final View v) {
        collapseMsisdnSheet();

        // Outside impersonation the inbox opens; during impersonation it stays closed.
        if (!isImpersonationModeActive) {
            // The inbox is the notifications screen opened by this call.
            showImpersonationFragmentInternal();
        }
    }

    /**
     * Shows the impersonation bottom sheet to the user.
     */
    private void showImpersonationFragment() {
        final AccountInfoResponse.AccountInfo impersonationState = customerManager.getUserProfile();
        final BaseFragment fragment = getCurrentFragment();

        // The sheet opens only when the customer may switch numbers and over a main page or
        // detail screen.
        if (msisdnBottomSheet != null && impersonationState != null &&
                impersonationState.isAllowImpersonate() && (isMainTabFragment(fragment) || fragment instanceof TariffDeviceFragment)) {
            // tracks clicks
            AnalyticsTracker.INSTANCE.logScreenClickEvent("imp_arrow", String.valueOf(getCurrentFragment().getScreenName()));
            // The analytics event above names the current screen, which the guard has just found
            // to be a main page or a tariff/device screen.
            msisdnBottomSheet.show();
        }
    }

    public void resetTabsVisibility() {
        if (tabHost != null) {
            // Shows every tab, then hides the placeholder again and shows the inbox icon.
            int tabsCount = tabHost.getTabWidget().getTabCount();
            for (int i = 0; i < tabsCount; i++) {
                tabHost.getTabWidget().getChildTabViewAt(i).setVisibility(View.VISIBLE);
            }
            tabHost.getTabWidget().getChildAt(fakePageIndex).setVisibility(View.GONE);
            inboxMenuItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a screen over the whole window, above the app bar and the tab bar.
     */
    public void openExtendedFragment(Fragment fragment) {
        showFragmentInAlternativeView(fragment, false, true);
    }

    public void setInboxIcon(final boolean areMessagesUnread) {
        inboxMenuItem.setImageResource(areMessagesUnread ? R.drawable.ic_bell_notification : R.drawable.ic_bell);
    }

    /**
     * Shows the consents the customer is asked for.
     */
    public void showConsents(List<ConsentItem> consentItems, Boolean isOptInFlow) {
        // Shows the tabs, then opens the consents screen over the pager.
        setTabsHidden(false);
        openFragment(new ConsentsFragment());
    }

    /**
     * Hides or shows the tabs (the placeholder stays hidden) and the inbox icon.
     */
    public void setTabsHidden(boolean isHidden) {
        if (tabHost != null) {
            int tabsCount = tabHost.getTabWidget().getTabCount();
            for (int i = 0; i < tabsCount; i++) {
                // Example with five tabs: hiding gives all five GONE; showing gives tabs 0 to 3
                // VISIBLE and tab 4, the placeholder, GONE.
                tabHost.getTabWidget().getChildTabViewAt(i).setVisibility(isHidden || i == fakePageIndex ? View.GONE : View.VISIBLE);
            }
            inboxMenuItem.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Set before super, so calls made while the base class saves already see the state as
        // saved.
        isSaveInstanceStateCalled = true;

        // Only a pending language change is written; false is never stored.
        if (isLanguageChanged) {
            outState.putBoolean(PARAM_LANGUAGE_CHANGED, isLanguageChanged);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTabReSelected(final int checkedId) {

        // Acts only when a screen is stacked over the pager: tapping the current tab then returns
        // to its root page. The placeholder tab and re-entry are ignored.
        if (pager.getVisibility() == View.VISIBLE || isTabReselected || tabHost.getCurrentTab() == fakePageIndex) {
            return;
        }

        isTabReselected = true;
        applyPagerChange();
        isTabReselected = false;
    }

    public void selectTabSilently(final int index) {
        if (tabHost != null) {
            // Both listeners are removed for the switch, so marking a tab neither moves the pager
            // nor clears stacked screens; both are put back afterwards.
            tabHost.setOnTabChangedListener(null);
            tabHost.setOnTabReSelectedListener(null);

            tabHost.setCurrentTab(index);

            tabHost.setOnTabChangedListener(tabChangeListener);
            tabHost.setOnTabReSelectedListener(MainActivity.this);
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        Logger2.log("SelfCareApp", "MainActivity onNewIntent");

        // Used when the activity already runs and gets a new intent; it reads only the VIEW data
        // or a redirectCode, not the splash screen's extras.
        handleIntent(intent);
    }

    public void onLanguageChanged(final Configuration configuration) {
        // A null configuration is ignored and leaves the flag unset.
        if (configuration == null) {
            return;
        }
        isLanguageChanged = true;
        onConfigurationChanged(configuration);
    }

    public void showImpersonationFragmentInternal() {
        // Opens the notifications screen once: a second tap while it shows does nothing.
        if (this.getCurrentFragment() instanceof NotificationsFragment) {
            return;
        }

        // The placeholder tab is selected first so no real tab looks active; tabChangeListener
        // ignores the placeholder, so the pager stays where it is.
        this.tabHost.setCurrentTab(fakePageIndex);
        this.popBackStackIfResumed();
        this.showFragment(new NotificationsFragment());
    }

    /**
     * Setups arrow rotation animation.
     */
    private void animateMsisdnArrow(final boolean isOpen) {
        // Opening turns the arrow from 0 to 180 degrees and keeps it there; closing turns it from
        // 180 to 360 without keeping the end state, so it rests at 0, which looks the same as 360.
        // Both turn about the arrow's centre over 100 ms.
        final RotateAnimation rotateAnimation = new RotateAnimation(isOpen ? ROTATION_ANGLE_0 : ROTATION_ANGLE_180,
                !isOpen ? ROTATION_ANGLE_180 + ROTATION_ANGLE_180 : ROTATION_ANGLE_180,
                RotateAnimation.RELATIVE_TO_SELF, ROTATION_PIVOT_XY_VALUE, RotateAnimation.RELATIVE_TO_SELF, ROTATION_PIVOT_XY_VALUE);

        rotateAnimation.setDuration(ROTATION_DURATION);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(isOpen);
        msisdnArrow.startAnimation(rotateAnimation);
    }

    /**
     * Sets the alpha of the inbox menu item.
     *
     * @param isEnabled - the alpha for the icon.
     */
    private void setInboxAlpha(final float isEnabled) {
        inboxMenuItem.setAlpha(isEnabled);
    }

    /**
     * Updates the toolbar.
     */
    private void updateToolbar() {
        // Runs on every back stack change and page selection. The back arrow follows the screen's
        // isRootScreen answer, and a screen with an empty title gets the number-based title; a
        // null title leaves the current text.
        if (getSupportActionBar() != null) {
            final BaseFragment baseFragment = getCurrentFragment();

            if (baseFragment != null) {
                final boolean isBackArrowVisible = baseFragment.isRootScreen();

                setBackArrowVisible(isBackArrowVisible);

                final String toolbarTitle = baseFragment.getTitle();

                if (toolbarTitle != null && toolbarTitle.isEmpty()) {
                    updateToolbarTitle();
                }
            }
        }
    }

    /**
     * Updates the toolbar title.
     */
    private void updateToolbarTitle() {
        if (getSupportActionBar() != null) {
            // Without a profile the msisdn is empty text rather than null, so the app name is used
            // only when the profile has no msisdn.
            final String msisdn = customerManager.getUserProfile() != null ? customerManager.getUserProfile().getMsisdn() : "";
            final String title = msisdn == null ? getString(R.string.app_name) : msisdn;

            setToolbarTitle(title);
        }
    }

    public void showTabsIfNotHome() {
        // The tab host is re-selected only when it is not already on home.
        final boolean shouldClearTabs = tabHost.getCurrentTab() != HOME_FRAGMENT_POSITION;

        showMainNavigation(shouldClearTabs);
    }

    public void showMainNavigation(final boolean updateTab) {
        resetTabsVisibility();

        navigateToHome(updateTab);
    }

    public void showFragment(BaseFragment fragment) {
        showFragmentInAlternativeView(fragment, false, false);
    }

    private void setBackArrowVisible(final boolean visible) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(visible);
        }
    }

    private void setToolbarTitle(final String title) {
        // Guards calls made before bindViews has bound the title view.
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    /**
     * The tab host's top margin follows the app bar.
     */
    private void applyTabHostMargin(final int topMargin) {
        // Assumes the tab host's layout params carry margins.
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tabHost.getLayoutParams();
        params.topMargin = topMargin;
        tabHost.setLayoutParams(params);
    }

    private boolean isPermissionGranted(final String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Has a screen that can reload its content do so.
     */
    private void refreshFragment(final Fragment fragment) {
        // Screens that cannot refresh, and null, are ignored.
        if (fragment instanceof Refreshable) {
            ((Refreshable) fragment).refresh();
        }
    }

    /**
     * Opens a screen in place of the screens opened over the pager.
     */
    public void replaceFragment(Fragment fragment) {
        showFragmentInAlternativeView(fragment, true, false);
    }

    /**
     * Opens a screen over the pager; back returns to the screen below it.
     */
    public void openFragment(Fragment fragment) {
        showFragmentInAlternativeView(fragment, false, false);
    }

    /**
     * Marks in the tab bar the main tab that the screen just opened belongs to; the placeholder
     * marks none.
     */
    public void showFragment(MainTab tab) {
        // Marks silently, so the pager and the back stack stay as they are.
        selectTabSilently(tab == MainTab.PLACEHOLDER ? fakePageIndex : tab.getIndex(getAccountType()));
    }

    /**
     * The account type, which decides the tab set the tabs of navigation targets are looked up in.
     */
    public AccountType getTabContext() {
        return getAccountType();
    }

    /**
     * Switches to a main tab and marks it in the tab bar.
     */
    public void switchToTab(MainTab tab) {
        navigateToTab(tab);
        // Marked silently, so the tab bar follows navigateToTab without a second pager change.
        selectTabSilently(tab.getIndex(getAccountType()));
    }

    /**
     * Moves to the main tab of a screen.
     */
    public void navigateTo(Screen screen) {
        switchToTab(screen.getTab());
    }

    public void openHome() {
        navigateToHome(true);
    }

    /**
     * Selects the tab of the type; of the main tabs only More is one.
     */
    public void selectTab(TabType tabType) {
        // Any other type is ignored.
        if (tabType == TabType.MORE) {
            openMoreTab();
        }
    }

    public AccountType getCustomerType() {
        return getAccountType();
    }

    /**
     * Invoices are kept for postpaid accounts.
     */
    public boolean hasInvoiceAccess() {
        return getAccountType() == AccountType.POSTPAID;
    }

    /**
     * True until onCreate has restored the session and bound the main content.
     */
    public boolean isLoginFlowActive() {
        return !rootReady;
    }

    /**
     * True while the onboarding dialog is shown.
     */
    public boolean isOnboardingActive() {
        return getSupportFragmentManager().findFragmentByTag(IgnoreSeenDialogFragment.TAG) != null;
    }

    /**
     * Temporary activation is offered to prepaid accounts.
     */
    public boolean isCustomerEligible() {
        return getAccountType() == AccountType.PREPAID;
    }

    /**
     * Bill payments (and recharges from the monthly bill) are for postpaid accounts, which open the
     * billing tabs from their actions; prepaid accounts have them as their payments tab, to recharge.
     */
    public boolean isPaymentsEnabled() {
        return getAccountType() == AccountType.POSTPAID;
    }

    public List<MainTab> getTabs() {
        return MainTab.getTabs(getAccountType());
    }

    /**
     * Reloads the profile and the screen shown.
     */
    @Override
    public void refresh() {
        refreshSessionState();
    }

    /**
     * A stored card was removed: the screen shown again (the card list) loads anew.
     */
    @Override
    public void onBillsUpdated() {
        refreshCurrentFragment();
    }

    public void refreshScreen() {
        refreshCurrentFragment();
    }

    public void setScreenTitle(String title) {
        setToolbarTitle(title);
    }

    public void setTitleText(String title) {
        setToolbarTitle(title);
    }

    public void setSubtitleText(String subtitle) {
        if (toolbarSubtitle != null) {
            toolbarSubtitle.setText(subtitle);
        }
    }

    /**
     * Closes the web page shown, going back to the screen below it.
     */
    public void closeWebView() {
        handleBackPress();
    }

    /**
     * Opens an app link that a web page hands over (from the page's thread): on the main thread once
     * the page has closed, or when the activity resumes.
     */
    public void openUrl(String url) {
        handleAppLink(url);
    }

    public DialogNavigator getDialogNavigator() {
        return dialogNavigator;
    }

    /**
     * Starts the sales SDK: in its own activity, or as a screen over the pager with the action's
     * params as the screen's arguments.
     */
    public void startSdk(NavigationAction navigationAction, boolean startAsActivity) {
        // Params are copied as strings by name; a later param with the same name overwrites an
        // earlier one. A null action or param list gives an empty bundle.
        final Bundle params = new Bundle();

        if (navigationAction != null && navigationAction.getParams() != null) {
            for (ActionParam param : navigationAction.getParams()) {
                params.putString(param.getName(), param.getValue());
            }
        }

        if (startAsActivity) {
            startActivity(new Intent(this, YettelRNSdkActivity.class).putExtras(params));
        } else {
            final ReactNativeFragment fragment = new ReactNativeFragment();
            fragment.setArguments(params);
            showFragment(fragment);
        }
    }

    /**
     * Starts the device health check with the credentials the action carries.
     */
    public void startDeviceHealthCheck(String sdkToken, String username, String password, String serviceNumber) {
        final Intent intent = deviceHealthCheckManager.buildIntent(getApplication(), sdkToken, username, password, serviceNumber);

        // A null intent from the builder means nothing starts.
        if (intent != null) {
            healthCheckLauncher.launch(intent);
        }
    }

    /**
     * Adds the eSIM profile of the activation code through the device's LPA.
     */
    public void handleActivationCode(String activationCode) {
        // lpaFlowLauncher is passed in, and its result code is handed back to esimManager.
        esimManager.startActivation(lpaFlowLauncher, activationCode, new ActivationCallback() {
            @Override
            public void onSuccess() {
                dialogNavigator.showMessage(MainActivity.this, getString(R.string.esim_activation_success), getString(R.string.ok), "", MessageType.SUCCESS, null);
            }

            @Override
            public void onCancel() {
                Logger2.log(LOG_TAG, "eSIM activation cancelled");
            }

            @Override
            public void onError(String message) {
                dialogNavigator.showMessage(MainActivity.this, message, getString(R.string.ok), "", MessageType.FAIL, null);
            }
        });
    }

    /**
     * Starts the identification (KYC) flow for the sales SDK; its outcome goes back to the SDK
     * screen at the given routes.
     */
    public void startKyc(KYCLoadParams params, Bundle stackRoutes) {
        // The routes are kept until a KYC outcome arrives; each outcome hands them back to the SDK
        // host with the data or the message.
        kycStackRoutes = stackRoutes;
        kycManager.setListener(this);
        kycManager.start(params);
    }

    @Override
    public void onKycResult(IdentificationData kycData) {
        BaseApplication.getInstance().getHostAppListenerManager().navigateWithResult(kycData, kycStackRoutes);
    }

    @Override
    public void onKycCancel(String cause) {
        BaseApplication.getInstance().getHostAppListenerManager().navigateWithMessage(cause, kycStackRoutes);
    }

    @Override
    public void onKycFailure(String message) {
        BaseApplication.getInstance().getHostAppListenerManager().navigateWithMessage(message, kycStackRoutes);
    }

    /**
     * Opens a custom journey; a basic one replaces the screen that asked for it.
     */
    @Override
    public void onRedirect(boolean replace, String context, String id, VisualType visualType) {
        // The visual type travels as its ordinal, so the receiving activity must read it with the
        // same enum order; the result comes back to onRedirectResult.
        final Intent intent = new Intent(this, PelvoLorActivity.class);
        intent.putExtra("key_is_basic", replace);
        intent.putExtra("key_context", context);
        intent.putExtra("key_id", id);
        intent.putExtra("key_visual_style", visualType.ordinal());
        launchRedirection(intent);
    }

    /**
     * Every active journey the backend reports refreshes the cache it belongs to.
     */
    @Override
    public boolean accept(ActiveJourneyAction action) {
        return true;
    }

    /**
     * Shows the app bar and the tab bar again once a screen that hid them is gone.
     */
    @Override
    public void reset() {
        // Also makes the bottom blur visible again, besides the tabs and the app bar.
        resetTabsVisibility();
        frameLayoutAppBar.setVisibility(View.VISIBLE);
        tabNavigationBlur.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFragmentOpened(BaseFragment fragment) {
        // Opens the screen over the pager, so back returns to the screen below it.
        openFragment(fragment);
    }

    @Override
    public void onFragmentClosed(BaseFragment fragment) {
        // Closing goes through the same back handling as the back button, without the sheet check.
        handleBackPress();
    }

    /**
     * The root screen of the section's tab loads its content again, so the change shows there.
     */
    @Override
    public void onSectionContentChanged(constants.ContentSection section) {
        int index = section.getTab().getIndex(getAccountType());
        // A negative index or an adapter not yet created means there is nothing to reload; the
        // page is found by its pager tag and reloaded only while attached.
        if (index < 0 || pagerAdapter == null) {
            return;
        }
        Fragment page = getSupportFragmentManager().findFragmentByTag(pagerAdapter.makeFragmentName(pager.getId(), index));
        if (page instanceof BaseFragment && page.isAdded()) {
            ((BaseFragment) page).onPrepareData();
        }
    }

    /**
     * A service was switched on or off: the screen shown (its details) loads again.
     */
    @Override
    public void onServiceUpdated() {
        BaseFragment fragment = getCurrentFragment();
        // Only an attached screen reloads its data.
        if (fragment != null && fragment.isAdded()) {
            fragment.onPrepareData();
        }
    }

    @Override
    public void onDialogShown(DialogData dialog) {
        // Dialogs from this callback are always shown as success messages, with body, confirm
        // button and title taken from the data.
        dialogNavigator.showMessage(this, dialog.getBody(), dialog.getConfirmButton(), dialog.getTitle(), MessageType.SUCCESS, null);
    }

    /**
     * Shows a message screen; the target it returns is opened afterwards.
     */
    public void handleMessageIntent(Intent intent) {
        // The flag is set before launching; the result arrives at onRedirectResult like a
        // journey's.
        setMessageActivityDisplayed(true);
        launchRedirection(intent);
    }

    private void showFragmentInAlternativeView(Fragment fragment, boolean resetBackStack, boolean shouldShowInFullScreen) {
        // Does nothing once state is saved, because committing a transaction then throws.
        if (isSaveInstanceStateCalled || getSupportFragmentManager().isStateSaved()) {
            return;
        }

        BaseFragment currentFragment = getCurrentFragment();

        if (currentFragment != null) {
            // The screen left behind is told it is no longer shown before it is covered.
            currentFragment.setUserVisibleHint(false);
        }

        if (resetBackStack) {
            // Only replaceFragment asks for this, so its screen takes the place of the stacked
            // ones instead of going on top of them.
            this.popBackStackIfResumed();
        }

        //the back stack count is used as the tag of the fragment

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (shouldShowInFullScreen) {

            fullScreenAlternativeView.setVisibility(View.VISIBLE);
            // With an empty back stack the new screen is tagged 0, the next one 1.
            fragmentTransaction.replace(R.id.full_screen_alternative_main_view, fragment, Integer.toString(getBackStackCount()));
        } else {
            alternativeView.setVisibility(View.VISIBLE);
            fragmentTransaction.replace(R.id.alternative_main_view, fragment, Integer.toString(getBackStackCount()));
        }

        // Hiding the pager makes getCurrentFragment look in the containers from now on.
        pager.setVisibility(View.GONE);

        // The arrow follows the new screen's isRootScreen answer; a fragment that is not a
        // BaseFragment always shows it.
        setBackArrowVisible(!(fragment instanceof BaseFragment) || ((BaseFragment) fragment).isRootScreen());

        String name = fragment.getClass().getName();

        // Each opened screen is one back stack entry, named after its class, so back pops exactly
        // this screen.
        fragmentTransaction.addToBackStack(name);
        fragmentTransaction.commit();
        isLanguageChanged = false;
    }

    public void setMessagesUnread(final boolean areMessagesUnread) {
        this.areMessagesUnread = areMessagesUnread;
        // Re-runs onCreateOptionsMenu, which picks the bell icon from the flag.
        invalidateOptionsMenu();
    }

    @Override
    protected void onDestroy() {
        // The sales SDK host stops reaching this activity once it is destroyed.
        BaseApplication.getInstance().getHostAppListenerManager().setActivity(null);
        super.onDestroy();
    }

    /**
     * Listener for the tab change.
     */
    private final TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(final String tabId) {
            // Ignored while a page change is in progress or when the placeholder tab was selected.
            if (isPageChanging(MainActivity.this) || getTabHost(MainActivity.this).getCurrentTab() == getFakePageIndex(MainActivity.this)) {
                return;
            }

            closeMsisdnSheet(MainActivity.this);

            String screen = MainTab.getNameForIndex(getTabHost(MainActivity.this).getCurrentTab(), MainActivity.this.getAccountType());
            AnalyticsTracker.INSTANCE.logClickEventWithParam("tab_nav", "name", screen);
            // Reloads the profile quietly on every tab change, so the sheet and the inbox follow
            // it.
            MainActivity.refreshMsisdnInfo(MainActivity.this, false);
            applyPagerChange();
        }
    };

    /**
     * The common end of tab changes and re-taps: moves the pager to the tab host's current tab
     * under the pageChanging guard, so onPageSelected returns early, records that tab for back
     * navigation, then clears stacked screens and shows the pager. Skipped once state is saved.
     */
    protected void applyPagerChange() {
        if (isSaveInstanceStateCalled) {
            return;
        }

        pageChanging = true;

        currentTabPage = tabHost.getCurrentTab();
        pager.setCurrentItem(currentTabPage);

        pageChanging = false;

        this.popBackStackIfResumed();
        this.showPager();

        showTutorialIfNeeded();
    }

    public void selectTab(final int index) {
        if (tabHost != null) {
            // Fires tabChangeListener, so selecting a tab here also moves the pager unless a page
            // change is already running.
            tabHost.setCurrentTab(index);
        }
    }

    public void handleFullScreenBack() {
        // Like handleBackPress but only for the full-screen container: its last entry re-selects
        // the recorded tab and pops; any other case hides it and leaves through the default back
        // handling.
        if (getBackStackCount() == 1 && fullScreenAlternativeView.getVisibility() == View.VISIBLE) {
            tabHost.setCurrentTab(currentTabPage);

            getSupportFragmentManager().popBackStack();
        } else {
            fullScreenAlternativeView.setVisibility(View.GONE);
            super.onBackPressed();
        }
    }

    private void requestPermissions() {
        // Asks only for what is missing; POST_NOTIFICATIONS is a runtime permission from API 33,
        // so older systems ask at most for phone state. One launcher call asks for one or both.
        final boolean shouldRequestPhoneState = !isPermissionGranted(Manifest.permission.READ_PHONE_STATE);

        final boolean shouldRequestNotifications = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                !isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS);

        if (shouldRequestPhoneState || shouldRequestNotifications) {
            final String[] permissions;

            if (shouldRequestPhoneState && shouldRequestNotifications) {

                permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.POST_NOTIFICATIONS
                };

            } else {
                permissions = new String[]{shouldRequestNotifications ? Manifest.permission.POST_NOTIFICATIONS :
                        Manifest.permission.READ_PHONE_STATE};
            }

            requestMultiplePermissionsLauncher.launch(permissions);
        }
    }

    /**
     * These static accessors let the anonymous listeners and callbacks reach private members of
     * the activity they are given.
     */
    static void triggerTutorial(final MainActivity activity) {
        activity.showTutorialIfNeeded();
    }

    static boolean isPageChanging(final MainActivity activity) {
        return activity.pageChanging;
    }

    static ReclickableTabHost getTabHost(final MainActivity activity) {
        return activity.tabHost;
    }

    static void setPageChanging(final MainActivity activity, final boolean isPageChanging) {
        activity.pageChanging = isPageChanging;
    }

    static ViewPager getPager(final MainActivity activity) {
        return activity.pager;
    }

    static int getFakePageIndex(final MainActivity activity) {
        return activity.fakePageIndex;
    }

    static void closeMsisdnSheet(final MainActivity activity) {
        activity.collapseMsisdnSheet();
    }

    static boolean isPagerScrolling(final MainActivity activity) {
        return activity.isScrolling;
    }

    static void setPagerScrolling(final MainActivity activity, final boolean isScrolling) {
        activity.isScrolling = isScrolling;
    }

    static void reloadImpersonatedFragment(final MainActivity activity) {
        activity.reloadPager();
    }

    static void resetBackStack(final MainActivity activity) {
        activity.popBackStackIfResumed();
    }

    static boolean isImpersonationActive(final MainActivity activity) {
        return activity.isImpersonationModeActive;
    }

    /**
     * Armed by refreshSessionState and consumed by the next profile load, success or failure.
     */
    private boolean hasCheckImpersonationMode = false;
    /**
     * Starts true, so until the first profile load a tap on the inbox opens nothing.
     */
    private boolean isImpersonationModeActive = true;

    static void setCheckingImpersonation(final MainActivity activity, final boolean isImpersonation) {
        activity.hasCheckImpersonationMode = isImpersonation;
    }

    /**
     * Checks if it is running after login.
     * @return true if it is running after login, false if any other.
     */
    private boolean isLoginReferrer() {
        Bundle extras = getIntent().getExtras();

        // Only a referrer of login, in any case, counts.
        if ((extras != null) && extras.containsKey("referrer")) {

            return extras.getString("referrer").equalsIgnoreCase("login");
        }

        return false;
    }

    static boolean isCheckingImpersonation(final MainActivity activity) {
        return activity.hasCheckImpersonationMode;
    }

    /**
     * Still a field initializer, so it is registered during construction like the launchers above.
     */
    private final ActivityResultLauncher<Intent> locationSettingsLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> Logger2.log(LOG_TAG, "Returned from the location settings")
            );

    static MsisdnBottomSheet getMsisdnBottomSheet(final MainActivity activity) {
        return activity.msisdnBottomSheet;
    }

    static void setImpersonationActive(final MainActivity activity, final boolean isImpersonationModeActive) {
        activity.isImpersonationModeActive = isImpersonationModeActive;
    }

    /**
     * Sets the inbox menu item alpha.
     *
     * @param activity  - the activity
     * @param isEnabled - the alpha for the icon.
     */
    static void setInboxIconAlpha(final MainActivity activity, final float isEnabled) {
        activity.setInboxAlpha(isEnabled);
    }

    static void refreshMsisdnInfo(final MainActivity activity, final boolean isRefreshable) {
        // true makes the reload show its own dialogs and errors; false keeps it quiet.
        activity.loadSessionState(isRefreshable);
    }

    public static void reloadCurrentFragment(final MainActivity activity) {
        activity.refreshCurrentFragment();
    }

    /**
     * Passed to the logout as its completion: the stored session is cleared before the
     * registration screen replaces this one.
     */
    private void logoutAndRegister() {
        sharedPreferencesManager.clearSession();

        final Intent registrationIntent = new Intent(this, ComposeRegistrationActivity.class);
        this.startActivity(registrationIntent);
        this.finish();
    }

    private void handleContactPickerResult(final Uri contactUri) {
        final Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);

        // Every path closes the cursor, including an empty result.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }

        // Rows without a number column are skipped; the number only goes to the billing screen
        // when it is the current screen.
        if (cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER) != -1) {
            String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            final BaseFragment currentFragment = getCurrentFragment();

            if (currentFragment instanceof BillingTabsFragment) {
                ((BillingTabsFragment) currentFragment).setClientNumber(number);
            }
        }

        cursor.close();
    }

    private void onContactPicked(final ActivityResult result) {
        // A cancel or a result without data does nothing.
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            return;
        }

        this.handleContactPickerResult(result.getData().getData());
    }

    private void onRedirectResult(final ActivityResult result) {
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            return;
        }

        // The result intent must carry a NavigationTarget under "REDIRECT_EXTRA", or the page a
        // custom journey ends on under "result_key_redirect_page". Without either nothing happens.
        final NavigationTarget code = (NavigationTarget) result.getData().getSerializableExtra("REDIRECT_EXTRA");

        if (code != null) {
            PageNavigator.navigateTo(this, code);
        }

        final DaldaVexAction page = (DaldaVexAction) result.getData().getSerializableExtra("result_key_redirect_page");

        // When both extras are present, both navigations run, the target first.
        if (page != null) {
            PageNavigator.navigate(this, new SimpleActionItem(page.getType(), page.getAction()));
        }
    }

    private void onPermissionsResult(final Map<String, Boolean> permissions) {
        // Only the phone state answer matters here; a denial, or no entry when only notifications
        // were asked for, leaves the SIM check undone.
        final Boolean status = permissions.get(Manifest.permission.READ_PHONE_STATE);

        if (status != null && status) {
            this.checkSimSerial();
        }
    }

    private void onChangePinResult(final ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            // The flag is cleared so the guard in showFragmentInAlternativeView does not drop the
            // PIN screen when the result arrives before onResume.
            isSaveInstanceStateCalled = false;
            this.showFragment(new PinFragment());
        }
    }

    /**
     * The first serial seen is stored. Any later different serial is forgotten (the next sign-in stores the new one),
     * logs out and opens registration.
     * getSimSerialNumber can throw SecurityException, which is logged and skips the check.
     */
    private void checkSimSerial() {
        try {
            String savedSimSerial = sharedPreferencesManager.getSimSerialNum();

            String newSimSerial = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                    .getSimSerialNumber();

            if (savedSimSerial != null && !savedSimSerial.isEmpty()) {
                if (!savedSimSerial.equals(newSimSerial)) {
                    sharedPreferencesManager.clearSimSerialNum();
                    // logoutAndRegister runs when the logout completes.
                    logoutManager.logout(this, this.dialogNavigator, this.errorManager, this::logoutAndRegister);
                }
            } else {
                sharedPreferencesManager.setSimSerialNum(newSimSerial);
            }
        } catch (SecurityException ex) {
            Log.e("SelfCareApp", ex.getMessage());
        }
    }
}
