/*
 * Shows one service's "about" tab: a header with icon, title, status and an activate/deactivate
 * button, and a RecyclerView of cards built from the AboutContent passed to newInstance.
 * onCreateView binds the views, then onPrepareData reads the arguments, turns the cards into
 * adapter items and fills the header. The adapter calls back into this fragment through four
 * listener interfaces for contact taps, actions, the do-not-insure button and the timer finishing.
 * Deactivation and do-not-insure requests run through serviceApi and keep their task in mAsyncTask
 * so onDestroy can cancel it. When a parent DaldaVexFragment is set, scrolling here turns that
 * parent's swipe-to-refresh on or off.
 */
package bg.telenor.mytelenor.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import about.AboutContent;
import app.analytics.AnalyticsTracker;
import app.ws.TelenorApi;
import contacts.ContactsItem;
import donotinsure.DoNotInsureContent;
import donotinsure.DoNotInsureItem;
import app.core2.AppUtils;
import app.core2.ErrorHandler;
import app.core2.PageNavigator;
import app.core2.CacheClearer;
import links.LinksListItem;
import listeners.ActionItemClickListener;
import listeners.ContactActionListener;
import listeners.DoNotInsureListener;
import listeners.TimerFinishedListener;
import app.model2.ResultCode;
import price.Price;
import promotion.PromotionItem;
import scrollbar.ScrollbarItem;
import stickynote.StickyNoteItem;
import app.ui.cashin.DaldaVexAdapter;
import textitem.TextItem;
import timer.Timer2;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.kotlin.facebookeventtracking.FacebookEventTracker;
import bg.telenor.mytelenor.views.DaldaVexTutorialDialog;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.daldaVex.TasBaseItem;
import bg.telenor.mytelenor.ws.beans.daldaVex.TasCard;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import bg.telenor.mytelenor.ws.beans.daldaVex.otp.OtpScreenResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class DaldaVexAboutFragment extends BaseFragment implements ActionItemClickListener, ContactActionListener, DoNotInsureListener, TimerFinishedListener {
    private static final String TAB_ABOUT_ARGUMENTS = "serviceItems";

    /**
     * Holds the latest request started by deactivateService or sendDoNotInsure; a second request
     * replaces the first, and only the latest is cancelled in onDestroy.
     */
    private tasks.ApiTask mAsyncTask;
    private AboutContent mTabAboutContent;
    private List<TasBaseItem> mServiceItems;
    /**
     * Optional parent whose swipeRefreshLayout is enabled only while this tab's scroll view is at
     * the top; it stays null unless setDaldaVexFragment is called.
     */
    private DaldaVexFragment mDaldaVexFragment;

    private Unbinder mUnbinder;
    TelenorApi serviceApi;
    ErrorHandler errorHandler;
    CacheClearer cacheClearer;

    @BindView(R.id.img_ta_icon)
    SimpleDraweeView mIvDaldaVexIcon;
    @BindView(R.id.tv_tas_title)
    TextView mTvTile;
    @BindView(R.id.tv_tas_status)
    TextView mTvStatus;
    @BindView(R.id.rv_tas_about)
    RecyclerView mRvTasAbout;
    @BindView(R.id.btn_tas_activation)
    Button mBtnActivation;
    @BindView(R.id.nest_scroll_ta)
    NestedScrollView mScrollView;

    private void deactivateService() {
        // The event is tracked before the request starts, so it is logged even if the request
        // fails.
        trackEvent("ta_btn", "status", "deactivate");
        new tasks.Task() {
            @Override
            public void run() {
                // The callback is given the enclosing Task as its first argument, and the returned
                // handle is kept so onDestroy can cancel it.
                mAsyncTask = serviceApi.deactivateDaldaVex(new tasks.ApiCallback<OtpScreenResponse>(this, getContext(), navigationHandler, errorHandler) {
                    @Override
                    public void onSuccess(OtpScreenResponse response) {
                        super.onSuccess(response);

                        // The cached data is cleared on every successful response, whatever the
                        // result code, before deciding where to go next.
                        cacheClearer.clearTasCache();

                        // Either OTP result opens the confirmation screen with flow value 2, while
                        // sendDoNotInsure passes 3; any code other than the two OTP codes and OK
                        // leaves this screen as it is.
                        if (response.getResultCode() == ResultCode.SMS_OTP_REQUIRED.getCode() || response.getResultCode() == ResultCode.EMAIL_OTP_REQUIRED.getCode()) {
                            navigationListener.openFragment(DaldaVexOTPConfirmationFragment.newInstance(response.getOtpScreen(), 2, response.getResultCode()));
                        } else if (response.getResultCode() == ResultCode.OK.getCode()) {
                            // On OK the user sees the server's title and message first, and only
                            // confirming the dialog swaps in the main screen.
                            navigationHandler.showConfirmDialog(getContext(), response.getTitle(), response.getMessage(), getString(R.string.title_travel_assistance), () -> openDaldaVex());
                        }
                    }

                    private void openDaldaVex() {
                        navigationListener.replaceFragment(DaldaVexFragment.newInstance(0));
                    }
                });
            }
        }.run();
    }

    private void sendDoNotInsure() {
        new tasks.Task() {
            @Override
            public void run() {
                mAsyncTask = serviceApi.sendDoNotInsure(new tasks.ApiCallback<OtpScreenResponse>(this, getContext(), navigationHandler, errorHandler) {
                    @Override
                    public void onSuccess(OtpScreenResponse response) {
                        super.onSuccess(response);

                        cacheClearer.clearTasCache();

                        // Same result handling as deactivateService, except that OK replaces the
                        // screen at once without a confirmation dialog.
                        if (response.getResultCode() == ResultCode.SMS_OTP_REQUIRED.getCode() || response.getResultCode() == ResultCode.EMAIL_OTP_REQUIRED.getCode()) {
                            navigationListener.openFragment(DaldaVexOTPConfirmationFragment.newInstance(response.getOtpScreen(), 3, response.getResultCode()));
                        } else if (response.getResultCode() == ResultCode.OK.getCode()) {
                            navigationListener.replaceFragment(DaldaVexFragment.newInstance(0));
                        }
                    }
                });
            }
        }.run();
    }

    /**
     * Only attached when a parent fragment was set with setDaldaVexFragment.
     */
    private void attachScrollListener() {
        if (mDaldaVexFragment != null) {
            // Registered on the view tree observer, so it fires for scroll changes in this view
            // hierarchy.
            mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // mScrollView is set to null when the binding is cleared in onDestroyView, so
                    // this check keeps the callback off an unbound view.
                    if (mScrollView != null) {
                        mDaldaVexFragment.swipeRefreshLayout.setEnabled(mScrollView.getScrollY() == 0);
                    }
                }
            });
        }
    }

    /**
     * Rebuilds mServiceItems from scratch on each call. Cards with an unknown type or with a null
     * payload for their type are dropped. For example, [text with text, price with null price,
     * scrollbar with scrollbar and links] gives [TextItem, ScrollbarItem, LinksListItem].
     */
    private void buildServiceItems(List<TasCard> cards) {
        mServiceItems = new ArrayList<>();
        for (TasCard item : cards) {
            switch (item.getType()) {
                case "text":
                    if (item.getText() != null) {
                        mServiceItems.add(new TextItem(item.getText(), item.getType()));
                    }
                    break;
                case "price":
                    if (item.getPrice() != null) {
                        mServiceItems.add(new Price(item.getPrice(), item.getType()));
                    }
                    break;
                case "linksList":
                    if (item.getLinksList() != null) {
                        mServiceItems.add(new LinksListItem(item.getLinksList(), item.getType()));
                    }
                    break;
                case "scrollbar":
                    if (item.getScrollbar() != null) {
                        mServiceItems.add(new ScrollbarItem(item.getScrollbar(), item.getType()));
                    }
                    // A scrollbar card can carry its own links, which become a separate item
                    // tagged "linksList" right after the scrollbar, so one card can yield two
                    // rows.
                    if (item.getLinksList() != null) {
                        mServiceItems.add(new LinksListItem(item.getLinksList(), "linksList"));
                    }
                    break;
                case "contacts":
                    if (item.getContacts() != null) {
                        mServiceItems.add(new ContactsItem(item.getContacts(), item.getType()));
                    }
                    break;
                case "promotion":
                    if (item.getPromotion() != null) {
                        mServiceItems.add(new PromotionItem(item.getPromotion(), item.getType()));
                    }
                    break;
                case "stickyNote":
                    if (item.getStickyNote() != null) {
                        mServiceItems.add(new StickyNoteItem(item.getStickyNote(), item.getType()));
                    }
                    break;
                case "doNotInsureBtn":
                    if (item.getDoNotInsureBtn() != null) {
                        mServiceItems.add(new DoNotInsureItem(item.getDoNotInsureBtn(), item.getType()));
                    }
                    break;
                case "timer":
                    if (item.getTimer() != null) {
                        mServiceItems.add(new Timer2(item.getTimer(), item.getType()));
                    }
                    break;
            }
        }
    }

    private void injectDependencies() {
        // Called from onCreate, so the services are in place before onCreateView and any click
        // handler runs.
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    private void navigateToMain() {
        // Clears the cached data before showing the main screen, as the successful request paths
        // also do.
        cacheClearer.clearTasCache();
        navigationListener.replaceFragment(DaldaVexFragment.newInstance(0));
    }

    /**
     * Used as the cancel action of the timer dialog, where dismissing needs no further work.
     */
    private static void doNothing() {
        //do nothing
    }

    public static DaldaVexAboutFragment newInstance(AboutContent input) {
        Bundle arguments = new Bundle();
        // AboutContent must be Serializable; onPrepareData reads it back under the same key.
        arguments.putSerializable(TAB_ABOUT_ARGUMENTS, input);
        DaldaVexAboutFragment fragment = new DaldaVexAboutFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void showTutorial() {
        // The flag is cleared before the dialog is shown, so the tutorial appears at most once
        // even if there is no fragment manager and the dialog is skipped.
        sharedPreferencesManager.setDaldaVexTutorial(false);
        if (getFragmentManager() != null) {
            DaldaVexTutorialDialog.newInstance(mTabAboutContent.getTutorial()).show(getFragmentManager(), "tasTutorial");
        }
    }

    private void dialNumber(String number) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // No dialer app is available on this device, so the tap is ignored.
        }
    }

    private void sendEmail(String email) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The rfc822 MIME type narrows the chooser to apps that handle email.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            // If no app matches, a short toast is shown instead of a crash.
            Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTimerFinished() {
        // A finished timer on a screen that is not visible is ignored, so the dialog is never
        // shown over another screen.
        if (!isVisible()) {
            return;
        }

        // Confirming clears the cache and returns to the main screen; cancelling only closes the
        // dialog.
        navigationHandler.showActivateBundleCancelable(getContext(), getString(R.string.tas_topup_account_title), getString(R.string.tas_topup_account_message), getString(R.string.title_travel_assistance), () -> navigateToMain(), () -> {
            doNothing();
        }, false);
    }

    @Override
    public void onPrepareData() {
        if (getArguments() != null) {
            mTabAboutContent = (AboutContent) getArguments().getSerializable(TAB_ABOUT_ARGUMENTS);
        }

        // Without arguments or content the method returns early, leaving the bound views as the
        // layout defines them.
        if (mTabAboutContent == null) {
            return;
        }

        buildServiceItems(mTabAboutContent.getCards());
        mRvTasAbout.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // This fragment is passed four times because it acts as each listener the adapter needs.
        mRvTasAbout.setAdapter(new DaldaVexAdapter(getContext(), mServiceItems, this, this, this, this, sharedPreferencesManager));
        mIvDaldaVexIcon.setImageURI(AppUtils.buildContentUrl(getContext(), mTabAboutContent.getHeader().getIconUrl()));
        mTvTile.setText(mTabAboutContent.getHeader().getTitle());
        mTvStatus.setText(mTabAboutContent.getHeader().getStatus());
        mTvStatus.setTextColor(AppUtils.parseRgbColor(mTabAboutContent.getHeader().getStatusColor()));
        mBtnActivation.setText(mTabAboutContent.getHeader().getButtonText());
        // The two checks run in order, so a false isButtonEnabled wins. For example, active=true
        // and buttonEnabled=false ends disabled, and inactive with buttonEnabled=true keeps the
        // layout's default state.
        if (mTabAboutContent.getHeader().isActive()) {
            mBtnActivation.setEnabled(true);
        }

        if (!mTabAboutContent.getHeader().isButtonEnabled()) {
            mBtnActivation.setEnabled(false);
        }

        // The tutorial needs three things together: an active service, the pending preference
        // flag, and tutorial content in the response.
        if (mTabAboutContent.getHeader().isActive() && sharedPreferencesManager.getDaldaVexTutorial() && mTabAboutContent.getTutorial() != null) {
            showTutorial();
        }
    }

    @Override
    public void onDoNotInsureClicked(DoNotInsureContent content) {
        // The request is sent only after the user confirms the dialog built from the button's
        // content.
        navigationHandler.showConfirmDialog(getContext(), content.getTitle(), content.getMessage(), content.getButtonText(), () -> this.sendDoNotInsure());
    }

    @Override
    public void trackEvent(String event, String btnStatus, String btnAction) {
        // If either detail is empty, only a plain screen click is logged; both must be non-empty
        // for the detailed action event.
        if (btnStatus.isEmpty() || btnAction.isEmpty()) {
            AnalyticsTracker.INSTANCE.logScreenClickEvent(event, getString(R.string.tas_screen_name));
        } else {
            AnalyticsTracker.INSTANCE.logDaldaVexAction(event, btnStatus, btnAction, getString(R.string.tas_screen_name));
        }
    }

    @Override
    public String getScreenName() {
        return getString(R.string.title_ta);
    }

    /**
     * Must be called before onCreateView, because attachScrollListener checks this field only
     * once.
     */
    public void setDaldaVexFragment(DaldaVexFragment daldaVexFragment) {
        this.mDaldaVexFragment = daldaVexFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tas_about, container, false);
        mUnbinder = ButterKnife.bind(this, root);

        // Content is loaded when shouldLoadContent() is true or the host is MainActivity;
        // otherwise the inflated layout is returned with empty views.
        if (!shouldLoadContent() && !(getActivity() instanceof MainActivity)) {
            return root;
        }

        // Views are bound above before this runs, since onPrepareData writes straight into them.
        onPrepareData();
        attachScrollListener();
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
    }

    @Override
    public void onDestroy() {
        if (mAsyncTask != null) {
            // Cancels the pending request so its callback does not run against a destroyed
            // fragment.
            mAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view field to null, so code that runs after this must not use
        // those views.
        mUnbinder.unbind();
    }

    @Override
    public void onEmailClicked(String email) {
        sendEmail(email);
    }

    @Override
    public void onPhoneClicked(String phone) {
        dialNumber(phone);
    }

    @Override
    public void onActionClicked(DaldaVexAction action) {
        // The host activity must be a MainActivity, or the cast throws ClassCastException.
        PageNavigator.navigate((MainActivity) getActivity(), new SimpleActionItem(action.getType(), action.getAction()));
    }

    @OnClick(R.id.btn_tas_activation)
    void onClick() {
        // Depends on mTabAboutContent having been loaded in onPrepareData; an inactive service
        // opens the legal-info screen, and an active one asks for confirmation before
        // deactivateService runs.
        if (getActivity() != null) {
            FacebookEventTracker.INSTANCE.logMessage("ta_btn");
            if (!mTabAboutContent.getHeader().isActive()) {
                trackEvent("ta_btn", "status", "activate");
                navigationListener.openFragment(DaldaVexLegalInfoFragment.newLegalInfoInstance());
            } else {
                navigationHandler.showConfirmDialog(getContext(), mTabAboutContent.getDeactivationDialog().getTitle(), mTabAboutContent.getDeactivationDialog().getMessage(), mTabAboutContent.getDeactivationDialog().getButtonText(), () -> this.deactivateService());
            }
        }
    }
}
