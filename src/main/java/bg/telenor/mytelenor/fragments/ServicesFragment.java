/*
 * Shows the services screen. On every onStart it requests shortcut data from backendFacade. On
 * success it fills an optional header card, keeps the header icons for getMenuItems and lists the
 * shortcuts, whose taps log analytics and navigate. Failed or empty replies hide the scroll view
 * and show NoDataView. Dependencies are injected in the constructor, and navigationHandler comes
 * from the host in onAttach.
 */
package bg.telenor.mytelenor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ShortcutAdapter;
import app.analytics.AnalyticsTracker;
import app.ws.TelenorApi;
import app.core2.AppUtils;
import app.core2.ErrorHandler;
import app.core2.PageNavigator;
import errors.ApiError;
import errors.ServerError;
import app.ui.models.FocusGroupItem;
import app.ui.models.HeaderIcon;
import home.ShortcutItem;
import tasks.ApiCallback;
import tasks.ApiTask;
import tasks.Task;
import app.dashboard.OrElseSupplier;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.kotlin.facebookeventtracking.FacebookEventTracker;
import bg.telenor.mytelenor.views.NoDataView;
import bg.telenor.mytelenor.ws.beans.AccountInfoResponse;
import bg.telenor.mytelenor.ws.beans.FocusGroupResponse;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class ServicesFragment extends BaseFragment implements ShortcutAdapter.ShortcutListener {
    private RecyclerView servicesRecycler;
    private ShortcutAdapter adapter;
    private NestedScrollView mainScrollView;
    private NoDataView noDataView;

    @Inject
    protected TelenorApi backendFacade;

    @Inject
    protected ErrorHandler errorManager;

    /**
     * Holds only the most recent request; because onStart reloads each time, earlier handles are
     * replaced.
     */
    private ApiTask<?> shortcutsAsyncTask;
    private CardView headerSection;

    /**
     * Starts as an empty list, so getMenuItems has a list to return before the first load
     * finishes.
     */
    private List<HeaderIcon> headerIcons = new LinkedList<>();


    public ServicesFragment() {
        // Injecting in the constructor sets the fields before any lifecycle callback, including
        // the onStart that issues the request.
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }


    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getScreenName() {
        return getString(R.string.analytics_services_prefix);
    }

    @Override
    public void onPrepareData() {
        Task dashboardGetTask = new Task() {
            @Override
            public void execute() {
                shortcutsAsyncTask = backendFacade.getServicesShortcuts(new ApiCallback<FocusGroupResponse>(this, getContext(), navigationHandler, errorManager) {
                    @Override
                    public void onError(ApiError error) {
                        // Both error paths show the message on screen and then still pass the
                        // error to the base callback.
                        showErrorMessage(error);
                        super.onError(error);
                    }


                    @Override
                    public void onServerError(ServerError serverError) {
                        // Server errors are shown as a generic localized message rather than their
                        // own content.
                        showErrorMessage(ApiError.fromMessage(getString(R.string.server_unknown_error)));
                        super.onServerError(serverError);
                    }

                    @Override
                    public void onSuccess(FocusGroupResponse data) {
                        super.onSuccess(data);
                        FocusGroupResponse.FocusGroupScreen screen = data != null ? data.getResult() : null;
                        // A null response, a null result, or a null or empty shortcut list all
                        // count as no data. Because showErrorMessage gets null, the
                        // services_no_data fallback is shown.
                        if (data == null || screen == null || screen.getServicesShortcuts() == null || screen.getServicesShortcuts().size() == 0) {
                            showErrorMessage(null);
                            return;
                        }

                        showServicesContent();

                        FocusGroupItem focusGroupItem = screen.getFocusGroup();
                        if (focusGroupItem != null)
                            bindHeader(focusGroupItem);

                        List<HeaderIcon> tmpHeaderIcons = screen.getHeaderIcons();
                        // OrElseSupplier.orGet is given the icon list and a supplier of a new
                        // empty LinkedList for the null case.
                        headerIcons = OrElseSupplier.orGet(tmpHeaderIcons, LinkedList::new);
                        // The host must be a MainActivity. The activity header is refreshed only
                        // while a ServicesFragment is its current fragment, so a late reply
                        // updates the stored icons without touching another screen's header.
                        MainActivity mainActivity = (MainActivity) requireActivity();
                        Fragment homeFragment = mainActivity.getCurrentFragment();
                        if (homeFragment instanceof ServicesFragment)
                            updateActivityHeader();

                        adapter = new ShortcutAdapter(screen.getServicesShortcuts(), ServicesFragment.this);
                        servicesRecycler.setAdapter(adapter);

                    }

                });
            }
        };

        dashboardGetTask.execute();
    }

    private void showServicesContent() {
        mainScrollView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }

    private void onHeaderClicked(String title, SimpleActionItem action, View view) {
        // The analytics event is skipped when the focus group had no title, but navigation still
        // runs.
        if (title != null)
            AnalyticsTracker.INSTANCE.logClickEventWithParam("services_on_focus", "name", title);
        PageNavigator.navigate((MainActivity) getActivity(), action);
    }

    /**
     * The card is shown if at least one of image, title or subtitle is non-empty, and hidden
     * otherwise. For example, a null image, the title "Deals" and an empty subtitle show the card
     * with only its title set. Missing values do not clear their views, which keep earlier
     * content.
     */
    private void bindHeader(FocusGroupItem focusGroup) {
        boolean showHeader = false;
        String imgUrl = focusGroup.getImg();
        if (imgUrl != null && !imgUrl.isEmpty()) {
            showHeader = true;
            final ImageView dynImg = headerSection.findViewById(R.id.header_image);
            Picasso.get().load(AppUtils.buildContentUrl(getContext(), imgUrl)).placeholder(R.drawable.image_background).error(R.drawable.image_background).into(dynImg);
        }

        String title = focusGroup.getTitle();
        if (title != null && !title.isEmpty()) {
            showHeader = true;
            CustomFontTextView titleTxt = headerSection.findViewById(R.id.header_title);
            titleTxt.setText(title);
        }

        String subtitle = focusGroup.getSubtitle();
        if (subtitle != null && !subtitle.isEmpty()) {
            showHeader = true;
            CustomFontTextView subtitleTxt = headerSection.findViewById(R.id.header_sub_title);
            subtitleTxt.setText(subtitle);
        }

        headerSection.setVisibility(showHeader ? View.VISIBLE : View.GONE);

        DaldaVexAction headerClickAction = focusGroup.getActionItem();
        // With no action, the card gets no click listener, though it may still be visible.
        if (headerClickAction != null) {
            SimpleActionItem action = new SimpleActionItem(headerClickAction.getType(), headerClickAction.getAction());
            headerSection.setOnClickListener((View v) -> onHeaderClicked(title, action, v));
        }
    }

    private void showErrorMessage(ApiError error) {
        // A null error, or a missing or empty message, shows the services_no_data string instead.
        if (error != null && error.getMessage() != null && !error.getMessage().isEmpty()) {
            noDataView.setNoDataMessage(error.getMessage());
        } else {
            noDataView.setNoDataMessage(getString(R.string.services_no_data));
        }
        mainScrollView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isBottomNavHidden() {
        // The bottom navigation is hidden only when a profile exists and allows impersonation;
        // with no profile it stays visible.
        AccountInfoResponse.AccountInfo account = customerManager.getUserProfile();
        return account != null && account.isAllowImpersonate();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.navigationHandler = ((BaseActivity) context).getDialogManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services, container, false);

        noDataView = view.findViewById(R.id.no_data_layout);
        mainScrollView = view.findViewById(R.id.main_scrollview);
        servicesRecycler = view.findViewById(R.id.services_recyclerview);
        headerSection = view.findViewById(R.id.header_container);

        // The same view is returned whether or not shouldLoadContent is true; loading is left to
        // onStart.
        if (!shouldLoadContent()) {
            if (getActivity() instanceof MainActivity) {

            }
            return view;
        }

        return view;
    }

    @Override
    public List<HeaderIcon> getMenuItems() {
        return headerIcons;
    }

    @Override
    public void onShortcutClick(ShortcutItem shortcutItem) {
        // A shortcut without an action does nothing: no analytics, no event and no navigation.
        bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction targetAction = shortcutItem.getAction();
        if (targetAction != null) {
            AnalyticsTracker.INSTANCE.logClickEventWithParam("services", "name", shortcutItem.getData().getTitle());
            FacebookEventTracker.INSTANCE.logMessage(shortcutItem.getEventName());
            SimpleActionItem action = new SimpleActionItem(targetAction.getType(), targetAction.getAction());
            PageNavigator.navigate(((MainActivity) getActivity()), action);
        }
    }

    @Override
    public void onDestroy() {
        if (shortcutsAsyncTask != null)
            shortcutsAsyncTask.cancel(true);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // Data reloads on every start, including when the user returns from another screen, so the
        // content is refreshed each time.
        super.onStart();
        onPrepareData();
    }
}
