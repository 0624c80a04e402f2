package bg.telenor.mytelenor.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.fragments.BaseFragment;
import bg.telenor.mytelenor.fragments.InvoicesFragment;
import bg.telenor.mytelenor.fragments.MainTabPageFragment;
import bg.telenor.mytelenor.fragments.OffersFragment;
import bg.telenor.mytelenor.fragments.PaymentsFragment;
import bg.telenor.mytelenor.fragments.PinFragment;
import bg.telenor.mytelenor.fragments.ProductFragment;
import bg.telenor.mytelenor.views.TabIndicatorView;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.ActionParams;
import bg.telenor.mytelenor.ws.beans.ActionRequest;
import bg.telenor.mytelenor.ws.beans.ConsentItem;
import bg.telenor.mytelenor.ws.beans.DeepLinkResponse;
import bg.telenor.mytelenor.ws.beans.ImpersonationInfo;
import bg.telenor.mytelenor.ws.beans.daldaVex.ActionData;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.evrerex.ui.uilibrary.views.tab.ReclickableTabHost;

import eightbitlab.com.blurview.BlurView;

import account.AccountType;
import account.TabDescriptor;
import adapters.MainPagerAdapter;
import analytics.Analytics;
import app.ws.TelenorApi;
import blur.BlurHelper;
import caching.ViewCache;
import callbacks.LocationListener;
import callbacks.SettingsListener;
import callbacks.TooltipListener;
import consents.ConsentsWizardSheet;
import dynamiclinks.DynamicLinkManagerImpl;
import enums.InfoType;
import enums.LinkType;
import enums.MainTab;
import enums.PaymentsTab;
import enums.RedirectCode;
import flags.TooltipState;
import helpers.MsisdnFormatter;
import helpers.SessionListener;
import helpers.TabContentFactory;
import images.ImageCache;
import impersonation.ImpersonateResponse;
import layout.TabLayoutHelper;
import links.AppLinkManager;
import links.DynamicLinkManager;
import listeners.AppBarListener;
import listeners.BillViewListener;
import listeners.BlurListener;
import listeners.ConsentsListener;
import listeners.FullScreenListener;
import listeners.HeaderListener;
import listeners.ImpersonationCallback;
import listeners.PageNavigationListener;
import listeners.PaymentsListener;
import listeners.ProfileListener;
import listeners.ScrollStateListener;
import location.LocationSettings;
import location.LocationSettingsHelper;
import logging.Logger2;
import managers.AppNavigator;
import managers.AuthManager;
import managers.LogoutManager;
import managers.PendingActionsManager;
import managers.PersonaStorage;
import managers.Preferences;
import managers.SessionManager;
import managers.TutorialManager;
import managers.UnreadCounter;
import model.ImpersonateError;
import model.ImpersonateFailure;
import model.PendingPersona;
import more.MoreCache;
import more.MoreFragment;
import msisdn.MsisdnBottomSheet;
import tasks.ApiCallback;
import tasks.ApiTask;
import observers.BackStackListener;
import permissions.PermissionUtils;
import registry.CacheRegistry;
import screens.DetailFragment;
import screens.FullScreenFragment;
import screens.HelpFragment;
import screens.ImpersonationFragment;
import screens.NotificationsFragment;
import screens.TutorialFragment;
import scrolling.ScrollableFragment;
import state.AppState;
import tooltip.TooltipDelegate;
import welcome.WelcomeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements SessionListener,
        BillViewListener, ReclickableTabHost.OnTabReSelectedListener,
        HeaderListener, ScrollStateListener, AppBarListener, ProfileListener,
        BlurListener, PaymentsListener, PageNavigationListener, FullScreenListener, ConsentsListener, SettingsListener, TooltipListener, LocationListener {

    private static final String PARAM_LANGUAGE_CHANGED = "isLanguageChanged";
    private static final String IMPERSONATE_USER_ACTION_ITEM_TYPE = "impersonateUser";
    private static final String PERSONA_MSISDN_ACTION_PARAM_NAME = "personaMsisdn";

    private static final String LOG_TAG = "mainActivity";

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

    private int currentTabPage;

    protected TutorialManager tutorialManager;

    protected AuthManager authManager;

    /**
     * Service for access to the API.
     */
    protected TelenorApi apiService;

    /**
     * Manager for performing the logout action.
     */
    protected LogoutManager logoutManager;

    protected SessionManager sessionManager;

    protected AppState appState;

    protected Preferences preferences;

    protected UnreadCounter unreadCounter;

    private ReclickableTabHost tabHost;
    private TooltipDelegate tooltipDelegate;
    private ImageView inboxMenuItem;
    private ImageView msisdnArrow;
    private MsisdnBottomSheet msisdnBottomSheet;

    private View frameLayoutAppBar;
    private Toolbar toolbar;
    private String headerFooterControllerId;
    private BlurView tabNavigationBlur;
    private FrameLayout alternativeView;
    private FrameLayout fullScreenAlternativeView;
    private ConsentsWizardSheet consentsWizardBottomSheet;

    /**
     * Listener for the page change of the view pager.
     */
    private final ViewPager.OnPageChangeListener pagerOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(final int state) {
            // isScrolling is set only between a user drag and the return to idle. This separates
            // swipes from setCurrentItem calls.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                setPagerScrolling(MainActivity.this, true);
            }

            if (state == ViewPager.SCROLL_STATE_IDLE) {
                setPagerScrolling(MainActivity.this, false);
            }
        }

        @Override
        public void onPageSelected(final int position) {
            // Re-entrancy guard. applyPagerChange sets pageChanging while it moves the pager, so
            // this callback does nothing for page changes the tab bar started.
            if (isPageChanging(MainActivity.this)) {
                return;
            }

            // Swiping onto the hidden placeholder page is refused by jumping back to the page
            // before it. With five tabs the placeholder is index 4, so a drag that lands on 4
            // returns to 3. Programmatic moves onto the placeholder are not affected, because
            // isScrolling is only true during a user drag.
            if (position == getFakePageIndex(MainActivity.this) && isPagerScrolling(MainActivity.this)) {
                getPager(MainActivity.this).setCurrentItem(getFakePageIndex(MainActivity.this) - 1);

                return;
            }

            // selectPage moves the tab host, which fires tabChangeListener. pageChanging makes
            // that listener return early, so it does not call applyPagerChange and bounce the
            // change back to the pager.
            setPageChanging(MainActivity.this, true);
            selectPage(position);
            setPageChanging(MainActivity.this, false);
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
    private int tabHostMarginTop;
    private boolean pageChanging = false;
    private boolean isScrolling = false;
    private DynamicLinkManager dynamicLinkManager;
    private AppLinkManager appLinkManager;
    private String dynamicLinkAppLinkImplDataString;
    private String appLinkDataString;
    private ConstraintLayout bubbleMessageLayout;
    private boolean isResumed;
    private ViewPager pager;
    private MainPagerAdapter pagerAdapter;
    private boolean isTabReselected;
    private boolean isSaveInstanceStateCalled = false;
    private boolean shouldTrigger = true;

    private boolean isLanguageChanged;

    @Override
    protected boolean isNavigationEnabled() {
        return true;
    }

    /**
     * Index of the hidden placeholder tab, which is always the last one.
     */
    private int fakePageIndex;

    /**
     * Launchers are registered in field initializers, which run before onCreate.
     * registerForActivityResult must be called before the activity is started.
     */
    private final ActivityResultLauncher<String[]> requestMultiplePermissionsLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    this::onPermissionsResult
            );

    private final ActivityResultLauncher<Intent> contactPickerLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    this::onContactPicked
            );

    private final ActivityResultLauncher<Intent> redirectionRequestLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    this::onRedirectResult
            );

    private final ActivityResultLauncher<Intent> changePinLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    this::onChangePinResult
            );

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Logger2.log("SelfCareApp", "MainActivity onCreate");

        setContentView(R.layout.activity_main);

        BaseApplication.getInstance().getComponent().inject(this);

        isSaveInstanceStateCalled = false;

        requestPermissions();

        // Without session data the activity restarts through the splash screen and forwards any
        // link. It returns before the views are bound.
        if (!hasSessionData()) {
            restartWithSplash();

            return;
        }

        initViews();
        setupBlurView();
        msisdnBottomSheet = new MsisdnBottomSheet(findViewById(R.id.msisdn_bottom_sheet), sessionManager, this);

        consentsWizardBottomSheet = new ConsentsWizardSheet(findViewById(R.id.consents_wizard_bottom_sheet), serviceContext, this);
        getLifecycle().addObserver(consentsWizardBottomSheet);

        dynamicLinkManager = new DynamicLinkManagerImpl();
        appLinkManager = new AppLinkManager();

        // Only one source is handled. A VIEW intent is parsed directly; the extras carry the link
        // kinds that restartWithSplash writes.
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

        // When impersonation is pending, onResume refreshes the session instead. Right after login
        // the refresh is skipped.
        if (!preferences.isImpersonationPending() && !isLoginReferrer()) {
            refreshSessionState();
        }

        onMainContentReady();

        refreshUnreadState();

        saveAccountType();
    }

    /**
     * Account types other than postpaid and prepaid map to "type_non_yettel". Analytics fire only
     * when the stored value differs, case-insensitively, so each change is tracked once.
     */
    private void saveAccountType() {
        final AccountType accountType = getAccountType();

        String type = "type_non_yettel";

        if (accountType == AccountType.POSTPAID) {
            type = "type_ostrich";
        } else if (accountType == AccountType.PREPAID) {
            type = "type_robin";
        }

        if (!preferences.getSavedAccountType().equalsIgnoreCase(type)) {
            Analytics.AnalyticsTracker.trackAccountType(type);

            preferences.setSavedAccountType(type);
        }
    }

    /**
     * Only the first pending persona is looked at. It is marked shown once, keyed by its id.
     */
    private void checkPendingPersonas() {
        final ArrayList<PendingPersona> pending = PersonaStorage.getPendingPersonas();

        if (pending.isEmpty()) {
            return;
        }

        final PendingPersona persona = pending.get(0);

        if (!PersonaStorage.isShown(this, String.valueOf(persona.getId()))) {
            PersonaStorage.markShown(this, persona);
        }
    }

    /**
     * Marks the inbox as unread on the first login or when there are unread messages.
     */
    private void refreshUnreadState() {
        // This can only set the unread state. It never clears it.
        final boolean isFirstTimeLoggedIn = preferences.isPostpaidFirstLogin();

        if (isFirstTimeLoggedIn || unreadCounter.getCount() != 0) {
            setMessagesUnread(true);
        }
    }

    public boolean isPostpaidAccount() {
        return getAccountType() == AccountType.POSTPAID;
    }

    public boolean wasLanguageChanged() {
        return isLanguageChanged;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change flagged by onLanguageChanged rebuilds the views and reopens More. Other
        // configuration changes pass through.
        if (isLanguageChanged) {
            initViews();
            openMoreTab();
            Analytics.AnalyticsTracker.trackLanguage(preferences.getLanguage());
        }
    }

    private void restartWithSplash() {
        final Intent splashIntent = new Intent(this, SplashScreenActivity.class);

        // The link is forwarded as an extra matching its type. finishAffinity removes this task's
        // activities so back does not return here.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            switch (resolveLinkType(getIntent())) {
                case DEEP_LINK:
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
        // Both the session and the impersonation state are needed.
        return sessionManager.getSession() != null && sessionManager.getImpersonationState() != null;
    }

    @Override
    public void notifyFragmentReady() {
        final BaseFragment current = getCurrentFragment();

        if (current != null) {
            current.onActivityRestored();
        }
    }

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
     * The "redirectCode" extra takes precedence. Otherwise the last path segment is the code: a
     * path /a/b/XYZ gives "XYZ", and a path with no segments gives null, which handleDeepLink
     * ignores.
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
     * Order matters. The first host containing the configured string wins, so a host matching both
     * the payment and deep-link strings is treated as a payment link. A "redirectCode" extra makes
     * the intent a deep link whatever its data.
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
     * Only "bill_payment" and "online_recharge" open a payment. A null or other payment type does
     * nothing. The parameter name equals the payment type.
     */
    private void handleOnlinePaymentLink(final String dataString) {
        final String paymentType = preferences.getPaymentType();

        if (paymentType != null) {
            final String encodedMsisdn = MsisdnFormatter.format(dataString);
            final ActionParams params = new ActionParams();

            params.setParams(new ArrayList<>());

            if (paymentType.equals("bill_payment")) {
                params.getParams().add(new ActionParam("bill_payment", encodedMsisdn));
                openPaymentLink(new ActionRequest(RedirectCode.INVOICE_PAYMENT_WITH_CARD.getCode(), params));
            } else if (paymentType.equals("online_recharge")) {
                params.getParams().add(new ActionParam("online_recharge", encodedMsisdn));
                openPaymentLink(new ActionRequest(RedirectCode.RECHARGE_WITH_CARD.getCode(), params));
            }
        }

    }

    public void handleDeepLink(final String code) {
        Logger2.log("SelfCareApp", "handleDeepLink");

        // A null code, for example from a URI with no path, is ignored. The request is posted to
        // run after the current main-thread work.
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
        appLinkManager.handle(code, this);
    }

    /**
     * Before onResume the link is stored and replayed by onResume. Only the latest link of each
     * kind is kept.
     */
    private void handleAppLink(final String code) {
        if (isResumed) {
            pager.post(() -> openAppLink(code));
        } else {
            appLinkDataString = code;
        }
    }

    private void processAppLink(final String code) {
        appLinkManager.handle(code, this);
    }

    private Runnable appLinkRunnable(final String code) {
        return () -> processAppLink(code);
    }

    private void openDynamicLink(final String link) {
        dynamicLinkManager.handle(link, this);
    }

    private void handleDynamicLink(final String link) {
        if (isResumed) {
            pager.post(() -> openDynamicLink(link));
        } else {
            dynamicLinkAppLinkImplDataString = link;
        }
    }

    private void processDynamicLink(final String code) {
        dynamicLinkManager.handle(code, this);
    }

    private Runnable dynamicLinkRunnable(final String code) {
        return () -> processDynamicLink(code);
    }

    private void openPaymentLink(final ActionRequest action) {
        AppNavigator.openAction(this, action);

        pager.setCurrentItem(MainTab.PAYMENTS.getIndex(getAccountType()));
    }

    /**
     * Sets up the blur views and binds them to the footer and header of the activity element.
     */
    private void setupBlurView() {
        BlurHelper.instance.apply(BOTTOM_NAVIGATION_BAR_BLUR_VALUE, tabNavigationBlur, getWindow().getDecorView(), this);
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
        logoTitle = findViewById(R.id.logo_title);
        toolbarMsisdnInfoContainer = findViewById(R.id.toolbar_msisdn_info_container);
        msisdnArrow = findViewById(R.id.msisdn_arrow_image);
        inboxMenuItem = findViewById(R.id.action_inbox_image_view);
        bubbleMessageLayout = findViewById(R.id.tooltipLayout);
        pager = findViewById(R.id.main_menu_pager);
        tabHost = findViewById(android.R.id.tabhost);
        inboxMenuItem.setVisibility(View.VISIBLE);
        tabHostMarginTop = getResources().getDimensionPixelOffset(R.dimen.main_activity_toolbar_size_margin);
    }

    /**
     * Initiates the views needed for this activity.
     */
    private void initViews() {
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
        this.getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));
        tabHost.setOnTabReSelectedListener(this);
        toolbarMsisdnInfoContainer.setOnClickListener(this::onProfileContainerClicked);
        inboxMenuItem.setOnClickListener(this::onInboxClicked);
    }

    /**
     * Sets up the tabs used for the footer of this activity.
     */
    private void setupTabs() {
        // setupTabs runs again on a language change, so old tabs are cleared first. The last tab
        // is the hidden placeholder. Its index is count - 1, which is -1 and skipped when there
        // are no tabs.
        tabHost.setup();
        tabHost.clearAllTabs();

        final AccountType accountType = this.getAccountType();
        final ActionRequest userInfo = this.getCurrentUserInfo();
        final List<? extends TabDescriptor> tabs;

        if (accountType == AccountType.POSTPAID) {
            tabs = MainTab.getPostpaidTabs();
        } else if (accountType == AccountType.PREPAID) {
            tabs = MainTab.getPrepaidTabs();
        } else {
            tabs = MainTab.getTabsForSession(this, userInfo);
        }

        for (final TabDescriptor tab : tabs) {
            this.addMainTab(tab.getTabId(), getString(tab.getTitleRes(accountType)),
                            tab.getIconRes(accountType));
        }

        tabHost.setOnTabChangedListener(this.tabChangeListener);
        tabHost.getTabWidget().setDividerDrawable(null); //removes the dividers between the tabs

        fakePageIndex = tabHost.getTabWidget().getTabCount() - 1;

        if (fakePageIndex != -1) {
            tabHost.getTabWidget().getChildAt(fakePageIndex).setVisibility(View.GONE);
        }
    }

    /**
     * Without session data the activity is finished, splash is started, and null is returned.
     */
    public ActionRequest getCurrentUserInfo() {
        if (this.hasSessionData()) {
            return sessionManager.getSession().getUserInfo();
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
        final TabHost.TabSpec tab = tabHost.newTabSpec(tabName);
        final TabIndicatorView tabIndicator = new TabIndicatorView(this, title, icon);

        tab.setContent(new TabContentFactory(this));
        tab.setIndicator(tabIndicator);
        tabHost.addTab(tab);

        return tabIndicator;
    }

    /**
     * Without session data, splash is started and PREPAID is returned. PREPAID is also the
     * fallback for an unrecognised type name.
     */
    public AccountType getAccountType() {
        if (this.hasSessionData()) {
            return AccountType.AccountTypeResolver.resolve(sessionManager.getSession().getAccountTypeName(), AccountType.PREPAID);
        } else {
            finishAffinity();
            startActivity(new Intent(this, SplashScreenActivity.class));
        }

        return AccountType.PREPAID;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState, final PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

        isSaveInstanceStateCalled = true;
    }

    /**
     * Sets up the toolbar for this activity.
     */
    private void setupActionBar() {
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

        // Keeps up to four pages on each side of the current one created.
        pager.setOffscreenPageLimit(4);

        // initViews runs again after a language change. Clearing first keeps the listener from
        // being registered twice.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(pagerOnPageChangeListener);
        updateToolbar();
    }

    /**
     * Sets up the view pager's adapter.
     */
    private void setupPagerAdapter() {
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);

        // setMessagesUnread invalidates the menu so this runs again with the new state.
        inboxMenuItem.setImageResource(areMessagesUnread ? R.drawable.ic_bell_notification : R.drawable.ic_bell);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                // Every item is reported as handled.
                return true;
        }
    }

    @Override
    public void showBottomBlur(final String controllerId) {
        if (isFinishing()) {
            return;
        }

        headerFooterControllerId = controllerId;

        tabNavigationBlur.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBottomBlur(final String controllerId) {
        if (isFinishing()) {
            return;
        }

        headerFooterControllerId = controllerId;

        tabNavigationBlur.setVisibility(View.GONE);
    }

    public boolean isMainTabFragment(final BaseFragment fragment) {
        return fragment instanceof OffersFragment || fragment instanceof InvoicesFragment || fragment instanceof PaymentsFragment ||
                fragment instanceof MainTabPageFragment || fragment instanceof MoreFragment;
    }

    public boolean isConsentsWizardShowing() {
        return consentsWizardBottomSheet != null && consentsWizardBottomSheet.isShowing();
    }

    @Override
    public void showAppBar(final String controllerId) {
        if (isFinishing()) {
            return;
        }

        headerFooterControllerId = controllerId;
        // The tab host margin follows the app bar: the toolbar size when shown, 0 when hidden.
        TabLayoutHelper.applyMargin(tabHost, tabHostMarginTop);

        frameLayoutAppBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isBottomBlurVisible() {
        return tabNavigationBlur.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isAppBarVisible() {
        return frameLayoutAppBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideAppBar(final String controllerId) {
        if (isFinishing()) {
            return;
        }

        headerFooterControllerId = controllerId;
        frameLayoutAppBar.setVisibility(View.GONE);
        TabLayoutHelper.applyMargin(tabHost, 0);
    }

    @Override
    public void updateUnreadIndicator(final boolean unreadMessages) {
        setMessagesUnread(unreadMessages);
    }

    @Override
    public String getHeaderFooterControllerId() {
        // Returns "" when no controller has changed the header or footer yet.
        return headerFooterControllerId == null ? "" : headerFooterControllerId;
    }

    /**
     * Gets the currently displayed fragment of this activity.
     *
     * @return - the fragment.
     */
    public BaseFragment getCurrentFragment() {
        // The visible container decides the result: the pager page by adapter tag, else the
        // full-screen container, else the normal alternative container. It may be null.
        if (pager.getVisibility() == View.VISIBLE) {
            final String tag = getPagerFragmentTag(pager.getCurrentItem());
            return (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
        } else if (fullScreenAlternativeView.getVisibility() == View.VISIBLE) {
            return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.full_screen_alternative_main_view);
        } else {
            return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.alternative_main_view);
        }
    }

    public void launchContactPicker(final Intent intent) {
        contactPickerLauncher.launch(intent);
    }

    public void launchRedirection(final Intent intent) {
        redirectionRequestLauncher.launch(intent);
    }

    public void launchChangePin(final Intent intent) {
        changePinLauncher.launch(intent);
    }

    public void launchLocationSettings(final Intent intent) {
        locationSettingsLauncher.launch(intent);
    }

    /**
     * Navigates to the main tab.
     *
     * @param tab - the tab.
     */
    @Override
    public void navigateToTab(final MainTab tab) {

        // The back stack is popped and the pager shown before the page changes. A page change then
        // arrives through onPageSelected.
        setBackArrowVisible(false);
        this.popBackStackIfResumed();
        this.showPager();
        getCurrentFragment().refresh();

        if (tab.getIndex(getAccountType()) == pager.getCurrentItem()) {
            // Reselecting Payments resets its sub-tab. Other tabs on the current page are left as
            // they are.
            if (tab == MainTab.PAYMENTS) {
                ((PaymentsFragment) getFragmentForPage(MainTab.PAYMENTS)).resetTab();
            }
        } else {
            pager.setCurrentItem(tab.getIndex(getAccountType()));
        }
    }

    /**
     * Navigates to the home tab, unless the home fragment is already shown.
     */
    @Override
    public void onNavigateHome() {

        // Offers is treated as home, so nothing happens when it is already shown.
        if (getCurrentFragment() instanceof OffersFragment) {
            return;
        }

        final boolean shouldClearTabs = tabHost.getCurrentTab() != HOME_FRAGMENT_POSITION;

        navigateToHome(shouldClearTabs);
    }

    /**
     * Navigates to the home tab.
     *
     * @param updateTab - whether the tab needs to be updated.
     */
    private void navigateToHome(final boolean updateTab) {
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
        return pagerAdapter.makeFragmentName(pager.getId(), index);
    }

    @Override
    protected void onResume() {
        // The flags are set before super.onResume, so links handled from here on are posted at
        // once.
        isResumed = true;
        isSaveInstanceStateCalled = false;

        if (PermissionUtils.isPermissionGranted(this, Manifest.permission.READ_PHONE_STATE)) {
            checkSimSerial();
        }

        if (preferences.isImpersonationPending()) {
            refreshSessionState();
        }

        // Each pending link is consumed once. The stored deep link is reset to "" and the
        // in-memory ones to null.
        String pendingDeepLink = preferences.getPendingDeepLink();

        if (pendingDeepLink != null && !pendingDeepLink.isEmpty()) {
            handleDeepLink(pendingDeepLink);
            preferences.setPendingDeepLink("");
        }

        if (appLinkDataString != null && !appLinkDataString.isEmpty()) {
            pager.post(appLinkRunnable(appLinkDataString));
            appLinkDataString = null;
        }

        if (dynamicLinkAppLinkImplDataString != null && !dynamicLinkAppLinkImplDataString.isEmpty()) {
            pager.post(dynamicLinkRunnable(dynamicLinkAppLinkImplDataString));
            dynamicLinkAppLinkImplDataString = null;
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
        super.onRestoreInstanceState(savedInstanceState);
        isSaveInstanceStateCalled = false;
        restoreConsentsWizardState();

        final BaseFragment fragment = getCurrentFragment();

        if (fragment != null) {
            fragment.onActivityRestored();
        }
    }

    private void restoreConsentsWizardState() {
        if (consentsWizardBottomSheet != null) {
            consentsWizardBottomSheet.restoreState();
        }
    }

    private void refreshSessionState() {
        dataCache.invalidate();

        if (!(getCurrentFragment() instanceof PinFragment)) {
            // The PIN screen is excluded so an impersonation change does not pop it off the back
            // stack.
            hasCheckImpersonationMode = true;
        }
        loadSessionState(false);
    }

    private void loadSessionState(final boolean refreshSelf) {
        // With refreshSelf the service context and auth manager are passed to the refresh.
        // Otherwise both are null.
        sessionManager.refreshSession(this, refreshSelf ? serviceContext : null, refreshSelf ? authManager : null, new ImpersonationCallback() {
            @Override
            public void onImpersonationChanged(final ImpersonationInfo.ImpersonationState state) {

                BaseFragment baseFragment = getCurrentFragment();

                if (baseFragment != null) {
                    baseFragment.refresh();
                }

                if (msisdnBottomSheet != null) {
                    isImpersonationModeActive = state.isModeActive();
                    setTooltipData(MainActivity.this, state.getTarget());

                    // While impersonating, the inbox is dimmed. On the first callback after
                    // refreshSessionState, any screen that is not a main page or detail screen is
                    // discarded and the current page is reselected.
                    if (isImpersonationModeActive) {

                        setInboxIconAlpha(MainActivity.this, INBOX_ICON_DISABLED_ALPHA);

                        if (hasCheckImpersonationMode) {

                            if (!isMainTabFragment(baseFragment) && !(baseFragment instanceof DetailFragment)) {
                                resetBackStack(MainActivity.this);
                                selectPage(pager.getCurrentItem());
                                resetTabsVisibility();
                            }
                            msisdnBottomSheet.setImpersonationMode();
                            // The check runs once per refresh. It is also cleared when
                            // impersonation is off or the refresh fails.
                            hasCheckImpersonationMode = false;
                        } else {
                            msisdnBottomSheet.collapse();
                        }
                    } else {
                        hasCheckImpersonationMode = false;
                        setInboxIconAlpha(MainActivity.this, INBOX_ICON_ENABLED_ALPHA);
                        msisdnBottomSheet.collapse();
                    }

                    // The sheet ends collapsed in every branch.
                    msisdnBottomSheet.collapse();
                }
            }

            @Override
            public void onImpersonationFailed(final boolean recoverable) {
                hasCheckImpersonationMode = false;
            }
        });
    }

    @Override
    public void openHelpFragment() {
        showFragment(new HelpFragment());
    }

    @Override
    public void openNotificationsFragment() {
        showFragment(new NotificationsFragment());
    }

    @Override
    public void trackHeaderInfoEvent() {
        Analytics.AnalyticsTracker.trackAction("imp_arrow_header_info");
    }

    private void showTutorialIfNeeded() {
        final BaseFragment fragment = getCurrentFragment();

        // shouldTrigger is false only while onBackPressed or handleFullScreenBack leaves a
        // ProductFragment.
        if (fragment instanceof TutorialFragment && shouldTrigger) {
            Logger2.log("SelfCareApp", "Tutorial manager show fragment: " + fragment.getClass().getName());

            tutorialManager.showTutorial(this, serviceContext, ((TutorialFragment) fragment).getSteps(), ((TutorialFragment) fragment).getKey());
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
        // Consumers are checked in order: expanded MSISDN sheet, expanded consents wizard, a
        // scrollable fragment that handles back, any full-screen fragment, and a PIN screen that
        // forbids leaving. Each one ends the back handling.
        if (msisdnBottomSheet != null && msisdnBottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            collapseMsisdnSheet();
            return;
        }

        if (consentsWizardBottomSheet != null && consentsWizardBottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            return;
        }

        if (getCurrentFragment() instanceof ScrollableFragment && ((ScrollableFragment) getCurrentFragment()).canHandleBack()) {
            return;
        }

        if (getCurrentFragment() instanceof FullScreenFragment) {
            return;
        }

        if (getCurrentFragment() instanceof PinFragment && !((PinFragment) getCurrentFragment()).canNavigateBack()) {
            return;
        }

        // With one entry left over the pager, going back restores the recorded tab and then pops.
        // shouldTrigger is cleared while leaving a ProductFragment so the tab change does not
        // start a tutorial. It is set back right after.
        if (getBackStackCount() == 1 && (alternativeView.getVisibility() == View.VISIBLE || fullScreenAlternativeView.getVisibility() == View.VISIBLE)) {
            if (getCurrentFragment() instanceof ProductFragment) {
                shouldTrigger = false;
            }

            tabHost.setCurrentTab(currentTabPage);

            shouldTrigger = true;

            getSupportFragmentManager().popBackStack();
        } else if (getBackStackCount() == 0 && !(getCurrentFragment() instanceof OffersFragment)) {
            navigateToTab(MainTab.getHomeTab(getAccountType()));
            applyPagerChange();
        } else {
            // The default path hides the full-screen container and clears the language-change
            // state before normal back handling.
            fullScreenAlternativeView.setVisibility(View.GONE);
            isLanguageChanged = false;
            super.onBackPressed();
        }

    }

    /**
     * Pops the whole back stack if the activity is in a resumed state.
     */
    private void popBackStackIfResumed() {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            // Flag 1 is POP_BACK_STACK_INCLUSIVE. With a null name it pops every entry. This runs
            // only when resumed, since popping after state is saved throws.
            getSupportFragmentManager().popBackStackImmediate(null, 1);
        }
    }

    /**
     * Shows the view pager and hides the alternative views.
     */
    private void showPager() {
        pager.setVisibility(View.VISIBLE);
        alternativeView.setVisibility(View.GONE);
        fullScreenAlternativeView.setVisibility(View.GONE);

        final BaseFragment fragment = getCurrentFragment();

        if (fragment != null && isResumed) {
            fragment.onShown();
        }
    }

    public void openMoreTab() {
        popBackStackIfResumed();

        MoreFragment moreFragment = new MoreFragment();

        resetTabsVisibility();
        showFragment(moreFragment);
        selectTab(MainTab.MORE.getIndex(getAccountType()));
    }

    @Override
    public void onMsisdnSheetDismissed() {
        collapseMsisdnSheet();
    }

    @Override
    public void openPaymentHistoryBottom() {
        final MainTab tab = MainTab.PAYMENTS;
        PaymentsFragment fragment = (PaymentsFragment) getFragmentForPage(tab);

        if (fragment == null) {
            return;
        }

        BaseFragment.resetScroll(true);
        fragment.setTab(PaymentsTab.HISTORY);

        navigateToTab(tab);
    }

    /**
     * Handles the selection of a number from the MSISDN bottom sheet.
     */
    @Override
    public void onSelectNumber(final ImpersonationInfo.ImpersonationState.ImpersonationChoice info) {
        // tracks clicks
        final String choice = (info.isPrimary() ? "primary" : "other") + String.valueOf("_" + info.getNumber());
        // Tracked choice is "primary_" or "other_" followed by the number, for example
        // "primary_123".
        Analytics.AnalyticsTracker.trackEvent("imp_select_number", "choice", choice);

        final ActionData action = info.getAction();
        boolean invalidMsisdn = true;

        if (action != null) {
            final String actionType = action.getType();
            final ActionParams actionParams = action.getParams();

            // Impersonation requires the first parameter to be named personaMsisdn with a
            // non-empty value. Other typed actions are opened directly. Anything else just
            // collapses the sheet.
            if (actionType != null && actionType.equals(IMPERSONATE_USER_ACTION_ITEM_TYPE) && actionParams != null) {
                List<ActionParam> paramsList = actionParams.getParams();

                if (paramsList != null && !paramsList.isEmpty()) {
                    ActionParam actionParam = paramsList.get(0);

                    if (actionParam.getName() != null && actionParam.getName().equals(PERSONA_MSISDN_ACTION_PARAM_NAME)) {
                        final String personaMsisdn = actionParam.getValue();
                        if (personaMsisdn != null && !TextUtils.isEmpty(personaMsisdn)) {
                            requestImpersonation(personaMsisdn);
                            invalidMsisdn = false;
                        }
                    }
                }
            } else if (actionType != null) {
                collapseMsisdnSheet();
                AppNavigator.openAction(this, new ActionRequest(actionType, actionParams));
                invalidMsisdn = false;
            }
        }

        if (invalidMsisdn) {
            collapseMsisdnSheet();
        }
    }

    private void requestDeepLink(final String deepLink) {
        Logger2.log("SelfCareApp", "Deeplink request");

        new ApiTask() {
            @Override
            public void execute() {

                apiService.getDeepLink(deepLink, new ApiCallback<DeepLinkResponse>(this, MainActivity.this, serviceContext, authManager, true) {
                    @Override
                    public void onSuccess(final DeepLinkResponse deepLinkResponse) {
                        super.onSuccess(deepLinkResponse);
                        Logger2.log("SelfCareApp", "Deeplink onSuccess");

                        // A response with no link or no action is ignored.
                        if (deepLinkResponse.getLink() == null || deepLinkResponse.getLink().getAction() == null) {
                            return;
                        }

                        Logger2.log("SelfCareApp", "Deeplink valid");
                        final ActionRequest action = deepLinkResponse.getLink().getAction();
                        AppNavigator.openActionFromSource(MainActivity.this, action, "Push Notification");
                    }

                });

            }
        }.execute();
    }

    @Override
    public void collapseMsisdnSheet() {
        if (msisdnBottomSheet != null) {
            msisdnBottomSheet.collapse();
        }
    }

    @Override
    public void rotateMsisdnArrow(final boolean isOpen) {
        animateMsisdnArrow(isOpen);
    }

    @Override
    public void onViewBill() {
        BillViewListener billViewListener = null;
        final AccountType accountType = getAccountType();

        if (accountType == AccountType.POSTPAID) {
            billViewListener = (BillViewListener) this.getFragmentForPage(MainTab.VIEW_BILL_POSTPAID);
        } else if (accountType == AccountType.PREPAID) {
            billViewListener = (BillViewListener) this.getFragmentForPage(MainTab.VIEW_BILL_PREPAID);
        }

        if (billViewListener != null) {
            billViewListener.onViewBill();
        }
    }

    private void reloadPager() {

        BaseFragment baseFragment = getCurrentFragment();

        // Rebuilding the adapter drops the page fragments. This applies only when a main page or
        // detail screen is shown, and a detail screen is reopened with the same info.
        if (baseFragment != null && (isMainTabFragment(baseFragment) || (baseFragment instanceof DetailFragment))) {
            final int index = pager.getCurrentItem();

            popBackStackIfResumed();
            setupPagerAdapter();

            // A new adapter starts at page 0, so only other pages need restoring.
            if (index != 0) {
                pager.setCurrentItem(index);
            }

            if (baseFragment instanceof DetailFragment) {
                openSubFragment((DetailFragment) baseFragment);
            }
        }
    }

    /**
     * Only device and tariff details are copied into the new screen. Other info types carry just
     * the type and title.
     */
    private void openSubFragment(final DetailFragment fragment) {
        InfoType infoType = fragment.getInfoType();

        DetailFragment newFragment = new DetailFragment();

        setToolbarTitle(fragment.getTitle());

        newFragment.setInfoType(infoType);

        if (infoType == InfoType.DEVICE_INFO) {
            newFragment.setDeviceInfo(fragment.getDeviceInfo());
        } else if (infoType == InfoType.TARIFF_INFO) {
            newFragment.setTariffInfo(fragment.getTariff());
        }

        showFragment(newFragment);
    }

    /**
     * Applies the correct fragment and navigation item for the selected page from the view pager.
     */
    protected void selectPage(final int index) {
        selectTab(index);
        updateToolbar();

        BaseFragment baseFragment = getCurrentFragment();

        if (baseFragment != null) {
            baseFragment.onShown();
        }

        checkPendingPersonas();
    }

    /**
     * Requests impersonation to the API with the entered value.
     *
     * @param val - the value sent as a parameter in the request.
     */
    private void requestImpersonation(String val) {
        Logger2.log("SelfCareApp", "Impersonate user request");

        new ApiTask() {
            @Override
            public void execute() {

                apiService.impersonate(val, new ApiCallback<ImpersonateResponse>(this, MainActivity.this, serviceContext, authManager, true) {
                    @Override
                    public void onSuccess(final ImpersonateResponse response) {
                        super.onSuccess(response);
                        Logger2.log("SelfCareApp", "Impersonate user onSuccess");

                        if (response == null) {
                            return;
                        }

                        // Cached data is cleared before the session refresh and pager reload.
                        MainActivity.this.dataCache.clear();

                        refreshMsisdnInfo(MainActivity.this, true);
                        reloadImpersonatedFragment(MainActivity.this);
                    }

                    @Override
                    public void onFailure(ImpersonateFailure impersonateFailure) {
                        super.onFailure(impersonateFailure);

                        closeMsisdnSheet(MainActivity.this);
                    }

                    @Override
                    public void onError(ImpersonateError error) {
                        super.onError(error);

                        closeMsisdnSheet(MainActivity.this);
                    }
                });
            }
        }.execute();
    }

    /**
     * Clears and refreshes the current fragment.
     */
    private void refreshCurrentFragment() {
        BaseFragment fragment = getCurrentFragment();

        if (fragment != null) {
            fragment.clearState();
            fragment.refresh();
        }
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

        // Outside impersonation the inbox opens the impersonation screen. During impersonation it
        // toggles the tooltip.
        if (!isImpersonationModeActive) {
            showImpersonationFragmentInternal();
        } else {
            updateTooltip();
        }
    }

    /**
     * Shows the impersonation bottom sheet to the user.
     */
    private void showImpersonationFragment() {
        final ImpersonationInfo.ImpersonationState impersonationState = sessionManager.getImpersonationState();
        final BaseFragment fragment = getCurrentFragment();

        // The sheet opens only while impersonated and over a main page or detail screen.
        if (msisdnBottomSheet != null && impersonationState != null &&
                impersonationState.isImpersonated() && (isMainTabFragment(fragment) || fragment instanceof DetailFragment)) {
            // tracks clicks
            Analytics.AnalyticsTracker.trackArrow("imp_arrow", getCurrentFragment().getTrackingName());
            msisdnBottomSheet.show();
        }
    }

    @Override
    public void resetTabsVisibility() {
        if (tabHost != null) {
            int tabsCount = tabHost.getTabWidget().getTabCount();
            for (int i = 0; i < tabsCount; i++) {
                tabHost.getTabWidget().getChildTabViewAt(i).setVisibility(View.VISIBLE);
            }
            // All tabs are shown, then the placeholder is hidden again.
            tabHost.getTabWidget().getChildAt(fakePageIndex).setVisibility(View.GONE);
            inboxMenuItem.setVisibility(View.VISIBLE);
        }
    }

    public void showFullScreenFragment(BaseFragment fragment) {
        showFragmentInAlternativeView(fragment, false, true);
    }

    public void setInboxIcon(final boolean areMessagesUnread) {
        inboxMenuItem.setImageResource(areMessagesUnread ? R.drawable.ic_bell_notification : R.drawable.ic_bell);
    }

    @Override
    public void showConsentsWizard(List<ConsentItem> consentItems, Boolean isOptInFlow) {
        String impName = sessionManager.getImpersonationState() != null ? sessionManager.getImpersonationState().getMsisdn() : "";
        setTabsHidden(false);
        consentsWizardBottomSheet.show(consentItems, impName);
    }

    /**
     * Every tab is hidden whatever isHidden is. The flag only decides the inbox icon.
     */
    @Override
    public void setTabsHidden(boolean isHidden) {
        if (tabHost != null) {
            int tabsCount = tabHost.getTabWidget().getTabCount();
            for (int i = 0; i < tabsCount; i++) {
                tabHost.getTabWidget().getChildTabViewAt(i).setVisibility(View.GONE);
            }
            inboxMenuItem.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        isSaveInstanceStateCalled = true;

        if (isLanguageChanged) {
            outState.putBoolean(PARAM_LANGUAGE_CHANGED, isLanguageChanged);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTabReselectedNavigate(final int checkedId) {

        // Acts only when a screen covers the pager, the placeholder is not selected, and no
        // reselect is already running.
        if (pager.getVisibility() == View.VISIBLE || isTabReselected || tabHost.getCurrentTab() == fakePageIndex) {
            return;
        }

        if (handleCancelPaymentBack()) {
            return;
        }

        isTabReselected = true;
        applyPagerChange();
        isTabReselected = false;
    }

    /**
     * Both listeners are detached so setCurrentTab only moves the highlight, with no navigation,
     * analytics or cancel-payment check. They are reattached afterwards.
     */
    public void selectTabSilently(final int index) {
        if (tabHost != null) {
            tabHost.setOnTabChangedListener(null);
            tabHost.setOnTabReSelectedListener(null);

            tabHost.setCurrentTab(index);

            tabHost.setOnTabChangedListener(tabChangeListener);
            tabHost.setOnTabReSelectedListener(MainActivity.this);
        }
    }

    private boolean handleCancelPaymentBack() {
        final BaseFragment pinFragmentCandidate = getCurrentFragment();

        if (pinFragmentCandidate instanceof PinFragment && ((PinFragment) pinFragmentCandidate).hasPendingCancel()) {
            showCancelPaymentDialog();

            return true;
        }

        return false;
    }

    private void showCancelPaymentDialog() {
        serviceContext.showDialog(this, R.layout.cancel_payment_dialog,
                this.getString(R.string.are_you_sure_you_want_to_cancel_the_payment),
                R.string.continue_payment,
                R.string.cancel_payment,
                null,
                this::onCancelPaymentConfirmed,
                false);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        Logger2.log("SelfCareApp", "MainActivity onNewIntent");

        handleIntent(intent);
    }

    /**
     * Handles the event when the cancel payment action is confirmed.
     *
     * @param v - the view.
     */
    private void onCancelPaymentConfirmed(final View v) {
        if (getCurrentFragment() != null && getCurrentFragment() instanceof PinFragment) {
            ((PinFragment) getCurrentFragment()).cancelPayment(null, true);
        }
    }

    @Override
    public void refreshInvoices() {
        InvoicesFragment fragment = (InvoicesFragment) getFragmentForPage(MainTab.INVOICES);

        if (fragment == null) {
            return;
        }

        // In two-pane mode the list is refreshed, otherwise the detail.
        if (BaseFragment.isTwoPane()) {
            if (fragment.getInvoicesListFragment() != null) {
                fragment.getInvoicesListFragment().refreshList();
            }
        } else {
            if (fragment.getInvoicesDetailFragment() != null) {
                fragment.getInvoicesDetailFragment().refreshDetail();
            }
        }
    }

    @Override
    public void refreshPaymentsTab() {
        final PaymentsFragment fragment = (PaymentsFragment) this.getFragmentForPage(MainTab.PAYMENTS);

        if (fragment == null) {
            return;
        }

        fragment.getPaymentsList().refresh();
        fragment.getPresenter().refresh();
    }

    @Override
    public void onLanguageChanged(final Configuration configuration) {
        if (configuration == null) {
            return;
        }
        isLanguageChanged = true;
        onConfigurationChanged(configuration);
    }

    public void showImpersonationFragmentInternal() {
        if (this.handleCancelPaymentBack()) {
            return;
        }

        if (this.getCurrentFragment() instanceof ImpersonationFragment) {
            return;
        }

        // Selecting the placeholder leaves no visible tab highlighted, and tabChangeListener
        // ignores it.
        this.tabHost.setCurrentTab(fakePageIndex);
        this.popBackStackIfResumed();
        this.showFragment(new ImpersonationFragment());
    }

    /**
     * Setups arrow rotation animation.
     */
    private void animateMsisdnArrow(final boolean isOpen) {
        // Opening rotates 0→180 and stays there. Closing rotates 180→360 and, without fill-after,
        // snaps back to 0, which looks the same as 360.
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
        if (getSupportActionBar() != null) {
            final BaseFragment baseFragment = getCurrentFragment();

            if (baseFragment != null) {
                final boolean isBackArrowVisible = baseFragment.shouldShowBackArrow();

                setBackArrowVisible(isBackArrowVisible);

                final String toolbarTitle = baseFragment.getTitle();

                // The title is rebuilt only for an empty title. A null title leaves the toolbar as
                // it is.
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
            // Shows the impersonation MSISDN, or the app name when it is null.
            final String msisdn = sessionManager.getSession() != null ? sessionManager.getImpersonationState().getMsisdn() : "";
            final String title = msisdn == null ? getString(R.string.app_name) : msisdn;

            setToolbarTitle(title);
        }
    }

    @Override
    public void showTabsIfNotHome() {
        final boolean shouldClearTabs = tabHost.getCurrentTab() != HOME_FRAGMENT_POSITION;

        showMainNavigation(shouldClearTabs);
    }

    public void showMainNavigation(final boolean updateTab) {
        resetTabsVisibility();

        PendingActionsManager pendingActions = PendingActionsManager.get(this);
        List<ActionData> pending = pendingActions.getPendingActions();

        // Pending actions take priority. Home is shown only when none are queued.
        if (pending == null || pending.isEmpty()) {
            navigateToHome(updateTab);
        } else {
            pendingActions.processPending();
        }
    }

    @Override
    public void showFragment(BaseFragment fragment) {
        showFragmentInAlternativeView(fragment, false, false);
    }

    @Override
    public void showOverlayFragment(BaseFragment fragment) {
        showFragmentInAlternativeView(fragment, true, false);
    }

    private void showFragmentInAlternativeView(BaseFragment fragment, boolean resetBackStack, boolean shouldShowInFullScreen) {
        // Fragment transactions are dropped once instance state is saved, because committing then
        // throws. Both the activity's own flag and the FragmentManager's flag are checked.
        if (isSaveInstanceStateCalled || getSupportFragmentManager().isStateSaved()) {
            return;
        }

        BaseFragment currentFragment = getCurrentFragment();

        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }

        if (resetBackStack) {
            this.popBackStackIfResumed();
        }

        //the back stack count is used as the tag of the fragment

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (shouldShowInFullScreen) {

            fullScreenAlternativeView.setVisibility(View.VISIBLE);
            // The tag is the back stack count before this fragment is added. For example, the
            // first fragment shown over the pager gets tag "0".
            fragmentTransaction.replace(R.id.full_screen_alternative_main_view, fragment, Integer.toString(getBackStackCount()));
        } else {
            alternativeView.setVisibility(View.VISIBLE);
            fragmentTransaction.replace(R.id.alternative_main_view, fragment, Integer.toString(getBackStackCount()));
        }

        pager.setVisibility(View.GONE);

        setBackArrowVisible(fragment.shouldShowBackArrow());

        String name = fragment.getClass().getName();

        fragmentTransaction.addToBackStack(name);
        fragmentTransaction.commit();
        // Showing any fragment ends the language-change state. openMoreTab, which runs after a
        // language change, clears the flag through here.
        isLanguageChanged = false;
    }

    public void setMessagesUnread(final boolean areMessagesUnread) {
        this.areMessagesUnread = areMessagesUnread;
        invalidateOptionsMenu();
    }

    @Override
    protected void onDestroy() {
        // Shared caches and pending actions are cleared when this activity is destroyed.
        PendingActionsManager.reset();
        MoreCache.instance.clear();
        CacheRegistry.instance.clear();
        ImageCache.instance.clear();
        ViewCache.instance.clear();
        super.onDestroy();
    }

    /**
     * Listener for the tab change.
     */
    private final TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(final String tabId) {
            // Ignores tab changes made by the pager itself and selection of the hidden
            // placeholder, which showImpersonationFragmentInternal uses to leave no visible tab
            // highlighted.
            if (isPageChanging(MainActivity.this) || getTabHost(MainActivity.this).getCurrentTab() == getFakePageIndex(MainActivity.this)) {
                return;
            }

            closeMsisdnSheet(MainActivity.this);

            // While a payment can still be cancelled, the cancel dialog is shown and the tab bar
            // is put back on Payments without firing this listener again.
            if (checkCancelPayment(MainActivity.this)) {
                selectTabSilently(MainTab.PAYMENTS.getIndex(getAccountType()));

                return;
            }

            String screen = MainTab.getNameForIndex(getTabHost(MainActivity.this).getCurrentTab(), MainActivity.this.getAccountType());
            Analytics.AnalyticsTracker.trackEvent("tab_nav", "name", screen);
            MainActivity.refreshMsisdnInfo(MainActivity.this, false);
            applyPagerChange();
            showPendingPersonaDialog(MainActivity.this);
        }
    };

    /**
     * Skipped once state is saved, since popBackStackIfResumed and showPager would touch
     * fragments. currentTabPage records the tab so onBackPressed and handleFullScreenBack can
     * return to it. pageChanging brackets setCurrentItem so onPageSelected ignores the resulting
     * event.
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
            tabHost.setCurrentTab(index);
        }
    }

    /**
     * Handles the dispatch touch event for removing the tooltip on touch outside its view bounds.
     *
     * @param ev - the touch event.
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        dismissTooltipOnOutsideTouch(ev);

        if (consentsWizardBottomSheet != null) {
            consentsWizardBottomSheet.handleTouch(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Any down or move outside the inbox icon hides the tooltip. Touches on the icon are left to
     * its click handler, which toggles it.
     */
    private void dismissTooltipOnOutsideTouch(final MotionEvent ev) {
        final float touchYCoordinate = ev.getY();
        final float touchXCoordinate = ev.getX();

        final int[] imageLocation = new int[2];
        inboxMenuItem.getLocationOnScreen(imageLocation);

        int xLeft = imageLocation[0];
        int yTop = imageLocation[1];

        int action = ev.getAction();
        boolean isTouchInBounds = touchYCoordinate > yTop && touchYCoordinate < yTop + inboxMenuItem.getHeight() &&
                touchXCoordinate > xLeft && touchXCoordinate < xLeft + inboxMenuItem.getWidth();

        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && !isTouchInBounds) {
            if (tooltipDelegate != null) {
                tooltipDelegate.hide();
            }
        }
    }

    public void handleFullScreenBack() {
        if (getBackStackCount() == 1 && fullScreenAlternativeView.getVisibility() == View.VISIBLE) {
            if (getCurrentFragment() instanceof ProductFragment) {
                shouldTrigger = false;
            }

            tabHost.setCurrentTab(currentTabPage);

            shouldTrigger = true;

            getSupportFragmentManager().popBackStack();
        } else {
            fullScreenAlternativeView.setVisibility(View.GONE);
            super.onBackPressed();
        }
    }

    /**
     * POST_NOTIFICATIONS exists only from API 33. Only the missing permissions are asked for, in
     * one request.
     */
    private void requestPermissions() {
        final boolean shouldRequestPhoneState = !PermissionUtils.isPermissionGranted(this, Manifest.permission.READ_PHONE_STATE);

        final boolean shouldRequestNotifications = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                !PermissionUtils.isPermissionGranted(this, Manifest.permission.POST_NOTIFICATIONS);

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
     * Static accessors used by the anonymous listeners and callbacks above.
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

    static boolean checkCancelPayment(final MainActivity activity) {
        return activity.handleCancelPaymentBack();
    }

    static void showPendingPersonaDialog(final MainActivity activity) {
        activity.checkPendingPersonas();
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
     * isImpersonationModeActive starts true until the first session callback sets it. Until then,
     * the inbox click toggles the tooltip instead of opening the impersonation screen.
     */
    private boolean hasCheckImpersonationMode = false;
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

        if ((extras != null) && extras.containsKey("referrer")) {

            // True only when the "referrer" extra equals "login", ignoring case.
            return extras.getString("referrer").equalsIgnoreCase("login");
        }

        return false;
    }

    static boolean isCheckingImpersonation(final MainActivity activity) {
        return activity.hasCheckImpersonationMode;
    }

    /**
     * Registered in a field initializer like the launchers above, so it is also set up before
     * onCreate. The callback is static and uses no activity state.
     */
    private final ActivityResultLauncher<Intent> locationSettingsLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    MainActivity::onLocationSettingsResult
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

    static void setTooltipData(final MainActivity activity, final ImpersonationInfo.ImpersonationState.ImpersonateTarget target) {
        activity.createTooltipDelegate(target);
    }

    private void createTooltipDelegate(final ImpersonationInfo.ImpersonationState.ImpersonateTarget target) {
        tooltipDelegate = new TooltipDelegate(bubbleMessageLayout, target);
    }

    static void refreshMsisdnInfo(final MainActivity activity, final boolean isRefreshable) {
        activity.loadSessionState(isRefreshable);
    }

    public static void reloadCurrentFragment(final MainActivity activity) {
        activity.refreshCurrentFragment();
    }

    private void updateTooltip() {
        if (tooltipDelegate == null) {
            return;
        }

        // The tooltip is shown only when the bubble is gone and the stored flag is FLAG_HIDDEN.
        // Every other case hides it.
        final boolean hidden = TooltipState.valueOf(preferences.getTooltipFlag()) == TooltipState.FLAG_HIDDEN;

        if (bubbleMessageLayout.getVisibility() != View.GONE || !hidden) {
            tooltipDelegate.hide();
        } else {
            tooltipDelegate.show();
        }
    }

    private void logoutAndRegister() {
        preferences.clear();

        final Intent registrationIntent = new Intent(this, RegistrationActivity.class);
        this.startActivity(registrationIntent);
        this.finish();
    }

    private void handleContactPickerResult(final Uri contactUri) {
        final Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);

        // An empty result is ignored. The number is applied only when the Payments page is current
        // and the phone column exists.
        if (cursor == null || !cursor.moveToFirst()) {
            return;
        }

        if (cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER) != -1) {
            String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            final BaseFragment currentFragment = getCurrentFragment();

            if (currentFragment instanceof PaymentsFragment) {
                ((PaymentsFragment) currentFragment).getPresenter().setPhoneNumber(number);
            }
        }

        cursor.close();
    }

    private void onContactPicked(final ActivityResult result) {
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            return;
        }

        this.handleContactPickerResult(result.getData().getData());
    }

    private void onRedirectResult(final ActivityResult result) {
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            return;
        }

        // The result intent must carry a RedirectCode under "REDIRECT_EXTRA". Without it nothing
        // happens.
        final RedirectCode code = (RedirectCode) result.getData().getSerializableExtra("REDIRECT_EXTRA");

        if (code != null) {
            AppNavigator.redirectTo(this, code);
        }
    }

    /**
     * ClassCastException from attaching the listener is logged, not rethrown.
     */
    private static void onLocationSettingsResult(final ActivityResult result) {
        try {
            new LocationSettingsHelper().attach(LocationSettings.instance.getListener());
        } catch (ClassCastException ex) {
            Log.e(LOG_TAG, "could not cast to OnSettingsChangeListener", ex);
        }
    }

    /**
     * Only a READ_PHONE_STATE grant is acted on. The notification result is ignored.
     */
    private void onPermissionsResult(final Map<String, Boolean> permissions) {
        final Boolean status = permissions.get(Manifest.permission.READ_PHONE_STATE);

        if (status != null && status) {
            this.apiService.initSession();
            this.checkSimSerial();
        }
    }

    /**
     * Activity results arrive before onResume. The flag may still be true from when this activity
     * was covered, so it is cleared or showFragment would skip the welcome screen.
     */
    private void onChangePinResult(final ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            isSaveInstanceStateCalled = false;
            this.showFragment(new WelcomeFragment());
        }
    }

    /**
     * The first serial seen is stored. Any later different serial logs out and opens registration.
     * getSimSerialNumber can throw SecurityException, which is logged and skips the check.
     */
    private void checkSimSerial() {
        try {
            String savedSimSerial = preferences.getSimSerial();

            String newSimSerial = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                    .getSimSerialNumber();

            if (savedSimSerial != null && !savedSimSerial.isEmpty()) {
                if (!savedSimSerial.equals(newSimSerial)) {
                    logoutManager.logout(this, this.serviceContext, this.authManager, this::logoutAndRegister);
                }
            } else {
                preferences.setSimSerial(newSimSerial);
            }
        } catch (SecurityException ex) {
            Log.e("SelfCareApp", ex.getMessage());
        }
    }
}
