package app.core2;

import android.content.Context;
import android.text.TextUtils;

import app.analytics.AnalyticsTracker;
import app.consent.ConsentController;
import app.inject.TopicManager;
import app.model2.ResultCode;
import app.ws.TelenorApi;

import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.AccountInfoResponse;
import bg.telenor.mytelenor.ws.beans.CustomerResponse2;

import listeners.CustomerListener;
import listeners.UserProfileListener;

import errors.ApiError;
import errors.ServerError;
import tasks.ApiCallback;
import tasks.ApiTask;

import logging.Logger2;

import java.util.Set;

/**
 * Handles Customer feature and stores Customer related data.
 */
public class CustomerManager {
    protected TelenorApi backendFacade;
    protected ConsentController consentsManager;
    protected SharedPreferencesManager sharedPreferences;
    private CustomerResponse2.CustomerResult customer;
    private AccountInfoResponse.AccountInfo userProfile;

    public CustomerManager() {
        BaseApplication.getInstance().getBaseComponent().injectCustomerManager(this);
    }

    /**
     * Static accessors over the private profile field, used from the callbacks below.
     */
    static AccountInfoResponse.AccountInfo userProfileOf(CustomerManager manager) {
        return manager.userProfile;
    }

    static void setUserProfile(CustomerManager manager,
            AccountInfoResponse.AccountInfo userProfile) {
        manager.userProfile = userProfile;
    }

    /**
     * The new set is stored first. Topics only in the old set are unsubscribed, and every topic in
     * the new set is subscribed. For old {a,b} and new {b,c}: unsubscribe a, subscribe b and c.
     * Equal sets make no calls. A null new set unsubscribes every old topic.
     */
    private void applySubscriptions(Set<String> newSet) {
        final Set<String> oldSet = sharedPreferences.getFirebaseTopics();
        sharedPreferences.setFirebaseTopics(newSet);
        if (oldSet != null) {
            if (oldSet.equals(newSet)) {
                return;
            }
            if (newSet != null) {
                oldSet.removeAll(newSet);
            }
            for (final String topic : oldSet) {
                TopicManager.INSTANCE.unsubscribeFromTopic(topic);
            }
        }
        if (newSet != null) {
            for (final String topic : newSet) {
                TopicManager.INSTANCE.subscribeToTopic(topic);
            }
        }
    }

    /**
     * Clears customer from local storage.
     */
    public void clearCustomer() {
        // The user profile is not cleared here.
        customer = null;
        consentsManager.clearConsents();
    }

    /**
     * Returns the loaded customer object.
     *
     * @return result of CusomterResponse
     */
    public CustomerResponse2.CustomerResult getCustomer() {
        return customer;
    }

    /**
     * Returns the loaded user profile object.
     *
     * @return result of AccountInfoResponse with information about the user.
     */
    public AccountInfoResponse.AccountInfo getUserProfile() {
        return userProfile;
    }

    /**
     * Loads customer.
     *
     * @param context        Current context.
     * @param userInitiated  If the call is made due to a user's action/intervention.
     * @param dialogListener Popup/dialog interface.
     * @param errorHandler   Request error handler.
     * @param listener       Customer loading events handler.
     * @return ApiTask for the performed operation.
     */
    public ApiTask<?> loadCustomer(Context context, boolean userInitiated, DialogNavigator dialogListener,
            ErrorHandler errorHandler, CustomerListener listener) {
        // Always a non-silent load, so errors reach the default handler.
        return loadCustomerFromServer(context, userInitiated, dialogListener, errorHandler, false, listener);
    }

