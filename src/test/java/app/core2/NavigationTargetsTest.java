/*
 * Runs every NavigationTarget through PageNavigator from a signed-in MainActivity and checks that
 * each one produces its expected result. The expected result can be a screen class, a main tab, an
 * intent action or component name, or one of the marker strings. table() fills two EnumMaps: the
 * expected result per target, and a NavigationAction for the targets that have params. Before each
 * target, reset() clears the shell. The test then navigates and polls opened(), which looks at the
 * attached fragments, the started intents, the pager, the back stack or the count of profile
 * requests. Wrong results and crashes are collected rather than thrown, so a single run reports
 * every failing target.
 */
package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.euicc.EuiccManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import app.dashboard.BundleDetailFragment;
import app.dashboard.BundlesFragment;
import app.dashboard.DashboardFragment;
import app.dashboard.PaymentDetailsFragment;
import app.dashboard.ReactNativeFragment;
import app.dashboard.ServiceDetailsFragment;
import app.dashboard.ServicesFragment;
import app.dashboard.TariffDeviceFragment;
import app.model2.MainTab;
import app.model2.NavigationTarget;
import app.storelocator.StoreLocatorFragment;
import bg.telenor.mytelenor.AppStart;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.activities.MessageActivity;
import bg.telenor.mytelenor.activities.PelvoLorActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.fragments.AppInfoFragment;
import bg.telenor.mytelenor.fragments.BillingTabsFragment;
import bg.telenor.mytelenor.fragments.ConsentFragment;
import bg.telenor.mytelenor.fragments.ConsentsFragment;
import bg.telenor.mytelenor.fragments.DaldaVexCoTravelersLandingFragment;
import bg.telenor.mytelenor.fragments.DaldaVexDocumentsFragment;
import bg.telenor.mytelenor.fragments.DaldaVexFragment;
import bg.telenor.mytelenor.fragments.DaldaVexHistoryFragment;
import bg.telenor.mytelenor.fragments.DaldaVexPolicyholderFragment;
import bg.telenor.mytelenor.fragments.DigitalServiceDetailsFragment;
import bg.telenor.mytelenor.fragments.InvoiceTabsFragment;
import bg.telenor.mytelenor.fragments.PaymentSettingsFragment;
import bg.telenor.mytelenor.fragments.SpecialOfferFragment;
import bg.telenor.mytelenor.fragments.TermsConditionsFragment;
import bg.telenor.mytelenor.fragments.UnpaidBillsFragment;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.NavigationAction;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import dialogs.IgnoreSeenDialogFragment;
import language.LanguageListFragment;
import myplan2.MyPlanFragment;
import pin.PinFragment;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every navigation type runs its action through the app's dispatcher (PageNavigator: type -> NavigationTarget ->
 * action) from the signed-in shell, and opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTargetsTest {
    /** Results other than a screen: the screen shown is closed; the profile and the screen shown reload. */
    private static final String CLOSES = "closes the screen shown";
    private static final String RELOADS = "reloads the profile";
    /** A result that opens nothing, for the customer of the stand-in (postpaid). */
    private static final String NOTHING_FOR_POSTPAID = "opens nothing for a postpaid customer";

    /**
     * Shared by every row of the run; profileLoads() counts requests in its log, which keeps
     * growing across rows.
     */
    private static BackendStandIn backend;
    /**
     * Expected result per target. As an EnumMap it iterates in NavigationTarget declaration order,
     * not in table order.
     */
    private final Map<NavigationTarget, Object> opens = new EnumMap<>(NavigationTarget.class);
    /**
     * Holds only the targets whose row has params; for the others actions.get returns null, and
     * that null is what SimpleActionItem receives.
     */
    private final Map<NavigationTarget, NavigationAction> actions = new EnumMap<>(NavigationTarget.class);

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /** The table: each navigation type, the action's params (a "url" sets the action's url) and what it opens. */
    private void table() {
        // The kind of expected value picks the check in opened(): a Class, a MainTab, a marker
        // constant, or any other String compared with a started intent's action or component class
        // name.
        row(NavigationTarget.SOS_CREDIT, NOTHING_FOR_POSTPAID);
        row(NavigationTarget.SOS_CREDIT_ACTIVATE, MessageActivity.class, "offerId=5", "offerType=BGN");
        row(NavigationTarget.RETENTION, SpecialOfferFragment.class, "id=R-1");
        row(NavigationTarget.TEMPORARY_ACTIVATION, NOTHING_FOR_POSTPAID);
        row(NavigationTarget.HOME, MainTab.VIEW_BILL_POSTPAID);
        row(NavigationTarget.BUNDLE_USAGE_DETAILS, UnpaidBillsFragment.class);
        row(NavigationTarget.INVOICES, InvoiceTabsFragment.class, "isHistory=isHistory");
        row(NavigationTarget.BILL_INTERIM, MainTab.BILL_INTERIM);
        row(NavigationTarget.RECHARGE_POST_2_PRE, BillingTabsFragment.class);
        row(NavigationTarget.VOUCHER_RECHARGE, BillingTabsFragment.class);
        row(NavigationTarget.RECHARGE_WITH_CARD, BillingTabsFragment.class, "online_recharge=359881234567");
        row(NavigationTarget.INVOICE_PAYMENT_WITH_CARD, BillingTabsFragment.class, "bill_payment=359881234567");
        row(NavigationTarget.PAYMENT_HISTORY, BillingTabsFragment.class);
        row(NavigationTarget.BUNDLE, BundleDetailFragment.class, "bundleId=B-1");
        row(NavigationTarget.WEB_VIEW, PaymentDetailsFragment.class, "webviewId=help");
        // Unlike WEB_VIEW, this row is expected to start an ACTION_VIEW intent, which the browser
        // registered in the test resolves.
        row(NavigationTarget.WEB_VIEW_BASIC, Intent.ACTION_VIEW, "webviewId=store");
        row(NavigationTarget.BUNDLE_MENU, BundlesFragment.class, "id=B-1");
        row(NavigationTarget.SPECIAL_OFFER_DETAILS, SpecialOfferFragment.class, "id=O-1");
        row(NavigationTarget.CONTACTS, StoreLocatorFragment.class);
        row(NavigationTarget.ABOUT, AppInfoFragment.class);
        row(NavigationTarget.TERMS_AND_CONDITIONS, TermsConditionsFragment.class);
        row(NavigationTarget.PRIVACY_POLICY, TermsConditionsFragment.class);
        row(NavigationTarget.PRIVACY_SETTINGS, ConsentsFragment.class);
        row(NavigationTarget.PAYMENT_SETTINGS, PaymentSettingsFragment.class);
        // The "url" param is moved onto the action's url by row(), so this action has an empty
        // params list.
        row(NavigationTarget.LINK, Intent.ACTION_VIEW, "url=https://web.operator.example/terms.pdf");
        row(NavigationTarget.POP_BACK_STACK, CLOSES);
        row(NavigationTarget.SERVICES_TAB, ServicesFragment.class);
        // Fully qualified because the ServicesFragment imported at the top is the one in
        // app.dashboard, which the SERVICES_TAB row uses.
        row(NavigationTarget.SERVICES_SHORTCUTS, bg.telenor.mytelenor.fragments.ServicesFragment.class);
        row(NavigationTarget.SERVICES_SCREEN, MainTab.SERVICES);
        row(NavigationTarget.SERVICE_DETAILS, ServiceDetailsFragment.class, "serviceId=S-1");
        row(NavigationTarget.DIGITAL_SERVICES, DashboardFragment.class);
        row(NavigationTarget.DIGITAL_SERVICE_DETAILS, DigitalServiceDetailsFragment.class, "digitalServiceId=D-1");
        row(NavigationTarget.ON_BOARDING, IgnoreSeenDialogFragment.class, "ignoreSeen=true");
        row(NavigationTarget.CONSENT_JOURNEY, ConsentsFragment.class);
        // A String rather than a Class, so it can only match the component class name of a started
        // intent, never an attached fragment.
        row(NavigationTarget.CUSTOM_JOURNEY, PelvoLorActivity.class.getName(), "context=roaming", "id=J-1");
        row(NavigationTarget.CUSTOM_JOURNEY_BASIC, PelvoLorActivity.class.getName(), "context=roaming", "id=J-1");
        row(NavigationTarget.CURRENT_INVOICE, InvoiceTabsFragment.class);
        row(NavigationTarget.HISTORY_INVOICES, InvoiceTabsFragment.class);
        row(NavigationTarget.INBOX, MainTab.VIEW_BILL_POSTPAID);
        row(NavigationTarget.INBOX_MESSAGES, MainTab.VIEW_BILL_POSTPAID);
        row(NavigationTarget.CONSENTS_DASHBOARD, ConsentsFragment.class);
        row(NavigationTarget.UPDATE, Intent.ACTION_VIEW, "url=https://store.operator.example/app");
        row(NavigationTarget.TARIFF_INFO, MyPlanFragment.class);
        row(NavigationTarget.DEVICE_INFO, TariffDeviceFragment.class);
        row(NavigationTarget.TRAVEL_ASSISTANCE_HOME, DaldaVexFragment.class, "tasAboutTab=true");
        row(NavigationTarget.TRAVEL_ASSISTANCE_HOME_CLEAR_BACKSTACK, DaldaVexFragment.class);
        row(NavigationTarget.TRAVEL_ASSISTANCE_HISTORY, DaldaVexHistoryFragment.class);
        row(NavigationTarget.TRAVEL_ASSISTANCE_TRAVELERS_LIST, DaldaVexCoTravelersLandingFragment.class);
        row(NavigationTarget.TRAVEL_ASSISTANCE_DOCUMENTS, DaldaVexDocumentsFragment.class);
        row(NavigationTarget.TRAVEL_ASSISTANCE_POLICYHOLDER_INFO, DaldaVexPolicyholderFragment.class);
        row(NavigationTarget.CONSENT_STATUS, ConsentFragment.class, "consentId=C-1", "channel=app");
        row(NavigationTarget.DOWNLOAD_INVOICE_DOCUMENT, Intent.ACTION_VIEW, "invoiceNum=INV-2026-11", "accountNum=1000234");
        row(NavigationTarget.LANGUAGE, LanguageListFragment.class);
        row(NavigationTarget.PIN, PinFragment.class);
        // opened() checks this text by looking up the "activateBundleDialog" tag in the platform
        // fragment manager.
        row(NavigationTarget.LOG_OUT, "confirm dialog");
        row(NavigationTarget.OFFERS_LIST, MainTab.OFFERS);
        // Only the class name is given, so the row passes when a started intent's component names
        // this class.
        row(NavigationTarget.DEVICE_HEALTH_CHECK, "com.syneto.piceamobilesdk.flow.FlowWebWrapperActivity",
                "sdkKey=K-1", "username=shop", "password=secret", "serviceId=W-1");
        row(NavigationTarget.E_SIM_SUPPORT, RELOADS);
        // Matched against the started intent's action; the activation code is passed through as a
        // param.
        row(NavigationTarget.E_SIM_ADD, EuiccManager.ACTION_START_EUICC_ACTIVATION, "activationCode=LPA:1$smdp.operator.example$A1");
        row(NavigationTarget.ADDITIONAL_MENUS, MainTab.MORE);
        row(NavigationTarget.CLOSE_WEB_VIEW, CLOSES);
        row(NavigationTarget.SalesSDK, ReactNativeFragment.class);
        row(NavigationTarget.KYC_FLOW, RELOADS);
    }

    @Test
    public void everyNavigationTypeRunsItsActionAndOpensItsScreen() {
        table();
        // Keys can only be NavigationTarget constants, so equality with allOf means the table
        // covers every constant; a new target without a row fails here, before any navigation.
        assertEquals(EnumSet.allOf(NavigationTarget.class), opens.keySet());
        MainActivity main = AppStart.signedIn(backend).get();
        // The device's browser, which web pages, documents and the store listing open in.
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        // Default category plus http and https schemes, so ACTION_VIEW intents for web URLs
        // resolve to the browser component added below.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        web.addDataScheme("http");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);

        // Every screen that opens, also one that closes itself again (the onboarding dialog without a tutorial).
        List<Fragment> opened = new ArrayList<>();
        // The callback records on attach, so a dialog that dismisses itself right away is still
        // counted. The false flag limits it to fragments of the activity's own manager, not their
        // children.
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager manager, Fragment fragment, android.content.Context context) {
                opened.add(fragment);
            }
        }, false);
        // Collected per target so that one bad row does not hide the results of the rows after it.
        List<String> failures = new ArrayList<>();
        for (Map.Entry<NavigationTarget, Object> row : opens.entrySet()) {
            NavigationTarget target = row.getKey();
            Object expected = row.getValue();
            try {
                reset(main, expected);
                // Cleared after reset(), so a screen that reset() opens itself (the
                // AppInfoFragment for CLOSES) cannot satisfy the check.
                opened.clear();
                // Snapshot taken before navigating; RELOADS passes only if the count grows past
                // it.
                int profileLoads = profileLoads();

                PageNavigator.navigate(main, new SimpleActionItem(target.getType(), actions.get(target)));

                List<Intent> started = new ArrayList<>();
                // Each poll first drains newly started activities into started, so intents
                // launched late in the wait are still seen.
                BooleanSupplier opens = () -> {
                    collectStarted(started);
                    return opened(main, expected, opened, started, profileLoads);
                };
                boolean ok;
                // Identity comparison with the constant. This case waits a fixed 300 and then
                // requires that nothing started and the back stack stayed empty.
                if (expected == NOTHING_FOR_POSTPAID) {
                    AppStart.idle(300);
                    collectStarted(started);
                    ok = started.isEmpty() && main.getSupportFragmentManager().getBackStackEntryCount() == 0;
                } else {
                    // For every other row the verdict is whatever AppStart.waitFor returns for the
                    // polled check.
                    ok = AppStart.waitFor(opens);
                }
                if (!ok) {
                    failures.add(target + " (" + target.getType() + "): expected " + expected + ", back stack "
                            + backStack(main) + ", started " + started);
                }
            } catch (RuntimeException crash) {
                // A screen that crashes is reported with the others.
                java.io.StringWriter trace = new java.io.StringWriter();
                crash.printStackTrace(new java.io.PrintWriter(trace));
                // The trace is cut to its first 1500 characters; Math.min keeps substring in range
                // when the trace is shorter.
                failures.add(target + " crashed: " + trace.toString().substring(0, Math.min(1500, trace.toString().length())));
            }
        }
        assertTrue(failures.size() + " targets failed:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /**
     * Each param must be "name=value". Splitting with limit 2 cuts only at the first "=", so a
     * value may itself contain "=", and a param with no "=" throws.
     */
    private void row(NavigationTarget target, Object result, String... params) {
        opens.put(target, result);
        if (params.length > 0) {
            NavigationAction action = new NavigationAction();
            // A fresh list is set first because the loop appends to getParams().
            action.setParams(new ArrayList<>());
            for (String param : params) {
                String[] nameValue = param.split("=", 2);
                if (nameValue[0].equals("url")) {
                    action.setUrl(nameValue[1]);
                } else {
                    action.getParams().add(new ActionParam(nameValue[0], nameValue[1]));
                }
            }
            actions.put(target, action);
        }
    }

    /**
     * Back to the shell's pager with no screen over it; a main tab expected is left first, and a screen to close
     * is opened first.
     */
    private static void reset(MainActivity main, Object expected) {
        FragmentManager fragments = main.getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving the pager alone.
        fragments.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Dialogs are not back stack entries, so they are dismissed separately; the state-loss
        // variant avoids failing when the state is already saved.
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
        // This dialog lives in the platform FragmentManager, not the support one, so the two steps
        // above do not reach it. It is removed so that LOG_OUT must show it anew.
        android.app.Fragment confirm = main.getFragmentManager().findFragmentByTag("activateBundleDialog");
        if (confirm != null) {
            main.getFragmentManager().beginTransaction().remove(confirm).commitAllowingStateLoss();
        }
        AppStart.idle(100);
        // Drains and discards any activities started so far, so an intent from an earlier row
        // cannot match this one.
        collectStarted(new ArrayList<>());
        if (expected instanceof MainTab) {
            ViewPager pager = main.findViewById(R.id.main_menu_pager);
            int index = ((MainTab) expected).getIndex(main.getAccountType());
            // Moves the pager off the expected tab so the navigation has to switch it back. An
            // expected index of 0 sets page 1; any other index, including -1, sets page 0.
            pager.setCurrentItem(index == 0 ? 1 : 0);
        } else if (expected == CLOSES) {
            // Gives CLOSES rows a screen on the stack for the action to close.
            main.openFragment(new AppInfoFragment());
            AppStart.idle(100);
        }
    }

    private static boolean opened(MainActivity main, Object expected, List<Fragment> opened, List<Intent> started,
                                  int profileLoads) {
        FragmentManager fragments = main.getSupportFragmentManager();
        if (expected instanceof Class) {
            for (Fragment fragment : opened) {
                // isInstance also accepts subclasses of the expected class.
                if (((Class<?>) expected).isInstance(fragment)) {
                    return true;
                }
            }
            // An activity class matches through the component of a started intent, compared by
            // exact class name.
            for (Intent intent : started) {
                if (intent.getComponent() != null
                        && intent.getComponent().getClassName().equals(((Class<?>) expected).getName())) {
                    return true;
                }
            }
            return false;
        }
        if (expected instanceof MainTab) {
            ViewPager pager = main.findViewById(R.id.main_menu_pager);
            // A tab counts only when no screen sits on top of the pager and the pager shows the
            // tab's index for the current account type.
            return fragments.getBackStackEntryCount() == 0
                    && pager.getCurrentItem() == ((MainTab) expected).getIndex(main.getAccountType());
        }
        if (expected == CLOSES) {
            // The screen opened in reset() must be gone, leaving no back stack entries.
            return fragments.getBackStackEntryCount() == 0;
        }
        if (expected == RELOADS) {
            // Counts all getUserProfile requests, including any made during the wait, against the
            // snapshot taken before navigating.
            return profileLoads() > profileLoads;
        }
        if (expected.equals("confirm dialog")) {
            return main.getFragmentManager().findFragmentByTag("activateBundleDialog") != null;
        }
        // Any remaining String passes if a started intent carries it as its action or as its
        // component class name.
        for (Intent intent : started) {
            if (expected.equals(intent.getAction())
                    || intent.getComponent() != null && expected.equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static void collectStarted(List<Intent> started) {
        Application app = ApplicationProvider.getApplicationContext();
        // Each getNextStartedActivity call removes the intent it returns, so every started intent
        // is collected exactly once and the loop ends on null.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            started.add(next);
        }
    }

    private static int profileLoads() {
        // A substring match over the whole request log, so the number only means something when
        // compared with an earlier count.
        return (int) backend.getRequests().stream().filter(request -> request.contains("getUserProfile")).count();
    }

    private static List<String> backStack(MainActivity main) {
        List<String> names = new ArrayList<>();
        FragmentManager fragments = main.getSupportFragmentManager();
        // Entry names in stack order, used only in failure messages.
        for (int i = 0; i < fragments.getBackStackEntryCount(); i++) {
            names.add(fragments.getBackStackEntryAt(i).getName());
        }
        return names;
    }
}
