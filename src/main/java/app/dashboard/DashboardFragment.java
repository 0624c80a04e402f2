/*
 * Shows the dashboard: a list of digital services, one or more slots and header and footer
 * banners, or a no-data message when the request fails or returns nothing. onCreateView injects
 * dependencies, binds the views, starts the request through onPrepareData and builds one shared
 * click listener. The asynchronous callback then fills the menu and slot lists, stores the screen
 * title and rebuilds a map from slot status to dialog details. Slot clicks read that map to decide
 * whether to open a consent dialog. Every path that opens a service goes through
 * openDigitalService, and onDestroy cancels the stored request task.
 */
package app.dashboard;

import errors.ApiError;
import errors.ServerError;

import tasks.ApiCallback;
import tasks.ApiTask;
import tasks.Task;

import app.adapters.SlotAdapter;
import app.adapters.ServiceAdapter3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.fragments.BaseFragment;
import bg.telenor.mytelenor.views.BundleMenuHeaderFooter;
import bg.telenor.mytelenor.views.NoDataView;
import bg.telenor.mytelenor.ws.beans.DigitalServiceListResponse;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.NavigationAction;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.menu.HeaderOrFooter;

import app.model2.NavigationTarget;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import listeners.SlotServiceListener;
import app.listeners.SlotClickListener;

import app.digital.DigitalService;
import app.slots.Slot;
import app.slots.SlotStatusConfigDetails;
import app.slots.SlotStatusConfiguration;

