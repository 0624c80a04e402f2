/*
 * Loads a terms or privacy document from the server for a given type and referrer, groups its
 * links under their dropdowns and lists the sections in a RecyclerView. The accept button either
 * reports acceptance through termsCallback or, when the server sends the "notify" action, posts
 * the acceptance, saves the returned tokens and finishes the host activity. type, referrer and
 * areTermsAcceptable come from newInstance and are saved and restored across recreation. Both
 * requests are kept in fields so onDestroy can cancel them.
 */
package bg.telenor.mytelenor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ws.TelenorApi;
import callbacks.ActivityCallbacks;
import app.dashboard.MessagesBaseFragment;
import details.InfoDetail;
import errors.ApiError;
import app.core2.DialogNavigator;
import app.core2.ErrorHandler;
import app.adapters.DetailsListAdapter;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.AccessTokenResponse;
import bg.telenor.mytelenor.ws.beans.InfoDialogResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

/**
 * Shows the terms sections that come from the server and lets the user accept them
 */
public class TermsConditionsFragment extends MessagesBaseFragment {
    @Inject
    protected TelenorApi serviceApi;
    @Inject
    protected DialogNavigator navigator;
    @Inject
    protected ErrorHandler errorHandler;
    private Button acceptButton;
    /**
     * Decides in onCreateView whether the accept button is shown with a listener or hidden.
     */
    private boolean areTermsAcceptable = false;
    private tasks.BackgroundTask<?> acceptConditionAsyncTask;
    private tasks.BackgroundTask<?> getConditionAsyncTask;
    private RecyclerView sectionsRecyclerView;
    /**
     * Stays null until a loaded response carries a title; getTitle returns it as is.
     */
    private String title;

    /**
     * type and referrer must be non-null before onCreateView. onCreateView, isRootScreen and
     * getScreenName call equals on them.
     */
    private String referrer;
    private String type;
    private ActivityCallbacks termsCallback;

