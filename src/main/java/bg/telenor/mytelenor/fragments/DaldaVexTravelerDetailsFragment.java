/*
 * Shows a form for adding, updating or deleting a traveler, driven by a DetailScreenConfig, an
 * optional Traveler and an action string passed in the arguments. onCreateView binds the views,
 * then onPrepareData unpacks the arguments and calls populateViews, which fills four lists and
 * starts a discard timer. The fragment is itself the adapters' listener, and its listener methods
 * setArgumentsValid and updateTitleVisibility feed updateSaveButtonState. Saving or deleting goes
 * through submitTraveler to backendFacade.manageTraveler; on success the cache is cleared and the
 * activity goes back.
 */
package bg.telenor.mytelenor.fragments;

import bg.telenor.mytelenor.R;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ws.TelenorApi;

import app.core2.AppUtils;
import app.core2.CacheClearer;
import app.core2.ErrorHandler;
import app.core2.PageNavigator;

import app.model3.CheckboxConfig;
import app.model3.DetailScreenConfig;
import app.model3.FormFieldConfig;
import app.model3.Traveler;

import tasks.ApiCallback;
import tasks.ApiTask;
import tasks.Task;

import app.ui.cashin.SharedCountDownTimer;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.adapters.BulletPointTextAdapter;
import bg.telenor.mytelenor.adapters.daldaVex.DaldaVexTravelerDetailsCheckboxAdapter;
import bg.telenor.mytelenor.adapters.daldaVex.DaldaVexTravelerInfoAdapter;
import bg.telenor.mytelenor.adapters.daldaVex.helperAdapters.LinksListAdapter;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.daldaVex.ManagedTravelerHolder;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import bg.telenor.mytelenor.ws.beans.daldaVex.travelers.manageTraveler.ManageTravelerResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontButton;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import listeners.ActionItemClickListener;
import listeners.ButtonStateListener;
import listeners.CustomerChangeListener;

public class DaldaVexTravelerDetailsFragment extends BaseFragment implements ActionItemClickListener, ButtonStateListener, CustomerChangeListener {
    /**
     * The argument keys are prefixed with the class name so they do not clash with keys that other
     * classes put in the same Bundle.
     */
    private static final String ACTION_ARGUMENT = DaldaVexTravelerDetailsFragment.class.getName() + "/actionArgument";
    private static final String SCREEN_DETAILS_ARGUMENT = DaldaVexTravelerDetailsFragment.class.getName() + "/screenDetailsArgument";
    private static final String TRAVELER_ARGUMENT = DaldaVexTravelerDetailsFragment.class.getName() + "/travelerArgument";
    /**
     * Compared against "add", "update" and "delete" with equals and no null check, so the action
     * argument must be present before populateViews, onSaveClicked or updateSaveButtonState run;
     * deleteTraveler overwrites it with "delete".
     */
    private String mAction;
    /**
     * Holds the handle returned by manageTraveler so that onDestroy can cancel a request still in
     * flight.
     */
    private ApiTask mAsyncTask;
    @BindView(R.id.btnContinue)
    CustomFontButton mButton;
    private DaldaVexTravelerInfoAdapter mInfoAdapter;
    /**
     * Form validity as reported through setArgumentsValid, seeded in populateViews from the active
     * flag of the add or update button config.
     */
    private boolean mIsButtonEnabled;
    /**
     * Whether the form has been edited, as reported through updateTitleVisibility; the save button
     * stays disabled while this is false.
     */
    private boolean mIsChangeMade;
    @BindView(R.id.ivDeleteTraveler)
    SimpleDraweeView mIvDeleteTraveler;
    @BindView(R.id.llDeleteTraveler)
    LinearLayout mLlDeleteTraveler;
    @BindView(R.id.rvBullets)
    RecyclerView mRvBullets;
    @BindView(R.id.rvCheckBoxes)
    RecyclerView mRvCheckBoxes;
    @BindView(R.id.recyclerViewLinksList)
    RecyclerView mRvLinksList;
    @BindView(R.id.rvTravelerInfo)
    RecyclerView mRvTravelerInfo;
    /**
     * Dereferenced without null checks in populateViews and updateSaveButtonState, so both need
     * the screen-config argument to be present.
     */
    private DetailScreenConfig mScreenData;
    private String mScreenName;
    private CountDownTimer mTimer;
    /**
     * Null when adding, otherwise the traveler being edited; submitTraveler clears it for a
     * delete.
     */
    private Traveler mTraveler;
    @BindView(R.id.tvBulletsTitle)
    TextView mTvBulletsTitle;
    @BindView(R.id.tvDeleteTraveler)
    TextView mTvDeleteTraveler;
    @BindView(R.id.tvTravelerInfoTitle)
    TextView mTvTravelerInfoTitle;
    private Unbinder mUnbinder;
    TelenorApi backendFacade;
    /**
     * clearTasCache is called on it after every successful request and when the user discards.
     */
    CacheClearer cacheManager;
    ErrorHandler errorManager;
    /**
     * After a successful add, it receives the response's getMessage2() value.
     */
    ManagedTravelerHolder tasDataHolder;

