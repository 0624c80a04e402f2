/*
 * Shows the details of one service and lets the user turn it on or off. Each start loads the
 * details by id or type. A successful load fills the status, the action buttons, the detail cards
 * and the header and footer banners. A failed load shows a no-data view or a dialog, or leaves for
 * the services tab. Activation and deactivation both show a confirmation dialog, call the backend,
 * clear the cached service data and notify the host activity. The host must be a BaseActivity that
 * implements FragmentCallback and ServiceUpdateCallback, which onAttach checks. Every backend task
 * is kept in a field so onDestroy can cancel it.
 */
package app.dashboard;

import app.adapters.ServiceListAdapter;

import app.analytics.AnalyticsTracker;

import app.ws.TelenorApi;

import callbacks.ServiceUpdateCallback;

import constants.ContentSection;
import app.model2.NavigationTarget;
import app.model2.ResultCode;

import messages.MessageType;

import errors.ApiError;
import errors.ServerError;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.DialogNavigator;
import app.core2.ErrorHandler;
import app.core2.PageNavigator;

import app.web.FragmentCallback;

import tasks.ApiCallback;
import tasks.Task;

import auth.AuthStatusResponse;

import tasks.BackgroundTask;

import app.extensions.ViewSpacingKt;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.fragments.BaseFragment;
import bg.telenor.mytelenor.kotlin.facebookeventtracking.FacebookEventTracker;
import bg.telenor.mytelenor.views.BundleMenuHeaderFooter;
import bg.telenor.mytelenor.views.ConfirmDialog;
import bg.telenor.mytelenor.views.NoDataView;
import bg.telenor.mytelenor.ws.beans.MessageCard;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.ServiceDetailsResponse2;
import bg.telenor.mytelenor.ws.beans.menu.HeaderOrFooter;

import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

