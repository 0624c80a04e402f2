/*
 * Shows the terms-and-conditions page in a single fragment container below a Compose app bar.
 * onCreate reads the "type" and "referrer" extras, builds the app bar, wires its back button to
 * onBackPressed and then shows TermsConditionsFragment. When referrer is "update", back opens a
 * leave-confirmation dialog instead of closing the screen. Accepting the terms returns RESULT_OK
 * to the caller with the same type.
 */
package bg.telenor.mytelenor.activities;

import kotlin.Unit;

import android.content.Intent;
import android.os.Bundle;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.AnalyticsTracker;

import appbar.AppBarDelegate;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.fragments.BaseFragment;
import bg.telenor.mytelenor.fragments.TermsConditionsFragment;
import bg.telenor.mytelenor.views.ConfirmDialog;

import app.web.FragmentCallback;

import javax.inject.Inject;

import callbacks.ActivityCallbacks;
import app.headerfooter.AppBarHost;
import app.headerfooter.NavigationCallbacks;

import app.core2.CustomerManager;
import app.core2.ErrorHandler;

import dialog2.DialogData;

/**
 * This class show Terms and Conditions pages
 */
public class TermsAndConditionsActivity extends BaseActivity
        implements ActivityCallbacks, FragmentCallback, ConfirmDialog.ConfirmDialogConfirmListener, NavigationCallbacks, AppBarHost {

    @Inject
    protected CustomerManager termsCustomerManager;

    @Inject
    protected ErrorHandler errorHandler;

    /**
     * Both come from the intent extras and stay null when there are none.
     */
    private String referrer;
    private String type;
    /**
     * Created in setUpAppBar, so it must be called before setUpBackNavigation, which uses it.
     */
    private AppBarDelegate appBarDelegate;


    private void setUpBackNavigation() {
        appBarDelegate.setOnBackClickListener(() -> onAppBarBackClicked());
    }

    /**
     * Returns Unit because the app bar's back listener expects a Kotlin function that returns
     * Unit.
     */
    private Unit onAppBarBackClicked() {
        this.onBackPressed();
        return Unit.INSTANCE;
    }

    private void showTermsFragment() {
        // The null check comes first, so a missing referrer simply means the page is not in update
        // mode.
        boolean isUpdateTermsAndConditions = referrer != null && referrer.equals("update");
        TermsConditionsFragment fragment = TermsConditionsFragment.newInstance(type, referrer, isUpdateTermsAndConditions, this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.mainFragmentContainer, fragment);
        setBannerVisible(true);
        transaction.commit();
    }

    private void setUpAppBar() {
        ComposeView appBarComposeView = findViewById(R.id.app_bar_compose_view);
        appBarComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        appBarDelegate = new AppBarDelegate(appBarComposeView);
        setBannerVisible(true);
    }

    private void showLeaveUpdateDialog() {
        // This activity is the dialog's listener, so a confirmation arrives in onConfirm.
        dialogNavigator.showConfirmDialog(TermsAndConditionsActivity.this, getString(R.string.leave_update_title), getString(R.string.leave_update_message), getString(R.string.dialog_rnp_text_quit), this);

    }

    @Override
    public void onTermsAccepted() {
        // The "type" extra echoes the value this activity received.
        setResult(RESULT_OK, new Intent().putExtra("type", type));
        this.finish();
    }

    @Override
    public void onFragmentOpened(BaseFragment fragment) {

    }

    @Override
    public void onLogoutRequested() {
        this.logout();
    }

    @Override
    public void onFragmentClosed(BaseFragment fragment) {

    }

    /**
     * The terms screen has one container: a screen it leads to takes its place, and back returns
     * to the terms.
     */
    @Override
    public void openFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainFragmentContainer, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * No back-stack entry is added, so back does not return to the page that was replaced.
     */
    @Override
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainFragmentContainer, fragment)
                .commit();
    }

    /**
     * Goes through openFragment, so the shown fragment is added to the back stack.
     */
    @Override
    public void showFragment(BaseFragment fragment) {
        openFragment(fragment);
    }

    @Override
    public void onDialogShown(DialogData dialog) {

    }

    @Override
    public void onConfirm() {
        onConfirmClicked();
    }

    public void onConfirmClicked() {

    }

    @Override
    public void onBackPressed() {
        // Calling equals on the constant keeps a null referrer from throwing.
        if("update".equals(referrer)) {
            showLeaveUpdateDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);

        // Injection runs before any injected field is used by the setup steps below.
        BaseApplication.getInstance().getBaseComponent().injectTermsAndConditions(this);

        Bundle bundle = getIntent().getExtras();
        // With no extras, the fragment receives a null type and referrer.
        if (bundle != null) {
            type = bundle.getString("type");
            referrer = bundle.getString("referrer");
        }

        setUpAppBar();
        setUpBackNavigation();

        showTermsFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onCancelClicked() { }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen view on every resume, keyed by the activity title.
        AnalyticsTracker.INSTANCE.logScreenView(getTitle().toString());
    }

    @Override
    protected boolean shouldRefreshOnStartFlag() {
        return true;
    }

    @Override
    public AppBarDelegate getAppBarDelegate() {
        return appBarDelegate;
    }

    /** The app bar that the shown page's title and back section go to. */
    @Override
    public AppBarDelegate getScreenView() {
        return appBarDelegate;
    }
}