    /**
     * The traveler may be null for an add, because onPrepareData and populateViews both handle a
     * missing traveler.
     */
    public static DaldaVexTravelerDetailsFragment newInstance(Traveler traveler, DetailScreenConfig screenData, String action) {
        Bundle args = new Bundle();
        args.putSerializable(TRAVELER_ARGUMENT, traveler);
        args.putSerializable(SCREEN_DETAILS_ARGUMENT, screenData);
        args.putString(ACTION_ARGUMENT, action);
        DaldaVexTravelerDetailsFragment fragment = new DaldaVexTravelerDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        // Falls back to a fixed string resource when the config supplied no screen name, for
        // example when the config argument was missing.
        if (TextUtils.isEmpty(this.mScreenName)) {
            return getString(2132020841);
        }
        return this.mScreenName;
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    @Override
    public void onPrepareData() {
        Bundle args = getArguments();
        // Without arguments nothing is prepared; with them, the title is updated first so it shows
        // the config's screen name.
        if (args != null) {
            DetailScreenConfig detailScreenConfig = (DetailScreenConfig) args.getSerializable(SCREEN_DETAILS_ARGUMENT);
            this.mScreenData = detailScreenConfig;
            if (detailScreenConfig != null) {
                this.mScreenName = detailScreenConfig.getScreenName();
                updateActivityTitle();
            }
            this.mTraveler = (Traveler) args.getSerializable(TRAVELER_ARGUMENT);
            this.mAction = args.getString(ACTION_ARGUMENT);
            // populateViews runs only after mTraveler and mAction are read, because it branches on
            // both.
            populateViews();
        }
    }

    @Override
    public void setArgumentsValid(boolean isValid, boolean fromDateChange) {
        this.mIsButtonEnabled = isValid;
        // The flag is always stored, but the button is re-evaluated only for date changes: an
        // invalid date disables it at once, while a valid one runs the full check, which can still
        // disable it.
        if (fromDateChange) {
            if (isValid) {
                updateSaveButtonState();
            } else {
                this.mButton.setEnabled(false);
            }
        }
    }

    @Override
    public void trackEvent(String title, String message, String negativeText) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before onCreateView, so it is done before any view exists or any
        // click arrives.
        injectDependencies();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558651, container, false);
        // Binding must come before onPrepareData, because populateViews writes to the bound views.
        this.mUnbinder = ButterKnife.bind(this, view);
        // Content is prepared at once when shouldLoadContent() allows it or the host is a
        // MainActivity; otherwise the views stay unpopulated here.
        if (shouldLoadContent() || (getActivity() instanceof MainActivity)) {
            onPrepareData();
        }
        return view;
    }

    @OnClick(R.id.llDeleteTraveler)
    void onDeleteTravelerClicked() {
        // Does nothing unless the traveler carries a confirm-delete popup; the delete request
        // starts only when the dialog's positive action calls deleteTraveler.
        if (this.mTraveler != null && this.mTraveler.getConfirmDeletePopup() != null) {
            this.navigationHandler.showConfirmDialog(getContext(), this.mTraveler.getConfirmDeletePopup().getTitle(), this.mTraveler.getConfirmDeletePopup().getMessage(), this.mTraveler.getConfirmDeletePopup().getPositiveText(), () -> deleteTraveler());
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any request started by submitTraveler before the fragment is destroyed.
        ApiTask apiTask = this.mAsyncTask;
        if (apiTask != null) {
            apiTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields, and the timer is cancelled too so that its onFinish
        // cannot fire after the view is gone.
        this.mUnbinder.unbind();
        if (this.mTimer != null) {
            this.mTimer.cancel();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.btnContinue)
    void onSaveClicked() {
        // For an update, a new Traveler is built from mTraveler and the form values are applied to
        // it, so the edited object and mTraveler reach manageTraveler as separate arguments; any
        // action other than "update" or "add" does nothing.
        if (this.mAction.equals("update") && this.mTraveler != null) {
            Traveler travelerToSubmit = new Traveler(this.mTraveler);
            travelerToSubmit.applyFormAttributes(this.mInfoAdapter.getFormItems());
            submitTraveler(travelerToSubmit);
        } else if (!this.mAction.equals("add")) {
        } else {
            // For an add, the traveler starts empty and takes its checkbox states from the screen
            // config's checkbox list.
            Traveler travelerToSubmit2 = new Traveler();
            travelerToSubmit2.applyFormAttributes(this.mInfoAdapter.getFormItems());
            travelerToSubmit2.initCheckboxes(this.mScreenData.getInputForm().getCheckboxesConfig());
            submitTraveler(travelerToSubmit2);
        }
    }

    @Override
    public void updateTitleVisibility(boolean isChanged) {
        // A reported change allows saving only if the other conditions also hold; a report of no
        // change disables the button again.
        if (isChanged) {
            this.mIsChangeMade = true;
        } else {
            this.mIsChangeMade = false;
        }
        updateSaveButtonState();
    }

    @Override
    public String getScreenName() {
        return getString(2132020806);
    }

    @Override
    public void updateSaveButtonState() {
        // Stops at the first required checkbox that is unchecked, and optional checkboxes never
        // change the result. Example: required A checked, required B unchecked and optional C
        // checked gives false at B.
        boolean checkboxesValid = true;
        Iterator checkboxIterator = this.mScreenData.getInputForm().getCheckboxesConfig().iterator();
        while (true) {
            if (!checkboxIterator.hasNext()) {
                break;
            }
            CheckboxConfig cb = (CheckboxConfig) checkboxIterator.next();
            if (cb.isRequired()) {
                checkboxesValid = cb.isChecked();
            }
            if (!checkboxesValid) {
                break;
            }
        }
        if (!checkboxesValid || !this.mIsButtonEnabled || !this.mIsChangeMade) {
            this.mButton.setEnabled(false);
        } else if (!this.mAction.equals("add")) {
            this.mButton.setEnabled(true);
        } else {
            // For an add, every field of type "date" or "name" must also be non-empty, so one
            // empty name field keeps the button disabled even when everything else passes.
            boolean dateAndNamesValid = true;
            Iterator<FormFieldConfig> formItemIterator = this.mInfoAdapter.getFormItems().iterator();
            while (true) {
                if (!formItemIterator.hasNext()) {
                    break;
                }
                FormFieldConfig item = formItemIterator.next();
                if (item.getFieldType().equals("date") || item.getFieldType().equals("name")) {
                    if (item.getValue().isEmpty()) {
                        dateAndNamesValid = false;
                        break;
                    }
                }
            }
            this.mButton.setEnabled(dateAndNamesValid);
        }
    }

    @Override
    public void onActionClicked(DaldaVexAction action) {
        // The host must be a MainActivity, or this cast throws.
        MainActivity activity = (MainActivity) getActivity();
        PageNavigator.navigate(activity, new SimpleActionItem(action.getType(), action.getAction()));
    }

    private void populateViews() {
        // The button starts disabled until updateSaveButtonState enables it after a change.
        this.mButton.setEnabled(false);
        this.mTvTravelerInfoTitle.setText(this.mScreenData.getInputForm().getTitle());
        this.mRvTravelerInfo.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // With no traveler, null is passed in place of its attributes, and later of its
        // checkboxes, so the adapters get only the config.
        this.mInfoAdapter = new DaldaVexTravelerInfoAdapter(getContext(), this.mTraveler == null ? null : this.mTraveler.getAttributes(), this.mScreenData.getInputForm().getAttributesConfig(), this);
        this.mRvTravelerInfo.setAdapter(this.mInfoAdapter);
        this.mRvLinksList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        this.mRvLinksList.setAdapter(new LinksListAdapter(getContext(), this.mScreenData.getLinksList().getLinks(), this));
        this.mTvBulletsTitle.setText(this.mScreenData.getBulletsList().getTitle());
        this.mRvBullets.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        this.mRvBullets.setAdapter(new BulletPointTextAdapter(getContext(), this.mScreenData.getBulletsList().getBullets()));
        this.mRvCheckBoxes.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        this.mRvCheckBoxes.setAdapter(new DaldaVexTravelerDetailsCheckboxAdapter(getContext(), this.mScreenData.getInputForm().getCheckboxesConfig(), this.mTraveler != null ? this.mTraveler.getCheckboxes() : null, this));
        // The add button config is used only for "add"; any other action uses the update config
        // for the label, the clickability and the initial validity flag.
        if (this.mAction.equals("add")) {
            this.mIsButtonEnabled = this.mScreenData.getInputForm().getFormAddBtn().getActive();
            this.mButton.setText(this.mScreenData.getInputForm().getFormAddBtn().getBtnLabel());
            this.mButton.setClickable(this.mScreenData.getInputForm().getFormAddBtn().getActive());
        } else {
            this.mIsButtonEnabled = this.mScreenData.getInputForm().getFormUpdateBtn().getActive();
            this.mButton.setText(this.mScreenData.getInputForm().getFormUpdateBtn().getBtnLabel());
            this.mButton.setClickable(this.mScreenData.getInputForm().getFormUpdateBtn().getActive());
        }
        // The delete row is made visible only for an existing traveler that allows deletion, with
        // its text and icon URL taken from that traveler.
        if (this.mTraveler != null && this.mTraveler.isAllowDelete()) {
            this.mLlDeleteTraveler.setVisibility(View.VISIBLE);
            this.mTvDeleteTraveler.setText(this.mTraveler.getDeleteText());
            this.mIvDeleteTraveler.setImageURI(AppUtils.buildContentUrl(getContext(), this.mTraveler.getDeleteIcon()));
        }
        startCountdown();
    }

    // Shows the discard dialog once the shared countdown has run out.
    private void startCountdown() {
        // The timer runs for whatever the shared countdown has left at this moment, so this
        // screen's prompt fires together with the shared countdown; ticks are ignored.
        long timeAtFinish = SharedCountDownTimer.getInstance(TimeUnit.SECONDS.toMillis(0L), false).getMillsLeft();
        this.mTimer = new CountDownTimer(timeAtFinish, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                DaldaVexTravelerDetailsFragment.this.mTimer.cancel();
                DaldaVexTravelerDetailsFragment.this.showDiscardDialog();
            }
        };
        this.mTimer.start();
    }

    private void injectDependencies() {
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    private void submitTraveler(final Traveler travelerToSubmit) {
        // For a delete, mTraveler is cleared first, so manageTraveler gets the traveler to remove
        // as its second argument and null as its third; after deleteTraveler, mAction stays
        // "delete".
        if (this.mAction.equals("delete")) {
            this.mTraveler = null;
        }
        // run() is called directly on the anonymous Task, so the request is started on the calling
        // thread and mAsyncTask is set before submitTraveler returns.
        new Task() {
            @Override
            public void run() {
                DaldaVexTravelerDetailsFragment daldaVexTravelerDetailsFragment = DaldaVexTravelerDetailsFragment.this;
                daldaVexTravelerDetailsFragment.mAsyncTask = daldaVexTravelerDetailsFragment.backendFacade.manageTraveler(DaldaVexTravelerDetailsFragment.this.mAction, travelerToSubmit, DaldaVexTravelerDetailsFragment.this.mTraveler, new ApiCallback<ManageTravelerResponse>(this, DaldaVexTravelerDetailsFragment.this.getContext(), DaldaVexTravelerDetailsFragment.this.navigationHandler, DaldaVexTravelerDetailsFragment.this.errorManager) {
                    @Override
                    public void onSuccess(ManageTravelerResponse success) {
                        super.onSuccess(success);
                        // The cache is cleared on every success, even when the fragment is
                        // detached; only the activity steps are skipped in that case.
                        DaldaVexTravelerDetailsFragment.this.cacheManager.clearTasCache();
                        if (DaldaVexTravelerDetailsFragment.this.getActivity() != null) {
                            if (DaldaVexTravelerDetailsFragment.this.mAction.equals("add")) {
                                // Only an add stores the response message in the shared holder.
                                DaldaVexTravelerDetailsFragment.this.tasDataHolder.setManagedTravelerResult(success.getMessage2());
                            }
                            DaldaVexTravelerDetailsFragment.this.getActivity().onBackPressed();
                        }
                    }
                });
            }
        }.run();
    }

    private void deleteTraveler() {
        this.mAction = "delete";
        submitTraveler(this.mTraveler);
    }

    private void showDiscardDialog() {
        // The dialog appears only while the fragment is visible; otherwise the timeout passes with
        // no prompt.
        if (isVisible()) {
            this.navigationHandler.showTwoButtonDialog(getContext(), getString(2132020840), getString(2132020839), getString(2132019306), () -> navigateBackAfterDiscard(), () -> onDiscardDialogDismissed(), false);
        }
    }

    // The dialog's second button needs no action.
    private static void onDiscardDialogDismissed() {
    }

    private void navigateBackAfterDiscard() {
        // Discarding clears the cache and opens DaldaVexFragment with argument 0 instead of simply
        // going back.
        this.cacheManager.clearTasCache();
        this.navigationListener.showFragment(DaldaVexFragment.newInstance(0));
    }
}