    public TermsConditionsFragment() {
        // Injection happens at construction, so the fields are ready before onAttach, which then
        // replaces navigator with the host's dialog manager.
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    /**
     * Marks links that follow a dropdown as following links and nests them under that dropdown
     */
    private InfoDialogResponse groupDropdownLinks(InfoDialogResponse infoDialogResponse) {
        // Each detail must have a non-null type, since every type is compared with equals.
        InfoDialogResponse.InfoDialog2 infoDialog = infoDialogResponse.getInfoDialog();
        ListIterator<InfoDetail> iter = infoDialog.getDetails().listIterator();
        List<InfoDetail> childItems = new ArrayList<>();
        InfoDetail current = null;
        // Each step peeks at the next detail and then calls previous, so the iterator moves
        // forward one element per loop. For [dropdown A, link B, link C, text D], B and C become
        // following_link and are added to A's children, while all four stay in the flat list in
        // order.
        while (iter.hasNext()) {
            InfoDetail infoDetail = iter.next();
            if (iter.hasNext()) {
                InfoDetail nextInfoDetail = iter.next();
                if (infoDetail.getType().equals("dropdown")) {
                    // current stays on the latest dropdown and is never reset, so a chain of links
                    // is always added to the most recent dropdown.
                    current = infoDetail;
                }
                // A link is chained if it follows a dropdown or an already marked following_link,
                // so a run of consecutive links goes under one dropdown.
                if ((infoDetail.getType().equals("dropdown") && nextInfoDetail.getType().equals("link")) || (infoDetail.getType().equals("following_link") && nextInfoDetail.getType().equals("link"))) {
                    nextInfoDetail.setType("following_link");
                    if (current != null) {
                        if (current.getChildren() == null) {
                            current.initChildren();
                        }
                        current.getChildren().add(nextInfoDetail);
                    }
                }
                iter.previous();
            }
            // Every detail stays in the flat list, nested ones included, so the adapter still
            // receives them all in their original order.
            childItems.add(infoDetail);
        }
        infoDialog.setDetails(childItems);
        infoDialogResponse.setInfoDialog(infoDialog);
        return infoDialogResponse;
    }

    private void notifyTermsAccepted() {
        if (termsCallback != null) {
            termsCallback.onTermsAccepted();
        }
    }

    /**
     * Calling the service to accept the terms
     */
    private void acceptTerms() {
        new tasks.Task() {
            @Override
            public void run() {
                acceptConditionAsyncTask = serviceApi.acceptConditions(true, type, new tasks.ApiCallback<AccessTokenResponse>(this, getContext(), navigator, errorHandler) {
                    @Override
                    public void onError(ApiError error) {
                        super.onError(error);
                    }

                    @Override
                    public void onSuccess(AccessTokenResponse response) {
                        super.onSuccess(response);
                        //Saving for the access token
                        sharedPreferencesManager.setAccessToken(response.getResult().getAccessToken());
                        // The current time is stored with the expiry so the token's age can be
                        // measured later.
                        sharedPreferencesManager.setRefreshToken(response.getResult().getRefreshToken());
                        sharedPreferencesManager.setTokenExpiresIn(response.getResult().getExpiresIn());
                        sharedPreferencesManager.setTokenUpdateTime(System.currentTimeMillis());

                        //Close the hosting activity
                        getActivity().finish();
                    }
                });
            }
        }.run();
    }

    /**
     * Loads the terms sections and sets up the accept button from the response
     */
    private void loadTerms() {
        new tasks.Task() {
            @Override
            public void run() {
                getConditionAsyncTask = serviceApi.getConditions(type,
                        referrer,
                        new tasks.ApiCallback<InfoDialogResponse>(this, getContext(), navigator, errorHandler) {
                            @Override
                            public void onSuccess(InfoDialogResponse response) {
                                super.onSuccess(response);
                                // With no dialog in the response, nothing is shown and the button
                                // keeps its earlier setup.
                                if (response.getInfoDialog() == null) {
                                    return;
                                }
                                final InfoDialogResponse infoDialogResponselocal = groupDropdownLinks(response);
                                // The adapter is given a callback that smoothly scrolls the list
                                // to a position the adapter reports.
                                DetailsListAdapter adapter = new DetailsListAdapter(infoDialogResponselocal.getInfoDialog(), position -> updateRecyclerPosition(position), navigator, getActivity());
                                sectionsRecyclerView.setAdapter(adapter);
                                sectionsRecyclerView.setItemAnimator(null);
                                if (infoDialogResponselocal.getInfoDialog().getAction() != null) {
                                    if (infoDialogResponselocal.getInfoDialog().getButtonText() != null) {
                                        acceptButton.setText(infoDialogResponselocal.getInfoDialog().getButtonText());
                                    }
                                    // A "notify" action replaces the listener set in onCreateView,
                                    // so the tap posts acceptance to the server instead of calling
                                    // termsCallback.
                                    if (infoDialogResponselocal.getInfoDialog().getAction().equals("notify")) {
                                        acceptButton.setOnClickListener(view -> onNotifyClick(view));
                                    }
                                }
                                if (infoDialogResponselocal.getInfoDialog().getTitle() != null) {
                                    title = infoDialogResponselocal.getInfoDialog().getTitle();
                                    // The title is refreshed only when the response has one;
                                    // otherwise the earlier title stays.
                                    updateActivityTitle();
                                }
                            }

                            private void updateRecyclerPosition(int position) {
                                sectionsRecyclerView.smoothScrollToPosition(position);
                            }

                            private void onNotifyClick(View view) {
                                acceptTerms();
                            }
                        });
            }
        }.run();
    }

    /**
     * State is set through setters rather than arguments, and onSaveInstanceState and onCreate
     * keep type, referrer and the accept flag across recreation.
     */
    public static TermsConditionsFragment newInstance(String type, String referrer, boolean areTermsAcceptable, ActivityCallbacks termsCallback) {
        TermsConditionsFragment termsConditionsFragment = new TermsConditionsFragment();
        termsConditionsFragment.setType(type);
        termsConditionsFragment.setReferrer(referrer);
        termsConditionsFragment.setAreTermsAcceptable(areTermsAcceptable);
        termsConditionsFragment.setTermsCallback(termsCallback);
        return termsConditionsFragment;
    }

    private void bindViews(View root) {
        acceptButton = root.findViewById(R.id.acceptAndContinueButton);
        sectionsRecyclerView = root.findViewById(R.id.sectionsRecyclerView);
        // The layout manager is set here so the list can take its adapter as soon as the terms
        // load.
        sectionsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void onAcceptClicked(View view) {
        notifyTermsAccepted();
    }

    private void setAcceptListener() {
        acceptButton.setOnClickListener(view -> onAcceptClicked(view));
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isRootScreen() {
        // Only the "update" referrer makes this a non-root screen.
        return !(referrer.equals("update"));
    }

    @Override
    public void onPrepareData() {
        loadTerms();
    }

    public void setAreTermsAcceptable(boolean areTermsAcceptable) {
        this.areTermsAcceptable = areTermsAcceptable;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setTermsCallback(ActivityCallbacks termsCallback) {
        this.termsCallback = termsCallback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must extend BaseActivity; otherwise the cast fails and the error is
            // rethrown with a clearer message.
            navigator = ((BaseActivity) context).getDialogManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must extend " + BaseActivity.class.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_details_list, container, false);
        bindViews(view);
        // With the button shown the list has no padding; with it hidden the list gets bottom
        // padding of a fixed dimension instead.
        if (areTermsAcceptable) {
            setAcceptListener();
            sectionsRecyclerView.setPadding(0, 0, 0, 0);
        } else {
            acceptButton.setVisibility(View.GONE);
            sectionsRecyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.messageOrNotificationSpecificItemSize));
        }

        // Any type other than "terms" is treated as privacy when resetting the error handler's
        // flag.
        if (type.equals("terms")) {
            errorHandler.setHandledTerms(false);
        } else {
            errorHandler.setHandledPrivacy(false);
        }

        // The terms reload each time the view is created, after the button listener is set, so a
        // "notify" response can still override it.
        onPrepareData();
        sectionsRecyclerView.setNestedScrollingEnabled(false);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values saved before recreation overwrite whatever the setters supplied.
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type");
            referrer = savedInstanceState.getString("referrer");
            areTermsAcceptable = savedInstanceState.getBoolean("areTermsAcceptable");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
        outState.putString("referrer", referrer);
        outState.putBoolean("areTermsAcceptable", areTermsAcceptable);
    }

    @Override
    public void onDestroy() {
        if (getConditionAsyncTask != null) {
            getConditionAsyncTask.cancel(true);
        }
        if (acceptConditionAsyncTask != null) {
            acceptConditionAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getScreenName() {
        // Picks one of four names: type "terms" or anything else, combined with referrer
        // "settings" or anything else.
        if (type.equals("terms")) {
            if (referrer.equals("settings")) {
                return getString(R.string.terms_conditions_en_version_Outside_of_commercial);
            } else {
                return getString(R.string.terms_conditions_en_version_After_payment);
            }
        } else {
            if (referrer.equals("settings")) {
                return getString(R.string.privacyPolicy_en_verison);
            } else {
                return getString(R.string.privacyPolicy_en_version);
            }
        }
    }
}