    /**
     * Loads customer from server.
     *
     * @param ctx            Current context.
     * @param userInitiated  If the call is made due to a user's action/intervention.
     * @param dialogListener Popup/dialog interface.
     * @param errorHandler   Request error handler.
     * @param silent         Whether to load silently online.
     * @param listener       Customer loading events handler.
     * @return ApiTask performing the operation.
     */
    public ApiTask<?> loadCustomerFromServer(final Context ctx, boolean userInitiated, DialogNavigator
            dialogListener, ErrorHandler errorHandler, boolean silent, CustomerListener
            listener) {
        return backendFacade.fetchCustomer(userInitiated,
                new ApiCallback<CustomerResponse2>(ctx, dialogListener, errorHandler, false) {
                    @Override
                    public void onSuccess(CustomerResponse2 response) {
                        super.onSuccess(response);
                        Logger2.log("AppLog", "Customer Manager - Customer loaded");
                        // A response without a result leaves the previous customer, the listener
                        // and the subscriptions untouched.
                        if (response.getCustomerResult() == null) {
                            return;
                        }

                        // Analytics gets the SHA-256 hex of the moid, never the raw value. An
                        // empty hash leaves the user id unchanged.
                        String sha = AppUtils.sha256Hex(response.getCustomerResult().getMoid());
                        if (!TextUtils.isEmpty(sha)) {
                            AnalyticsTracker.INSTANCE.setUserId(sha);
                        }
                        // Stored before the listener runs, so getCustomer already returns the new
                        // customer inside onCustomerLoaded.
                        setCustomer(response.getCustomerResult());

                        listener.onCustomerLoaded(response.getCustomerResult());
                        applySubscriptions(response.getCustomerResult().getTopics());
                        consentsManager.setConsents(response.getCustomerResult().getConsents());
                    }

                    @Override
                    public void onError(ApiError error) {
                        // Any error drops the customer and the consents before anything else.
                        setCustomer(null);
                        consentsManager.clearConsents();
                        // Terms, privacy and old-version codes always reach the default handler,
                        // even when silent, and the listener's loading state is not touched.
                        if (error.getCode() == ResultCode.TERMS_AND_CONDITIONS_REQUIRED.getValue() ||
                                error.getCode() == ResultCode.PRIVACY_POLICY_REQUIRED.getValue() || error.getCode() == ResultCode.OLD_VERSION.getValue()) {
                            super.onError(error);
                            return;
                        }
                        // Loading stays on only for login errors.
                        listener.onCustomerFailed(ResultCode.isLoginError(error.getCode()));
                        if (!silent) {
                            super.onError(error);
                        }
                    }

                    @Override
                    public void onServerError(ServerError error) {
                        setCustomer(null);
                        consentsManager.clearConsents();
                        listener.onCustomerFailed(false);
                        if (!silent) {
                            super.onServerError(error);
                        }
                    }
                }
        );
    }

    /**
     * Loads user profile.
     *
     * @param userInitiated  If the call is made due to a user's action/intervention.
     * @param ctx            Current context.
     * @param dialogListener Popup/dialog interface.
     * @param errorHandler   Request error handler.
     * @param listener       User profile loading events listener.
     * @return ApiTask associated with the operation.
     */
    public ApiTask<?> loadUserProfile(boolean userInitiated, final Context ctx,
            DialogNavigator dialogListener, ErrorHandler errorHandler,
            UserProfileListener listener) {

        return backendFacade.fetchUserProfile(userInitiated, new ApiCallback<AccountInfoResponse>(ctx, dialogListener, errorHandler, false) {
            @Override
            public void onSuccess(AccountInfoResponse response) {

                Logger2.log("AppLog", "Customer Manager - User Profile loaded");
                super.onSuccess(response);
                // The profile is stored before the listener is notified, so the listener sees the
                // new value.
                setUserProfile(CustomerManager.this, response.getResult());
                listener.onUserProfileLoaded(userProfileOf(CustomerManager.this));
            }

            @Override
            public void onError(ApiError error) {
                listener.onUserProfileFailed(ResultCode.isLoginError(error.getCode()));
                super.onError(error);
            }

            @Override
            public void onServerError(ServerError error) {
                listener.onUserProfileFailed(false);
                super.onServerError(error);
            }
        });
    }

    /**
     * Sets customer.
     *
     * @param customer Loaded customer object.
     */
    public void setCustomer(CustomerResponse2.CustomerResult customer) {
        this.customer = customer;
    }
}