public class ServiceDetailsFragment
  extends BaseFragment
{
  private CustomFontButton activateButton;
  /**
   * Handles of the running backend tasks, kept only so onDestroy can cancel them.
   */
  private BackgroundTask<?> activateServicesAsyncTask;
  protected TelenorApi backendFacade;
  protected CacheClearer cacheManager;
  protected CustomerManager customerManager;
  private ConstraintLayout buttonsConstraintLayout;
  private CustomFontButton deactivateButton;
  private BackgroundTask<?> deactivateServicesAsyncTask;
  private DialogNavigator dialogManager;
  private RecyclerView detailsRecyclerView;
  private BundleMenuHeaderFooter bannerFooter;
  private BundleMenuHeaderFooter bannerHeader;
  private View dotSeparatorView;
  protected ErrorHandler errorManager;
  /**
   * Set by newInstance when the fragment was opened with a redirect key. On an API error it sends
   * the user to the services tab instead of showing the error.
   */
  private boolean fromRedirect;
  private NestedScrollView mainScrollView;
  private NoDataView noDataView;
  private FragmentCallback fragmentCallback;
  /**
   * The analytics bundle is captured by the confirm listener and reused. Its status goes from
   * "activate" to "confirm-activate", so both events carry the same service name.
   */
  private View.OnClickListener onActivateButtonClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      final Bundle bundle = new Bundle();
      bundle.putString("name", ServiceDetailsFragment.this.serviceDetails.getName());
      bundle.putString("status", "activate");
      AnalyticsTracker.INSTANCE.logClickEventWithBundle("deeplink_service", bundle);
      // The confirmation text arrives as HTML and is turned into plain text before it goes into
      // the dialog. This needs serviceDetails, which is set only after a successful load.
      String confirmationText = Html.fromHtml(ServiceDetailsFragment.this.serviceDetails.getConfirmationText()).toString();
      ConfirmDialog.ConfirmDialogConfirmListener confirmListener = new ConfirmDialog.ConfirmDialogConfirmListener()
      {
        @Override
        public void onConfirm()
        {
          bundle.putString("status", "confirm-activate");
          AnalyticsTracker.INSTANCE.logClickEventWithBundle("deeplink_service", bundle);
          ServiceDetailsFragment.this.activateServices();
        }
      };
      ServiceDetailsFragment.this.dialogManager.showActivateBundle(ServiceDetailsFragment.this.getContext(), ServiceDetailsFragment.this.getString(2132017416), confirmationText, ServiceDetailsFragment.this.getString(2132017708), confirmListener);
    }
  };
  /**
   * Mirrors the activate listener but uses a different dialog title string and the "deactivate"
   * and "confirm-deactivate" statuses, and it ends in deactivateServices.
   */
  private View.OnClickListener onDeactivateButtonClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      final Bundle bundle = new Bundle();
      bundle.putString("name", ServiceDetailsFragment.this.serviceDetails.getName());
      bundle.putString("status", "deactivate");
      AnalyticsTracker.INSTANCE.logClickEventWithBundle("deeplink_service", bundle);
      String confirmationText = Html.fromHtml(ServiceDetailsFragment.this.serviceDetails.getConfirmationText()).toString();
      ConfirmDialog.ConfirmDialogConfirmListener confirmListener = new ConfirmDialog.ConfirmDialogConfirmListener()
      {
        @Override
        public void onConfirm()
        {
          bundle.putString("status", "confirm-deactivate");
          AnalyticsTracker.INSTANCE.logClickEventWithBundle("deeplink_service", bundle);
          ServiceDetailsFragment.this.deactivateServices();
        }
      };
      ServiceDetailsFragment.this.dialogManager.showActivateBundle(ServiceDetailsFragment.this.getContext(), ServiceDetailsFragment.this.getString(2132017741), confirmationText, ServiceDetailsFragment.this.getString(2132017708), confirmListener);
    }
  };
  private TextView serviceStatusView;
  private TextView serviceTitleView;
  /**
   * Set only when newInstance gets the "serviceType" key, and passed to getServiceDetails together
   * with serviceId.
   */
  private String serviceType;
  private ServiceUpdateCallback onServiceUpdateCallback;
  /**
   * Null until a load succeeds. The click listeners and the activate and deactivate success
   * handlers all read it.
   */
  private ServiceDetailsResponse2.ServiceDetails serviceDetails;
  private BackgroundTask<?> serviceDetailsAsyncTask;
  private String serviceName;
  /**
   * Comes from newInstance, then is replaced by the id in each successful response. A lookup by
   * type therefore ends up with an id that activation and cache clearing can use.
   */
  private String serviceId;
  private View topLayout;
  
  public ServiceDetailsFragment()
  {
    BaseApplication.getInstance().getBaseComponent().inject(this);
  }
  
  /**
   * Logs the banner click under the current screen name, then navigates using the banner's action
   * type and value. The host activity must be a MainActivity.
   */
  private void openHeader(HeaderOrFooter headerOrFooter)
  {
    AnalyticsTracker.INSTANCE.logBannerClick("Header", getScreenName());
    PageNavigator.navigateWithParam((MainActivity)getActivity(), new SimpleActionItem(headerOrFooter.getActionType(), headerOrFooter.getActionValue()), "");
  }
  
  private void openFooter(HeaderOrFooter headerOrFooter)
  {
    AnalyticsTracker.INSTANCE.logBannerClick("Footer", getScreenName());
    PageNavigator.navigateWithParam((MainActivity)getActivity(), new SimpleActionItem(headerOrFooter.getActionType(), headerOrFooter.getActionValue()), "");
  }
  
  // Stretches the dot separator to the content height of the top layout once it is laid out.
  private void setupLayoutListener()
  {
    // Called on every successful load, and each call adds a fresh one-shot listener. The height is
    // worked out after layout because it is still unknown when the data is bound.
    this.topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
    {
      @Override
      public void onGlobalLayout()
      {
        // Removing the listener first makes it run once; otherwise it would run again on every
        // later layout pass.
        topLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The separator gets the top layout's inner height. For example, a 300 px layout with 16
        // px top and 24 px bottom padding gives 260 px.
        dotSeparatorView.setMinimumHeight(topLayout.getHeight() - topLayout.getPaddingBottom() - topLayout.getPaddingTop());
      }
    });
  }
  
  private void bindListeners()
  {
    this.activateButton.setOnClickListener(this.onActivateButtonClickListener);
    this.deactivateButton.setOnClickListener(this.onDeactivateButtonClickListener);
    this.bannerHeader.setClickListener(headerOrFooter -> openHeader(headerOrFooter));
    this.bannerFooter.setClickListener(headerOrFooter -> openFooter(headerOrFooter));
  }
  
  /**
   * A null card list keeps whatever adapter is already set. Otherwise a new adapter and layout
   * manager replace the old ones on each load.
   */
  private void showDetails(List<MessageCard> cards)
  {
    if (cards == null) {
      return;
    }
    ServiceListAdapter adapter = new ServiceListAdapter(cards, this.dialogManager);
    this.detailsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    this.detailsRecyclerView.setAdapter(adapter);
  }
  
  private void setServiceId(String serviceId)
  {
    this.serviceId = serviceId;
  }
  
  private void setServiceName(String serviceName)
  {
    this.serviceName = serviceName;
  }
  
  private void setServiceType(String serviceType)
  {
    this.serviceType = serviceType;
  }
  
  /**
   * A null error, or one with a null or empty message, falls back to the default text.
   */
  private void showNoData(ApiError apiError)
  {
    if ((apiError == null) || (apiError.getMessage() == null) || (apiError.getMessage().isEmpty())) {
      this.noDataView.setNoDataMessage(getString(2132019062));
    } else {
      this.noDataView.setNoDataMessage(apiError.getMessage());
    }
    this.mainScrollView.setVisibility(View.GONE);
    this.noDataView.setVisibility(View.VISIBLE);
  }
  
  /**
   * Three outcomes. If management is allowed and the service is active, only the deactivate button
   * shows. If it is allowed and inactive, only the activate button shows. If it is not allowed,
   * both buttons are hidden, the spacing stays 0 and the status colour is left as it is.
   */
  private void updateStatus(ServiceDetailsResponse2.ServiceDetails details)
  {
    int buttonSpacing = 0;
    if (details.isManagementAllowed())
    {
      if (details.isActivated())
      {
        this.activateButton.setVisibility(View.GONE);
        this.deactivateButton.setVisibility(View.VISIBLE);
        this.serviceStatusView.setTextColor(ContextCompat.getColor(getContext(), 2131099767));
      }
      else
      {
        this.activateButton.setVisibility(View.VISIBLE);
        this.deactivateButton.setVisibility(View.GONE);
        this.serviceStatusView.setTextColor(ContextCompat.getColor(getContext(), 2131099746));
      }
      // Spacing is applied only when a button is visible, so a hidden button row takes no extra
      // room.
      buttonSpacing = requireContext().getResources().getDimensionPixelOffset(2131166442);
    }
    else
    {
      this.activateButton.setVisibility(View.GONE);
      this.deactivateButton.setVisibility(View.GONE);
    }
    ViewSpacingKt.applySpacing(this.buttonsConstraintLayout, buttonSpacing);
    this.serviceStatusView.setText(details.getServiceStatus());
    // The title shows serviceName, which the success handler has just set from the response.
    this.serviceTitleView.setText(this.serviceName);
  }
  
  private void activateServices()
  {
    new Task()
    {
      @Override
      public void execute()
      {
        // The returned task is stored before the request finishes, so onDestroy can cancel it
        // while it is still running.
        activateServicesAsyncTask = backendFacade.activateService(serviceId, new ApiCallback<AuthStatusResponse>(this, ServiceDetailsFragment.this.getContext(), dialogManager, errorManager)
        {
          @Override
          public void onSuccess(AuthStatusResponse response)
          {
            super.onSuccess(response);
            String message = response.getMessage();
            dialogManager.showErrorMessage(ServiceDetailsFragment.this.getContext(), message, 2132019306, MessageType.SUCCESS, true);
            // fragmentCallback is checked because onDetach sets it to null.
            if (fragmentCallback != null) {
              fragmentCallback.onSectionContentChanged(ContentSection.SERVICES);
            }
            FacebookEventTracker.INSTANCE.logMessage(serviceDetails.getAnalyticsName());
            // Both the service list cache and this service's detail cache are cleared before the
            // host is told about the change.
            cacheManager.clearServiceListCache();
            cacheManager.clearServiceDetailsCache(serviceId);
            onServiceUpdateCallback.onServiceUpdated();
          }
        });
      }
    }.execute();
  }
  
  private void deactivateServices()
  {
    new Task()
    {
      @Override
      public void execute()
      {
        // Same flow as activation, but it calls deactivateService and stores its own task handle.
        deactivateServicesAsyncTask = backendFacade.deactivateService(serviceId, new ApiCallback<AuthStatusResponse>(this, ServiceDetailsFragment.this.getContext(), dialogManager, errorManager)
        {
          @Override
          public void onSuccess(AuthStatusResponse response)
          {
            super.onSuccess(response);
            String message = response.getMessage();
            dialogManager.showErrorMessage(ServiceDetailsFragment.this.getContext(), message, 2132019306, MessageType.SUCCESS, true);
            if (fragmentCallback != null) {
              fragmentCallback.onSectionContentChanged(ContentSection.SERVICES);
            }
            FacebookEventTracker.INSTANCE.logMessage(serviceDetails.getAnalyticsName());
            cacheManager.clearServiceListCache();
            cacheManager.clearServiceDetailsCache(serviceId);
            onServiceUpdateCallback.onServiceUpdated();
          }
        });
      }
    }.execute();
  }
  
  // The second argument is either a redirect key ("serviceType" or "serviceId") or the service name.
  public static ServiceDetailsFragment newInstance(String idOrType, String keyOrName)
  {
    ServiceDetailsFragment fragment = new ServiceDetailsFragment();
    if (keyOrName.equals("serviceType"))
    {
      fragment.setServiceType(idOrType);
    }
    else
    {
      fragment.setServiceId(idOrType);
      fragment.setServiceName(keyOrName);
    }
    boolean fromRedirect;
    // Both redirect keys mark the fragment as opened by a redirect; any other string counts as a
    // service name.
    if ((keyOrName.equals("serviceType")) || (keyOrName.equals("serviceId"))) {
      fromRedirect = true;
    } else {
      fromRedirect = false;
    }
    fragment.setFromRedirect(fromRedirect);
    return fragment;
  }
  
  /**
   * Called only after a successful load; it hides the no-data view that an earlier failure may
   * have shown.
   */
  private void showContent()
  {
    this.mainScrollView.setVisibility(View.VISIBLE);
    this.noDataView.setVisibility(View.GONE);
  }
  
  /**
   * The casts and typed assignments require each resource id to point to the matching widget class
   * in the inflated layout.
   */
  private void findViews(View view)
  {
    this.serviceTitleView = (CustomFontTextView)view.findViewById(2131363650);
    this.serviceStatusView = (CustomFontTextView)view.findViewById(2131363649);
    this.activateButton = view.findViewById(2131361959);
    this.deactivateButton = view.findViewById(2131362399);
    this.buttonsConstraintLayout = view.findViewById(2131362194);
    this.detailsRecyclerView = view.findViewById(2131362426);
    this.dotSeparatorView = view.findViewById(2131362513);
    this.topLayout = view.findViewById(2131363933);
    this.noDataView = view.findViewById(2131363223);
    this.mainScrollView = view.findViewById(2131363030);
    this.bannerHeader = view.findViewById(2131362068);
    this.bannerFooter = view.findViewById(2131362067);
    // This view is hidden every time the layout is created, whatever data arrives later.
    view.findViewById(2131364106).setVisibility(View.GONE);
  }
  
  public void setFromRedirect(boolean fromRedirect)
  {
    this.fromRedirect = fromRedirect;
  }
  
  /**
   * If the name is null or empty, a default string from the activity is returned. The fragment
   * must be attached at that point.
   */
  @Override
  public String getTitle()
  {
    String serviceName = this.serviceName;
    if ((serviceName != null) && (!serviceName.isEmpty())) {
      return this.serviceName;
    }
    return getActivity().getString(2132017469);
  }
  
  public boolean hasBackButton()
  {
    return true;
  }
  
  /**
   * Both this hook and onStart call loadData.
   */
  @Override
  public void onPrepareData()
  {
    loadData();
  }

  private void updateTitle()
  {
    updateActivityTitle();
  }

  /**
   * Header and footer banners both go through the base class's showFooter.
   */
  private void setupHeaderFooter(BundleMenuHeaderFooter banner, HeaderOrFooter data)
  {
    showFooter(banner, data);
  }

  private boolean shouldInflateContent()
  {
    return shouldLoadContent();
  }

  /**
   * Wraps the detail request in a Task and fetches by serviceId and serviceType. The three
   * callbacks below decide what the screen shows.
   */
  public void loadData()
  {
    new Task()
    {
      @Override
      public void execute()
      {
        serviceDetailsAsyncTask = backendFacade.getServiceDetails(serviceId, serviceType, new ApiCallback<ServiceDetailsResponse2>(this, ServiceDetailsFragment.this.getContext(), dialogManager, errorManager)
        {
          @Override
          public void onApiError(ApiError apiError)
          {
            // After a redirect, any API error leaves for the services tab and skips all other
            // handling, including the base handler.
            if (fromRedirect)
            {
              PageNavigator.navigateTo((MainActivity)ServiceDetailsFragment.this.getActivity(), NavigationTarget.SERVICES_TAB);
              return;
            }
            activateButton.setEnabled(false);
            // A missing-bundle code shows a failure dialog that pops the back stack, using the
            // server's message or a default one if that is empty. Every other code goes to the
            // base handler.
            if (apiError.getCode() == ResultCode.BUNDLE_NOT_EXIST.getCode())
            {
              String message = (apiError.getMessage() != null) && (!apiError.getMessage().isEmpty()) ? apiError.getMessage() : ServiceDetailsFragment.this.getString(2132020933);
              if (dialogManager != null) {
                dialogManager.showMessageDialog(ServiceDetailsFragment.this.getActivity(), message, ServiceDetailsFragment.this.getString(2132019306), "", MessageType.FAIL, NavigationTarget.POP_BACK_STACK);
              }
            }
            else
            {
              super.onApiError(apiError);
            }
          }
          
          @Override
          public void onServerError(ServerError serverError)
          {
            super.onServerError(serverError);
            activateButton.setEnabled(false);
            // After the default server-error handling, the no-data view shows a fixed message,
            // because the server error carries no text that is shown here.
            showNoData(ApiError.fromMessage(ServiceDetailsFragment.this.getString(2132020933)));
          }
          
          @Override
          public void onSuccess(ServiceDetailsResponse2 response)
          {
            super.onSuccess(response);
            if ((response != null) && (response.getServiceDetails() != null))
            {
              // The id is taken first so that activation and cache clearing use the id the server
              // resolved.
              setServiceId(response.getServiceDetails().getId());
              showContent();
              activateButton.setEnabled(true);
              serviceDetails = response.getServiceDetails();
              // The name must be set before updateTitle, because getTitle reads serviceName.
              setServiceName(serviceDetails.getName());
              ServiceDetailsFragment.this.updateTitle();
              updateStatus(serviceDetails);
              setupLayoutListener();
              showDetails(serviceDetails.getDetails());
              ServiceDetailsFragment.this.setupHeaderFooter(bannerHeader, serviceDetails.getHeader());
              ServiceDetailsFragment.this.setupHeaderFooter(bannerFooter, serviceDetails.getFooter());
              return;
            }
            // A null response or null details shows the default no-data message.
            showNoData(null);
          }
        });
      }
    }.execute();
  }
  
  @Override
  public void onAttach(Context context)
  {
    // The context must be a BaseActivity, because the dialog manager is taken from it.
    super.onAttach(context);
    this.dialogManager = ((BaseActivity)context).getDialogManager();
    try
    {
      // Each failed cast is rethrown as a ClassCastException whose message names the activity.
      this.fragmentCallback = (FragmentCallback)getActivity();
    }
    catch (ClassCastException e)
    {
      throw new ClassCastException(getActivity().toString() + " must implement CustomFragmentManager");
    }
    try
    {
      this.onServiceUpdateCallback = (ServiceUpdateCallback)getActivity();
    }
    catch (ClassCastException e)
    {
      throw new ClassCastException(getActivity().toString() + " must implement " + ServiceUpdateCallback.class.getName());
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
  {
    View view = inflater.inflate(2131558616, group, false);
    // When the base class says not to load content, the bare layout is returned and no views are
    // looked up or bound.
    if (!shouldInflateContent()) {
      return view;
    }
    findViews(view);
    bindListeners();
    return view;
  }
  
  @Override
  public void onDestroy()
  {
    // Each handle is copied to a local, and cancel(true) is called on it if it is not null. The
    // assignment shows BackgroundTask is an AsyncTask, so cancelling may interrupt the worker
    // thread.
    AsyncTask serviceDetailsAsyncTask = this.serviceDetailsAsyncTask;
    if (serviceDetailsAsyncTask != null) {
      serviceDetailsAsyncTask.cancel(true);
    }
    AsyncTask activateServicesAsyncTask = this.activateServicesAsyncTask;
    if (activateServicesAsyncTask != null) {
      activateServicesAsyncTask.cancel(true);
    }
    AsyncTask deactivateServicesAsyncTask = this.deactivateServicesAsyncTask;
    if (deactivateServicesAsyncTask != null) {
      deactivateServicesAsyncTask.cancel(true);
    }
    super.onDestroy();
  }
  
  @Override
  public void onDetach()
  {
    // Drops the references to the host activity so the detached fragment holds none.
    this.fragmentCallback = null;
    this.onServiceUpdateCallback = null;
    super.onDetach();
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    // The details are reloaded every time the fragment starts, so coming back to it shows fresh
    // data.
    loadData();
  }
  
  @Override
  public String getScreenName()
  {
    // The title doubles as the analytics screen name, so banner clicks are logged under the
    // service name once it is known.
    return getTitle();
  }
}