import app.analytics.AnalyticsTracker;
import app.core2.DialogNavigator;
import app.core2.ErrorHandler;
import app.core2.PageNavigator;
import app.ws.TelenorApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DashboardFragment extends BaseFragment {

    /**
     * Protected rather than private so DashboardFragmentInjector, in the same package, can assign
     * it; fetchDashboard uses it, so it must be set before the request starts.
     */
    protected TelenorApi serviceRepository;

    /**
     * Also assigned by the injector; handed to the API callback together with the dialog manager.
     */
    protected ErrorHandler errorHandler;

    /**
     * Taken from the host activity in onAttach; used by the API callback and by the slot consent
     * dialog.
     */
    private DialogNavigator dialogManager;

    private BundleMenuHeaderFooter headerView;

    private BundleMenuHeaderFooter footerView;

    private NoDataView noDataView;

    private View mainScrollView;

    private RecyclerView menuRecyclerView;

    private RecyclerView slotsRecyclerView;

    private RecyclerView slotsRecyclerViewHorizontal;

    private CustomFontTextView dashboardLabel;

    private CustomFontTextView servicesText;

    private CustomFontTextView dashboardLabelHorizontal;

    private CardView slotsView;

    private RelativeLayout slotsViewContainer;

    /**
     * One listener shared by the menu adapter and both slot adapters: service clicks log analytics
     * and navigate, while slot clicks may open a consent dialog.
     */
    private SlotClickListener serviceClickListener;

    /**
     * Maps a slot status to its dialog details; onSlotClick reads it to decide whether a slot
     * reacts at all.
     */
    private Map<String, SlotStatusConfigDetails> slotConfigMap = new HashMap<>();

    /**
     * Handle of the last dashboard request, kept so onDestroy can cancel it.
     */
    private ApiTask<?> listAsyncTask;

    /**
     * Screen name from the last successful response; getTitle falls back to a fixed string when it
     * is null or empty.
     */
    private String screenName;

    /**
     * Runs the dashboard request inside a Task and keeps its handle in listAsyncTask; every view
     * update happens in the callback.
     */
    private void fetchDashboard() {
        new Task() {

            @Override
            public void execute() {
                listAsyncTask = serviceRepository.fetchBrareTra(
                        new ApiCallback<DigitalServiceListResponse>(this, getContext(), dialogManager, errorHandler) {

                            @Override
                            public void onApiError(ApiError error) {
                                // Swaps to the no-data view before the base callback handles the
                                // error; the view shows the error's own message if it has one.
                                displayNoData(error);
                                super.onApiError(error);
                            }

                            @Override
                            public void onServerError(ServerError error) {
                                // A server error carries no message for the view, so a generic
                                // server-error string is wrapped in an ApiError and shown instead.
                                displayNoData(ApiError.create(getString(R.string.server_error_message)));
                                super.onServerError(error);
                            }

                            @Override
                            public void onSuccess(DigitalServiceListResponse response) {
                                super.onSuccess(response);

                                // A null response, a null result and an empty service list all end
                                // in the same no-data view with the default message, and nothing
                                // below runs.
                                if (response == null) {
                                    displayNoData(null);
                                    return;
                                }

                                DigitalServiceListResponse.DigitalServiceListResult result = response.getDigitalServiceListResult();

                                if (result == null) {
                                    displayNoData(null);
                                    return;
                                }

                                List<DigitalService> brareTra = result.getDigitalServiceItems();

                                if (brareTra == null || brareTra.size() <= 0) {
                                    displayNoData(null);
                                    return;
                                }

                                showMenuItems(result.getDigitalServiceItems());

                                // Stored before the title update because getTitle reads this
                                // field.
                                screenName = result.getScreenName();
                                updateActivityTitle();

                                List<Slot> slots = result.getSlots();
                                // With a null slot list every slot view keeps its current
                                // visibility.
                                if (slots != null) {
                                    // Only a non-empty list makes the slot card and its heading
                                    // visible.
                                    if (slots.size() > 0) {
                                        slotsView.setVisibility(View.VISIBLE);
                                        servicesText.setVisibility(View.VISIBLE);
                                    }

                                    // A single slot is shown in the horizontal list
                                    if (slots.size() == 1) {
                                        dashboardLabel.setVisibility(View.GONE);
                                        slotsRecyclerView.setVisibility(View.GONE);

                                        dashboardLabelHorizontal.setVisibility(View.VISIBLE);
                                        dashboardLabelHorizontal.setText(result.getSlotsInfoText());

                                        showSlots(slotsRecyclerViewHorizontal, slots);
                                    } else {
                                        // Any other count, including zero, uses dashboardLabel and
                                        // slotsRecyclerView; for example, three slots go to
                                        // slotsRecyclerView.
                                        dashboardLabelHorizontal.setVisibility(View.GONE);
                                        slotsRecyclerViewHorizontal.setVisibility(View.GONE);

                                        dashboardLabel.setVisibility(View.VISIBLE);
                                        dashboardLabel.setText(result.getSlotsInfoText());

                                        showSlots(slotsRecyclerView, slots);
                                    }
                                }

                                // Content is shown whether or not slots exist, once the service
                                // list is known to be non-empty.
                                showContent();

                                List<SlotStatusConfiguration> statusConfigurations = result.getSlotsStatusConfigurations();
                                if (statusConfigurations != null) {
                                    // A fresh map replaces the old one so statuses from an earlier
                                    // response do not linger; if two configurations share a
                                    // status, the later one wins, and a null list keeps the
                                    // previous map.
                                    slotConfigMap = new HashMap<>();

                                    for (SlotStatusConfiguration statusConfiguration : statusConfigurations) {
                                        slotConfigMap.put(statusConfiguration.getStatus(), statusConfiguration.getDetails());
                                    }
                                }

                                // showFooter fills both banner views, the header included, from
                                // the response's header and footer.
                                showFooter(headerView, result.getHeader());
                                showFooter(footerView, result.getFooter());
                            }
                        }
                );
            }
        }.execute();
    }

    /**
     * Packs the service's type and name into navigation parameters and opens the digital-service
     * details page. The id is added only when the service is activatable and has a non-null id, so
     * a non-activatable service never passes its id.
     */
    private void openDigitalService(final DigitalService digitalService) {

        List<ActionParam> params = new ArrayList<ActionParam>();

        ActionParam typeParam = new ActionParam();
        typeParam.setName("digitalServiceType");
        typeParam.setValue(digitalService.getType());
        params.add(typeParam);

        ActionParam nameParam = new ActionParam();
        nameParam.setName("digitalServiceName");
        nameParam.setValue(digitalService.getName());
        params.add(nameParam);

        if (digitalService.isActivatable() && digitalService.getId() != null) {
            ActionParam activationParam = new ActionParam();
            activationParam.setName("digitalServiceId");
            activationParam.setValue(digitalService.getId());
            params.add(activationParam);
        }

        NavigationAction action = new NavigationAction();
        action.setParams(params);

        SimpleActionItem simpleActionItem = new SimpleActionItem(NavigationTarget.DIGITAL_SERVICE_DETAILS.getType(), action);
        // The host activity must be a MainActivity, or the cast throws.
        PageNavigator.navigate((MainActivity) getActivity(), simpleActionItem);
    }

    private void showContent() {
        mainScrollView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }

    private void bindViews(View view) {
        headerView = view.findViewById(R.id.header_view);
        footerView = view.findViewById(R.id.footer_view);
        noDataView = view.findViewById(R.id.no_data_view);
        mainScrollView = view.findViewById(R.id.main_scrollview);
        dashboardLabel = view.findViewById(R.id.dashboard_label);
        servicesText = view.findViewById(R.id.services_text);
        dashboardLabelHorizontal = view.findViewById(R.id.dashboard_label_horizontal);
        slotsView = view.findViewById(R.id.slots_view);
        slotsViewContainer = view.findViewById(R.id.slots_view_container);
        menuRecyclerView = view.findViewById(R.id.menu_recyclerview);
        slotsRecyclerView = view.findViewById(R.id.slots_recyclerview);
        slotsRecyclerViewHorizontal = view.findViewById(R.id.slots_recyclerview_horizontal);

        // Each banner reports clicks to its own handler: the header view to onHeaderClicked and
        // the footer view to onFooterClicked.
        headerView.setClickListener(footer -> onHeaderClicked(footer));
        footerView.setClickListener(header -> onFooterClicked(header));
    }

    private void createClickListeners() {
        serviceClickListener = new SlotClickListener() {
            @Override
            public void onDigitalServiceClick(DigitalService digitalService) {
                // Logs with the fixed analytics screen name from getScreenName, not the title
                // taken from the response.
                AnalyticsTracker.INSTANCE.logDsListClick(digitalService.getName(), getScreenName());
                openDigitalService(digitalService);
            }

            @Override
            public void onSlotClick(final Slot slot) {
                // A slot whose status has no configuration ignores the click; otherwise the dialog
                // decides which service to open.
                SlotStatusConfigDetails slotConfig = slotConfigMap.get(slot.getStatus());

                if (slotConfig != null) {
                    dialogManager.showConfirmDeclineConsentDialog(getActivity(), slot, slotConfig,
                            new SlotServiceListener() {
                                @Override
                                public void onServiceSelected(DigitalService digitalService) {
                                    openDigitalService(digitalService);
                                }

                                @Override
                                public void onMoreServicesClicked() {
                                    // Builds a service from the slot's own name, id and type and
                                    // marks it activatable, so openDigitalService includes the
                                    // slot id whenever it is not null.
                                    DigitalService digitalService = new DigitalService();
                                    digitalService.setName(slot.getName());
                                    digitalService.setId(slot.getId());
                                    digitalService.setType(slot.getType());
                                    digitalService.setActivatable(true);

                                    openDigitalService(digitalService);
                                }
                            });
                }
            }
        };
    }

    private void onHeaderClicked(HeaderOrFooter header) {
        // Logs a banner click labelled Header, then navigates to the header's type and action with
        // an empty parameter.
        AnalyticsTracker.INSTANCE.logBannerClick("Header", getScreenName());

        PageNavigator.navigateWithParam((MainActivity) getActivity(),
                new SimpleActionItem(header.getType(), header.getAction()), "");
    }

    private void onFooterClicked(HeaderOrFooter footer) {
        // Same as onHeaderClicked, but logged with the Footer label.
        AnalyticsTracker.INSTANCE.logBannerClick("Footer", getScreenName());

        PageNavigator.navigateWithParam((MainActivity) getActivity(),
                new SimpleActionItem(footer.getType(), footer.getAction()), "");
    }

    private void showMenuItems(List<DigitalService> menuItems) {
        if (menuItems == null) {
            return;
        }

        ServiceAdapter3 adapter = new ServiceAdapter3(menuItems, serviceClickListener);
        menuRecyclerView.setAdapter(adapter);
    }

    /**
     * Used for both slot lists; each call makes the list visible and gives it a horizontal,
     * non-reversed LinearLayoutManager and a new adapter.
     */
    private void showSlots(RecyclerView recyclerView, List<Slot> slots) {
        recyclerView.setVisibility(View.VISIBLE);
        SlotAdapter adapter = new SlotAdapter(getActivity(), slots, serviceClickListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void displayNoData(ApiError error) {
        // The error's message is used only when it is non-null and non-empty; a null error, as
        // passed by the empty-response checks, or a blank message shows the default no-data
        // string.
        if (error != null && error.getMessage() != null && !error.getMessage().isEmpty()) {
            noDataView.setNoDataMessage(error.getMessage());
        } else {
            noDataView.setNoDataMessage(getString(R.string.no_data));
        }

        mainScrollView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public String getTitle() {
        // For example, a response screen name of "Services" becomes the title, while null or ""
        // gives the bottom_dashboard string.
        if (screenName != null && !screenName.isEmpty()) {
            return screenName;
        } else {
            return getString(R.string.bottom_dashboard);
        }
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    @Override
    public void onPrepareData() {
        // Reached from onCreateView after the views are bound, because the request callback writes
        // to them.
        fetchDashboard();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or the cast throws; the dialog manager has to be set
        // here before the request callback or a slot click needs it.
        this.dialogManager = ((BaseActivity) context).getDialogManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // When shouldLoadContent is false, the bare layout is returned: nothing is injected, bound
        // or fetched. Injection runs first because fetchDashboard needs the repository and error
        // handler, and views are bound before the request so its callback can use them.
        if (shouldLoadContent()) {
            BaseApplication.getInstance().getBaseComponent().inject(this);
            bindViews(view);
            onPrepareData();
            createClickListeners();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels the stored request task, if one was started, before the base teardown.
        if (listAsyncTask != null) {
            listAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public String getScreenName() {
        // Fixed analytics screen name used in click logging; unlike getTitle, it never reads the
        // response's screen name.
        return getString(R.string.screen_dashboard);
    }
}
