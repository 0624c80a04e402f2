/*
 * Shows one digital service. It fetches the service's details, lets the user pick one of its
 * options, and activates or deactivates the chosen option after a confirmation dialog. onStart and
 * configuration changes call onPrepareData, whose success callback stores the response, fills the
 * header fields, and either auto-selects a lone option or fills the option list. That callback and
 * onOptionSelected both set selectedOption and selectedIndex, then redraw the buttons, warning and
 * details through updateSelectedOptionUi. The buttons act on that shared selection, log analytics,
 * and on confirmation call the matching API. A successful change clears digital service caches and
 * notifies the host activity through updateCallback.
 */
package bg.telenor.mytelenor.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.kotlin.facebookeventtracking.FacebookEventTracker;
import bg.telenor.mytelenor.views.BundleMenuHeaderFooter;
import bg.telenor.mytelenor.views.ConfirmDialog;
import bg.telenor.mytelenor.views.NoDataView;
import bg.telenor.mytelenor.ws.beans.DigitalServiceOption;
import bg.telenor.mytelenor.ws.beans.ServiceDetail;
import bg.telenor.mytelenor.ws.beans.ServiceDetailsResponse;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.menu.HeaderOrFooter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

import app.adapters.OptionAdapter;
import app.adapters.ServiceAdapter2;
import app.analytics.AnalyticsTracker;
import app.core2.AppUtils;
import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.PageNavigator;
import constants.ContentSection;
import app.model2.NavigationTarget;
import app.model2.ResultCode;
import app.ws.TelenorApi;
import auth.AuthStatusResponse;
import errors.ApiError;
import errors.ServerError;
import tasks.ApiCallback;
import tasks.Task;
import messages.MessageType;
import tasks.BackgroundTask;
import callbacks.ServiceUpdateCallback;
import listeners.OptionSelectListener;

public class DigitalServiceDetailsFragment extends BaseFragment implements OptionSelectListener{

    private String serviceId;
    private String serviceType;
    private String serviceName;

    private TextView serviceTitleView;
    private TextView serviceStatusView;
    private TextView chooseOptionTextView;

    private RelativeLayout warningLayout;
    private CustomFontTextView warningText;
    private SimpleDraweeView warningIcon;
    private TextView serviceSlotsView;
    private SimpleDraweeView serviceSlotsIcon;
    private SimpleDraweeView serviceIcon;
    protected TelenorApi telenorApi;
    protected ErrorHandler errorHandler;
    protected CacheClearer cacheClearer;
    protected CustomerManager customerManager;
    private BackgroundTask<?> digitalServiceDetailsAsyncTask;

    private ServiceAdapter2 digitalServiceDetailsAdapter;

    private RecyclerView detailsRecyclerView;
    private RecyclerView optionsRecyclerView;

    /**
     * Layout with the main buttons
     */
    private LinearLayout mainButtonsView;
    private NoDataView noDataView;

    /**
     * Scroll view with the main content of the screen
     */
    private View mainScrollView;
    /**
     * Last successful details response. onOptionSelected and trackAmount read options and price
     * from it, so both rely on onPrepareData having succeeded first.
     */
    private ServiceDetailsResponse responseResult;
    private RelativeLayout digitalServiceOptionsLayout;

    /**
     * Option the buttons act on; it is null until one is chosen, and both click handlers return
     * early while it is null.
     */
    private DigitalServiceOption selectedOption;

    private ServiceUpdateCallback updateCallback;

    private BundleMenuHeaderFooter bannerHeader;
    private BundleMenuHeaderFooter bannerFooter;

    /**
     * Analytics event name for button clicks, kept between clicks. It is reassigned only for
     * option index 0 or 1, so any other index logs under the previous name, or under the empty
     * string if none was ever set.
     */
    private String eventName ="";
    /**
     * Position of selectedOption in the response's option list, or -1 before any selection; index
     * 0 maps to "ds_regular" and index 1 to "ds_in_slot" in click analytics.
     */
    private int selectedIndex = -1;

    /**
     * Dependencies are injected through the application component at construction, so telenorApi,
     * errorHandler and cacheClearer are in place before any lifecycle callback runs.
     */
    public DigitalServiceDetailsFragment() {
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    private CustomFontButton activateButton;
    private CustomFontButton deactivateButton;

    /**
     * Logs the activate click, converts the option's HTML confirmation text to plain text, and
     * shows a confirmation dialog; only confirming it logs the confirm event and calls
     * activateOption.
     */
    private final View.OnClickListener onActivateButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (selectedOption == null) {
                return;
            }
            Bundle params = new Bundle();
            params.putString("status", "activate");
            params.putString("screen_name",getScreenName());
            if (selectedIndex == 0) {
                eventName = "ds_regular";
            } else if (selectedIndex == 1) {
                eventName = "ds_in_slot";
            }
            AnalyticsTracker.INSTANCE.logClickEventWithBundle(eventName, params);
            String message = Html.fromHtml(selectedOption.getConfirmationText()).toString();
            // Captures the current event name, so the confirm event uses the name from this click
            // even if eventName changes before the dialog is confirmed.
            final String name = eventName;
            ConfirmDialog.ConfirmDialogConfirmListener confirmListener = () -> {
                if (selectedIndex == 0 || selectedIndex == 1) {
                    params.putString("status", "confirm-activate");
                    AnalyticsTracker.INSTANCE.logClickEventWithBundle(name, params);
                }
                // selectedOption is read when the dialog is confirmed, not when it was shown, so
                // the id sent is that of the option selected at confirm time.
                activateOption(selectedOption.getId());
            };
            navigationHandler.showActivateBundle(getContext(), getString(R.string.activating_option_title), message,
                    getString(R.string.confirm), confirmListener);
        }
    };
    /**
     * Method reference, so the deactivate flow lives in onDeactivateClick and
     * onDeactivateConfirmed.
     */
    private final View.OnClickListener onDeactivateButtonClickListener = this::onDeactivateClick;

    private void handleHeaderClick(HeaderOrFooter headerOrFooter) {
        AnalyticsTracker.INSTANCE.logBannerClick("Header", getScreenName());
        // Navigates using the banner's type and action wrapped as a SimpleActionItem with an empty
        // parameter; the cast requires the host activity to be a MainActivity.
        PageNavigator.navigateWithParam((MainActivity) getActivity(), new SimpleActionItem(headerOrFooter.getType(), headerOrFooter.getAction()),"");
    }

    private void handleFooterClick(HeaderOrFooter headerOrFooter) {
        // Same as the header handler, but the click is logged as a footer click.
        AnalyticsTracker.INSTANCE.logBannerClick("Footer", getScreenName());
        PageNavigator.navigateWithParam((MainActivity) getActivity(), new SimpleActionItem(headerOrFooter.getType(), headerOrFooter.getAction()),"");
    }

    /**
     * Redraws the controls for selectedOption, which must be non-null here. An activated option
     * shows only the deactivate button; otherwise only the activate button is shown.
     */
    private void updateSelectedOptionUi() {
        if (selectedOption.getActivated()) {
            activateButton.setVisibility(View.GONE);
            deactivateButton.setVisibility(View.VISIBLE);
        } else {
            activateButton.setVisibility(View.VISIBLE);
            deactivateButton.setVisibility(View.GONE);
        }

        // Both buttons follow the management flag, so an option that may not be managed shows a
        // disabled button.
        activateButton.setEnabled(selectedOption.getIsManagementAllowed());
        deactivateButton.setEnabled(selectedOption.getIsManagementAllowed());
        // When management is allowed, the deactivate button also gets the green background and
        // white text; the drawable lookup needs a context.
        if (selectedOption.getIsManagementAllowed() && getContext() != null) {
            deactivateButton.setBackground(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.rect_button_circle_green));
            deactivateButton.setTextColor(getResources().getColor(R.color.white));
        }

        // Hidden first so that a warning from a previously selected option does not stay visible
        // when the new option has no warning text.
        warningLayout.setVisibility(View.GONE);
        if(selectedOption.getWarningText() != null){
            warningLayout.setVisibility(View.VISIBLE);
            warningText.setText(selectedOption.getWarningText());
            AppUtils.loadImage(getContext(), selectedOption.getWarningIcon(), warningIcon);
        }
        // Replaces the detail rows with those of the newly selected option.
        setupDetailsList(selectedOption.getDetails());
    }

    private void setupOptionsList(List<DigitalServiceOption> optionList) {
        if (optionList == null) {
            return;
        }

        // The adapter gets this fragment as its OptionSelectListener, which links the list to
        // onOptionSelected.
        OptionAdapter adapter = new OptionAdapter(optionList, this);
        optionsRecyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds the detail rows with a fresh adapter each time; a null list returns early and keeps
     * whatever rows were already shown.
     */
    private void setupDetailsList(List<ServiceDetail> detailList) {
        if (detailList == null) {
            return;
        }

        // Collapse all details when they change
        if (digitalServiceDetailsAdapter != null) {
            digitalServiceDetailsAdapter.collapseAll();
        }

        digitalServiceDetailsAdapter = new ServiceAdapter2(detailList, navigationHandler);

        detailsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        detailsRecyclerView.setAdapter(digitalServiceDetailsAdapter);
        // Nested scrolling is turned off so that the rows move with the surrounding scroll view
        // instead of scrolling on their own.
        detailsRecyclerView.setNestedScrollingEnabled(false);
    }

    private void showNoData(ApiError apiError) {
        final String noDataMessage;
        // Uses the error's message when it is non-null and non-empty; otherwise the generic
        // no-data text is used.
        if (apiError != null && apiError.getMessage() != null && !apiError.getMessage().isEmpty()) {
            noDataMessage = apiError.getMessage();
        } else {
            noDataMessage = getString(R.string.no_data);
        }
        noDataView.setNoDataMessage(noDataMessage);

        // Hides the content and the buttons so that only the no-data view remains visible.
        mainScrollView.setVisibility(View.GONE);
        mainButtonsView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Logs a purchase event with the service's price and analytics name. It reads responseResult,
     * so it must only run after details have loaded; only activation calls it.
     */
    private void trackAmount(){
        FacebookEventTracker.INSTANCE.logPurchase("ds_amount",
                responseResult.getServiceResult().getPrice(),
                responseResult.getServiceResult().getAnalyticsName());
    }

    private void bindServiceDetails(ServiceDetailsResponse.ServiceDetailsResult serviceDetailsResult) {
        serviceStatusView.setText(serviceDetailsResult.getServiceStatusText());
        if(this.getContext() != null){
            // Status text is green when the service is activated and red otherwise; the colouring
            // is skipped when there is no context.
            if(serviceDetailsResult.getActivated()){
                serviceStatusView.setTextColor(androidx.core.content.ContextCompat.getColor(this.getContext(), R.color.green_status));
            }else{
                serviceStatusView.setTextColor(androidx.core.content.ContextCompat.getColor(this.getContext(), R.color.red_status));
            }
        }

        serviceSlotsView.setText(serviceDetailsResult.getAvailabilityText());
        AppUtils.loadImage(getContext(), serviceDetailsResult.getAvailabilityIcon(), serviceSlotsIcon);
        AppUtils.loadImage(getContext(), serviceDetailsResult.getServiceThumbnail(), serviceIcon);
        chooseOptionTextView.setText(serviceDetailsResult.getOptionText());

        // onSuccess copies serviceName from the response just before calling this method, so the
        // title shows the name returned by the server.
        serviceTitleView.setText(serviceName);
    }

    private void activateOption(String digitalServiceOptionId) {

        // Runs the activation request inside a Task. The ApiCallback receives the Task, the
        // context and the handlers, and only onSuccess is overridden, so failures use the base
        // handling.
        new Task() {
            @Override
            public void execute() {
                telenorApi.activateDigitalService(digitalServiceOptionId, new ApiCallback<AuthStatusResponse>
                        (this, getContext(), navigationHandler, errorHandler) {
                    @Override
                    public void onSuccess(AuthStatusResponse data) {
                        super.onSuccess(data);
                        // On success, the server message is shown as a success message, the
                        // services section is flagged as changed, caches are cleared, the activity
                        // is notified, and the amount is logged.
                        String message = data.getMessage();
                        navigationHandler.showErrorMessage(getContext(), message,
                                R.string.ok_button_text, MessageType.SUCCESS, true);
                        // The section change is reported only when a navigation listener is set.
                        if (navigationListener != null) {
                            navigationListener.onSectionContentChanged(ContentSection.SERVICES);
                        }
                        cacheClearer.clearDigitalServiceCaches();
                        // updateCallback becomes null in onDetach, so a response that arrives
                        // after the fragment has left its activity skips this notification.
                        if (updateCallback != null) {
                            updateCallback.onServiceUpdated();
                        }
                        trackAmount();
                    }
                });
            }
        }.execute();
    }

    /**
     * Mirrors activateOption for deactivation, with the same success steps except that no purchase
     * amount is logged.
     */
    private void deactivateOption(String digitalServiceOptionId) {

        new Task() {
            @Override
            public void execute() {
                telenorApi.deactivateDigitalService(digitalServiceOptionId, new ApiCallback<AuthStatusResponse>
                        (this, getContext(), navigationHandler, errorHandler) {
                    @Override
                    public void onSuccess(AuthStatusResponse data) {
                        super.onSuccess(data);
                        String message = data.getMessage();
                        navigationHandler.showErrorMessage(getContext(), message,
                                R.string.ok_button_text, MessageType.SUCCESS, true);
                        if (navigationListener != null) {
                            navigationListener.onSectionContentChanged(ContentSection.SERVICES);
                        }
                        cacheClearer.clearDigitalServiceCaches();
                        if (updateCallback != null) {
                            updateCallback.onServiceUpdated();
                        }
                    }
                });

            }
        }.execute();
    }

    private void bindButtons() {
        // Called from bindViews after the buttons have been looked up, because the listeners are
        // set on those view instances.
        activateButton.setOnClickListener(onActivateButtonClickListener);
        deactivateButton.setOnClickListener(onDeactivateButtonClickListener);
    }

    /**
     * Looks up every view the fragment uses in the inflated layout. It runs only when onCreateView
     * decides to load content, and it ends by wiring the buttons.
     */
    private void bindViews(View view) {
        serviceTitleView = view.findViewById(R.id.text_view_service_title);
        serviceStatusView = view.findViewById(R.id.text_view_service_status);
        serviceSlotsView = view.findViewById(R.id.text_view_service_slot_text);
        serviceSlotsIcon = view.findViewById(R.id.image_view_service_slot_icon);
        serviceIcon = view.findViewById(R.id.image_view_service_icon);
        chooseOptionTextView = view.findViewById(R.id.text_view_choose_option);
        activateButton = view.findViewById(R.id.button_activate_option);
        deactivateButton = view.findViewById(R.id.button_deactivate_option);
        detailsRecyclerView = view.findViewById(R.id.list_information_rows);
        optionsRecyclerView = view.findViewById(R.id.list_service_options);
        digitalServiceOptionsLayout = view.findViewById(R.id.digital_service_options_layout);
        noDataView = view.findViewById(R.id.digital_service_details_no_data_view);
        mainScrollView = view.findViewById(R.id.activating_layout);
        mainButtonsView = view.findViewById(R.id.buttons_layout);
        warningLayout = view.findViewById(R.id.digital_service_warning_layout);
        warningText = view.findViewById(R.id.digital_service_warning_text);
        warningIcon = view.findViewById(R.id.digital_service_warning_icon);
        bannerHeader = view.findViewById(R.id.banner_header);
        bannerFooter = view.findViewById(R.id.banner_footer);

        bindButtons();
    }

    @Override
    public void onOptionSelected(int optionIndex) {
        // Indexes into the stored response's options, so optionIndex must lie within that list and
        // responseResult must already be set.
        selectedOption = responseResult.getServiceResult().getDigitalServiceOptions().get(optionIndex);
        selectedIndex = optionIndex;
        updateSelectedOptionUi();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // Requires the host activity to implement ServiceUpdateCallback; a failed cast is
            // rethrown with a message naming the required interface.
            updateCallback = (ServiceUpdateCallback) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement "
                    + ServiceUpdateCallback.class.getName());
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reloads details after a configuration change, under the same shouldLoadContent condition
        // as onStart.
        if (shouldLoadContent()) {
            onPrepareData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, id, type and name all stay null, and the title falls back to the
        // generic text until a response arrives.
        if (getArguments() != null) {
            serviceId = getArguments().getString("digitalServiceId");
            serviceType = getArguments().getString("digitalServiceType");
            serviceName = getArguments().getString("digitalServiceName");
        }
    }

    private void onDeactivateConfirmed(Bundle params, String name) {
        // Logs the confirm-deactivate event only for option index 0 or 1, then deactivates the
        // option that is selected at confirm time.
        if (selectedIndex == 0 || selectedIndex == 1) {
            params.putString("status", "confirm-deactivate");
            AnalyticsTracker.INSTANCE.logClickEventWithBundle(name, params);
        }
        deactivateOption(selectedOption.getId());
    }

    /**
     * Deactivate counterpart of the activate listener. It logs the click, shows the plain-text
     * confirmation with the deactivating title, and defers the request to onDeactivateConfirmed.
     */
    private void onDeactivateClick(View view) {
        if (selectedOption == null) {
            return;
        }

        Bundle params = new Bundle();
        params.putString("status", "deactivate");
        params.putString("screen_name",getScreenName());
        if (selectedIndex == 0) {
            eventName = "ds_regular";
        } else if (selectedIndex == 1) {
            eventName = "ds_in_slot";
        }
        AnalyticsTracker.INSTANCE.logClickEventWithBundle(eventName, params);
        String message = Html.fromHtml(selectedOption.getConfirmationText()).toString();
        final String name = eventName;
        ConfirmDialog.ConfirmDialogConfirmListener confirmListener = () -> onDeactivateConfirmed(params, name);
        navigationHandler.showActivateBundle(getContext(),
                getString(R.string.deactivating_option_title), message, getString(R.string.confirm),
                confirmListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View initializeView = inflater.inflate(R.layout.fragment_activate_digital_service, container, false);
        // When content should not load, the bare layout is returned without binding views. onStart
        // and onConfigurationChanged check the same condition, so onPrepareData never runs against
        // unbound views.
        if (!shouldLoadContent()) {
            return initializeView;
        }
        bindViews(initializeView);
        bannerHeader.setClickListener(this::handleHeaderClick);
        bannerFooter.setClickListener(this::handleFooterClick);
        return initializeView;
    }

    @Override
    public void onDestroy() {
        // Cancels the last details request started by onPrepareData; activate and deactivate
        // requests are not kept here.
        if (digitalServiceDetailsAsyncTask != null) {
            digitalServiceDetailsAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Cleared so that success callbacks finishing after detach do not call into the old
        // activity.
        updateCallback = null;
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Data is fetched on every start while content loads, so returning to the screen shows
        // current state.
        if (shouldLoadContent()) {
            onPrepareData();
        }
    }

    @Override
    public void onPrepareData() {
        new Task() {
            @Override
            public void execute() {
                // Requests details for serviceId and serviceType and keeps the returned task so
                // that onDestroy can cancel it.
                digitalServiceDetailsAsyncTask = telenorApi.getDigitalServiceDetails(serviceId, serviceType, new ApiCallback<ServiceDetailsResponse>(
                        this, getContext(), navigationHandler, errorHandler) {

                    @Override
                    public void onApiError(ApiError apiError) {
                        // Any API error disables activation.
                        activateButton.setEnabled(false);
                        // A missing-bundle error shows a failure message with the pop-back-stack
                        // navigation target, using the server text or a fallback; other errors go
                        // to the base handler.
                        if(apiError.getCode() == ResultCode.BUNDLE_NOT_EXIST.getCode()){
                            String message = apiError.getMessage() != null && !apiError.getMessage().isEmpty() ? apiError.getMessage() : getString(R.string.bundle_not_available);
                            if (navigationHandler != null) {
                                navigationHandler.showMessage(getActivity(), message, getString(R.string.ok_button_text), "", MessageType.FAIL, NavigationTarget.POP_BACK_STACK);
                            }
                        } else {
                            super.onApiError(apiError);
                        }
                    }

                    @Override
                    public void onServerError(ServerError serverError) {
                        super.onServerError(serverError);
                        // After the base handling, activation is disabled and the no-data view
                        // shows the bundle-unavailable text; without a context the message stays
                        // empty.
                        activateButton.setEnabled(false);
                        String errorMessage = "";
                        if (getContext() != null) {
                            errorMessage = getString(R.string.bundle_not_available);
                        }
                        showNoData(ApiError.fromMessage(errorMessage));
                    }

                    @Override
                    public void onSuccess(ServiceDetailsResponse digitalServiceDetailsResult) {
                        super.onSuccess(digitalServiceDetailsResult);
                        if(digitalServiceDetailsResult != null && digitalServiceDetailsResult.getServiceResult() != null){
                            serviceName = digitalServiceDetailsResult.getServiceResult().getServiceName();
                            updateActivityTitle();
                            // Stored before the options are handled, because onOptionSelected
                            // later indexes into this response's option list.
                            responseResult = digitalServiceDetailsResult;
                            bindServiceDetails(digitalServiceDetailsResult.getServiceResult());
                            List<DigitalServiceOption> optionList = digitalServiceDetailsResult.getServiceResult().getDigitalServiceOptions();
                            // With no option list the method returns here, so the header and
                            // footer banners are not shown either.
                            if (optionList == null) {
                                return;
                            }
                            // A single option is selected at index 0 and the option list is
                            // hidden. Example: one option gives selectedIndex 0, so a click logs
                            // "ds_regular".
                            if (optionList.size() == 1) {
                                selectedOption = optionList.get(0);
                                selectedIndex = 0;
                                updateSelectedOptionUi();
                                digitalServiceOptionsLayout.setVisibility(View.GONE);
                            } else {
                                setupOptionsList(optionList);

                                // With several options, each one flagged as expanded is selected
                                // in turn, so the last expanded one ends up selected. If none is
                                // flagged, selectedOption keeps its earlier value, which is null
                                // on the first load.
                                for (int i = 0; i < optionList.size(); i++) {
                                    DigitalServiceOption option = optionList.get(i);
                                    if (option.getIsExpanded() != null && option.getIsExpanded()) {
                                        selectedOption = option;
                                        selectedIndex = i;
                                        updateSelectedOptionUi();
                                    }
                                }
                            }
                            // Header and footer banners both receive their content from the
                            // response through showFooter.
                            showFooter(bannerHeader, digitalServiceDetailsResult.getServiceResult().getHeader());
                            showFooter(bannerFooter, digitalServiceDetailsResult.getServiceResult().getFooter());
                        }
                    }
                });
            }
        }.execute();
    }

    @Override
    public String getTitle() {
        // When the service name is null or empty and an activity is attached, the generic digital
        // services title is used; otherwise serviceName is returned as is.
        if((serviceName == null || serviceName.isEmpty()) && getActivity() != null){
            return getActivity().getString(R.string.common_digital_services_toolbar_title);
        }
        return serviceName;
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    @Nullable
    @Override
    public String getScreenName() {
        // The analytics screen name equals the title, so events logged before details load use the
        // argument name or the generic title.
        return getTitle();
    }
}
