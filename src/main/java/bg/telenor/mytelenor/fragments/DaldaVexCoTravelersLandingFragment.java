/*
 * Shows the co-travelers screen for a contract: it loads the traveler data from the repository,
 * fills the owner checkbox, traveler list, price total and optional countdown from that response,
 * and submits the chosen travelers. mData holds the loaded response and is shared by every
 * handler; the adapter and the owner checkbox both write their selection back into it, and the
 * price and confirm-button rules re-read it on each change. The snapshots taken in bindScreenData
 * (initial check states) let the checked-change handlers tell a real change from the loaded state.
 * mScreenInitiallyLoaded absorbs the checked-change event that binding the owner checkbox fires,
 * so it must be set before onPrepareData runs.
 */
package bg.telenor.mytelenor.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ws.TelenorApi;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.adapters.daldaVex.DaldaVexCoTravelersAdapter;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.daldaVex.ManagedTravelerHolder;
import bg.telenor.mytelenor.ws.beans.daldaVex.otp.OtpScreenResponse;
import app.model2.NavigationTarget;
import app.model2.ResultCode;
import app.ui.cashin.SharedCountDownTimer;
import messages.MessageType;
import listeners.CoTravelerEditListener;
import listeners.CoTravelerSelectionListener;
import app.model3.ContractData;
import app.model3.MasterScreenConfig;
import app.model3.Traveler;
import app.model3.TravelersResponse;
import tasks.ApiCallback;
import tasks.Task;
import timer.TimerConfig;
import app.core2.AppUtils;
import app.core2.CacheClearer;
import app.core2.ErrorHandler;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontButton;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DaldaVexCoTravelersLandingFragment extends BaseFragment implements CoTravelerSelectionListener, CoTravelerEditListener {

    private static final String CO_TRAVELERS_DATA = DaldaVexCoTravelersLandingFragment.class.getName() + "/coTravelersArguments";

    private Unbinder mUnbinder;
    private ContractData mData;
    private String mScreenName;
    private DaldaVexCoTravelersAdapter mAdapter;
    @BindView(R.id.tas_ll_co_travelers_content)
    LinearLayout mContent;
    @BindView(R.id.tas_rl_co_travelers_timer)
    RelativeLayout mRlTimer;
    @BindView(R.id.tas_iv_co_travelers_timer_icon)
    SimpleDraweeView mIvTimerIcon;
    @BindView(R.id.tas_tv_co_travelers_timer_left)
    TextView mTvTimeLeft;
    @BindView(R.id.tas_tv_co_travelers_price_label)
    TextView mTvPriceLabel;
    @BindView(R.id.tas_ll_co_travelers_price) LinearLayout mLlPrice;
    @BindView(R.id.tas_tv_co_travelers_price_value)
    TextView mTvPriceValue;
    @BindView(R.id.tas_btn_co_travelers_add)
    SimpleDraweeView mBtnAdd;
    @BindView(R.id.tas_tv_co_travelers_list_title)
    TextView mTvCoTravelersListTitle;
    @BindView(R.id.tas_tv_co_travelers_list_description)
    TextView mTvCoTravelersListDescription;
    @BindView(R.id.tas_ll_co_travelers_divider)
    LinearLayout mLlDivider;
    @BindView(R.id.tas_iv_co_travelers_divider_icon)
    SimpleDraweeView mIvDividerIcon;
    @BindView(R.id.tas_tv_co_travelers_divider_text)
    TextView mTvDividerText;
    @BindView(R.id.tas_cb_co_travelers_contract_owner)
    AppCompatCheckBox mCbContractOwner;
    @BindView(R.id.tas_tv_co_travelers_contract_owner)
    TextView mTvContractOwner;
    @BindView(R.id.tas_iv_co_travelers_contract_owner_arrow)
    ImageView mContractOwnerArrow;
    @BindView(R.id.tas_tv_co_travelers_contract_owner_info)
    TextView mTvContractOwnerInfo;
    @BindView(R.id.tas_rv_co_travelers_list)
    RecyclerView mRvCoTravelers;
    @BindView(R.id.tas_btn_co_travelers_confirm)
    CustomFontButton mBtnConfirm;
    @BindView(R.id.tas_tv_traveler_managed)
    TextView mTvTravelerManaged;
    /**
     * Countdown shown while the screen is open; it is cancelled in onDestroyView because unbinding
     * nulls the views its onTick writes to.
     */
    private CountDownTimer mTimer;
    /**
     * True when any traveler's selection differs from the snapshot in
     * mCoTravelersInitialCheckState; recomputed on every traveler checkbox event.
     */
    private boolean mIsChangeMade;
    /**
     * Number of selected travelers plus one if the owner is selected, compared against
     * getMaxSelectedOwnerIncl to gate the confirm button.
     */
    private int mSelectedTravelersInclOwner;
    /**
     * Set before data is loaded; the next owner checked-change event only clears it, so the
     * programmatic setChecked in bindScreenData does not count as a user change.
     */
    private boolean mScreenInitiallyLoaded;

    @Inject
    TelenorApi daldaVexRepository;
    @Inject ErrorHandler errorHandler;
    @Inject ManagedTravelerHolder travelerManagedStore;
    @Inject
    CacheClearer cacheClearer;
    /**
     * Handle of the latest repository request, kept so onDestroy can cancel it.
     */
    private tasks.ApiTask<?> mAsyncTask;
    /**
     * Selection of each traveler as loaded, index-aligned with mData.getTravelersList().
     */
    private ArrayList<Boolean> mCoTravelersInitialCheckState;
    private boolean mContractOwnerInitialCheckState;

    public static DaldaVexCoTravelersLandingFragment newInstance() {
        return new DaldaVexCoTravelersLandingFragment();
    }

    @Override
    public String getTitle() {
        // Falls back to a string resource until the response supplies a screen name.
        return TextUtils.isEmpty(mScreenName) ? getString(2132020841) : mScreenName;
    }

    @Override
    public String getScreenName() {
        return getString(2132020805);
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131558637, container, false);

        mUnbinder = ButterKnife.bind(this, rootView);

        // The flag must be raised before onPrepareData, because binding the data can fire the
        // owner checkbox listener.
        if (shouldLoadContent() || getActivity() instanceof MainActivity) {
            mScreenInitiallyLoaded = true;
            onPrepareData();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        // Clears the shared countdown that startCountdown reads its remaining time from.
        SharedCountDownTimer.reset();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        mUnbinder.unbind();
        if (mTimer != null) mTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onPrepareData() {
        loadScreenData();
    }

    private void loadScreenData() {
        new Task() {
            @Override
            public void execute() {
                mAsyncTask = daldaVexRepository.getCoTravelers(new ApiCallback<TravelersResponse>(this, getContext(), navigationHandler,
                        errorHandler) {
                    @Override
                    public void onSuccess(TravelersResponse response) {
                        super.onSuccess(response);
                        // The response can arrive after the view is gone; the bound fields would
                        // then be null.
                        if (getView() == null) return;
                        mData = response.getResult();

                        bindScreenData(true);
                    }
                });
            }
        }.execute();
    }

    private void injectDependencies() {
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    /**
     * Fills every section from mData and snapshots the loaded selection; the argument is passed on
     * to SharedCountDownTimer.getInstance.
     */
    private void bindScreenData(boolean loadedFromCache) {
        mScreenName = mData.getMasterScreenConfig().getScreenName();
        updateActivityTitle();

        // The managed-traveler message is shown once and then removed from the store, so a later
        // reload hides the text view.
        if (travelerManagedStore.getManagedTravelerResult() != null) {
            mTvTravelerManaged.setText(travelerManagedStore.getManagedTravelerResult().getText());
            travelerManagedStore.setManagedTravelerResult(null);
            mTvTravelerManaged.setVisibility(View.VISIBLE);

        } else {
            mTvTravelerManaged.setVisibility(View.GONE);
        }
        MasterScreenConfig config = mData.getMasterScreenConfig();
        mTvCoTravelersListTitle.setText(config.getListTitle());
        mTvCoTravelersListDescription.setText(config.getListText());
        mTvCoTravelersListDescription.setTextColor(AppUtils.parseRgbColor(config.getListTextColor()).intValue());

        mBtnAdd.setImageURI(
                AppUtils.buildContentUrl(getContext(), config.getAddBtn().isActive() ? config.getAddBtn().getIconActive() : config.getAddBtn().getIconInactive()));

        mLlDivider.setBackgroundColor(AppUtils.parseRgbColor(config.getDivider().getBackgroundColor()));
        mIvDividerIcon.setImageURI(AppUtils.buildContentUrl(getContext(), config.getDivider().getIcon()));
        mTvDividerText.setText(config.getDivider().getText());

        // setChecked(true) fires onContractOwnerCheckedChanged, which consumes
        // mScreenInitiallyLoaded; when the owner is not selected no event fires, so the flag is
        // cleared here so the first real user tap is handled.
        if (mData.getContractOwner().isSelected()) {
            mCbContractOwner.setChecked(mData.getContractOwner().isSelected());
        } else {
            mScreenInitiallyLoaded = false;
        }
        mCbContractOwner.setEnabled(config.isContractOwnerActive());

        mTvContractOwnerInfo.setText(config.getContractOwnerInfoText());
        mTvContractOwner.setText(mData.getContractOwner().getTitle());

        mRvCoTravelers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Without a context mAdapter is left as it was, and setAdapter below receives that value.
        if (getContext() != null) {
            mAdapter = new DaldaVexCoTravelersAdapter(getContext(), mData.getTravelersList(), this, this, config.isTravelersListActive());
        }
        // Counts the owner plus each selected traveler; for example, owner selected and 2 of 3
        // travelers selected gives 3.
        mSelectedTravelersInclOwner = mData.getContractOwner().isSelected() ? 1 : 0;

        if (mData.getTravelersList() != null) {
            mCoTravelersInitialCheckState = new ArrayList<>(mData.getTravelersList().size());
            for (Traveler traveler : mData.getTravelersList()) {
                if (traveler.isSelected()) mSelectedTravelersInclOwner++;
                mCoTravelersInitialCheckState.add(traveler.isSelected());
            }
        }
        mContractOwnerInitialCheckState = mData.getContractOwner().isSelected();

        mRvCoTravelers.setAdapter(mAdapter);

        bindPriceSection(config);

        if (config.getTimer() != null) {
            startCountdown(config.getTimer(), loadedFromCache);
        }

        mBtnConfirm.setText(config.getConfirmBtn().getBtnLabel());
        // Only disables; the button is otherwise left in its current state until a checkbox event
        // recomputes it. For example, max 4 and count 5 disables it.
        if (mSelectedTravelersInclOwner > config.getMaxSelectedOwnerIncl().intValue()) {
            mBtnConfirm.setEnabled(false);
        }

        mContent.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the price row when the config has no price; otherwise totals the owner (if the
     * checkbox is checked) and every selected traveler in cents.
     */
    private void bindPriceSection(MasterScreenConfig config) {
        if (config.getPrice() != null) {
            mLlPrice.setVisibility(View.VISIBLE);
            float totalPriceInCents = 0;
            if (mCbContractOwner.isChecked()) totalPriceInCents += mData.getContractOwner().getPrice();
            if (mData.getTravelersList() != null)
            for (Traveler traveler : mData.getTravelersList()) {
                if (traveler.isSelected()) {
                    totalPriceInCents += traveler.getPrice();
                }
            }
            mTvPriceLabel.setText(Html.fromHtml(config.getPrice().getLabel()));
            // The total is divided as a float, so 1500 for the owner plus 2500 for one traveler
            // gives 4000 / 100 = 40.0, formatted with the currency.
            mTvPriceValue.setText(getString(2132020807,
                    (totalPriceInCents / 100),
                    config.getPrice().getCurrency()));

        } else {
            mLlPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the timer row and counts down whatever time SharedCountDownTimer reports as left for
     * the configured duration.
     */
    private void startCountdown(TimerConfig timerData, boolean loadedFromCache) {
        mRlTimer.setVisibility(View.VISIBLE);

        mIvTimerIcon.setImageURI(AppUtils.buildContentUrl(getContext(), timerData.getIcon()));

        long timeLeftMillis = SharedCountDownTimer.getInstance(TimeUnit.SECONDS.toMillis(timerData.getDurationSeconds()), loadedFromCache).getMillsLeft();
        // Integer division truncates, so with a threshold of 300 both 300000 ms and 299999 ms (300
        // and 299 seconds) use the warning color.
        if (timerData.getWarningThresholdSeconds() >= timeLeftMillis / 1000) {
            mTvTimeLeft.setTextColor(AppUtils.parseRgbColor(timerData.getWarningColor()).intValue());
        } else {
            mTvTimeLeft.setTextColor(AppUtils.parseRgbColor(timerData.getDefaultColor()).intValue());
        }

        mTimer = new CountDownTimer(timeLeftMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Hours are not capped; minutes and seconds are taken modulo the larger unit, so
                // 3725000 ms gives 1 h, 62 - 60 = 2 min and 3725 - 3720 = 5 s, shown as
                // "01:02:05".
                String time = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours
                                (millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes
                                (millisUntilFinished))
                );
                mTvTimeLeft.setText(time);

                // Recolors on each tick so the text switches to the warning color once the
                // threshold is crossed.
                if (timerData.getWarningThresholdSeconds() >= millisUntilFinished / 1000) {
                    mTvTimeLeft.setTextColor(AppUtils.parseRgbColor(timerData.getWarningColor()).intValue());
                } else {
                    mTvTimeLeft.setTextColor(AppUtils.parseRgbColor(timerData.getDefaultColor()).intValue());
                }
            }

            @Override
            public void onFinish() {
                mTvTimeLeft.setText("00:00:00");
                showTimeoutDialog();
                cancel();
            }
        };
        // With no time left the timer is not started, so onFinish and the timeout dialog do not
        // run; only the zero time is shown.
        if (timeLeftMillis != 0) {
            mTimer.start();
        } else {
            mTvTimeLeft.setText("00:00:00");
        }

    }

    /**
     * Compares each traveler's current selection with the snapshot by index and sets mIsChangeMade
     * if any differs, then reuses the owner handler to recount and reprice. The event's checkbox
     * is not the owner's, so that handler reads the owner state from mCbContractOwner.
     */
    @Override
    public void onTravelerCheckedChanged(CompoundButton checkBox, boolean checked) {
        if (mCoTravelersInitialCheckState != null) {
            for (int i = 0; i < mCoTravelersInitialCheckState.size(); i++) {
                if (mCoTravelersInitialCheckState.get(i) != mData.getTravelersList().get(i).isSelected()) {
                    mIsChangeMade = true;
                    break;
                } else {
                    mIsChangeMade = false;
                }
            }
        } else {
            mIsChangeMade = false;
        }
        onContractOwnerCheckedChanged(checkBox, checked);
    }

    @Override
    public void onTravelerEditRequested(Traveler traveler) {
        // Opens the detail screen for the given traveler in "update" mode with the detail config
        // from the loaded data.
        navigationListener.openFragment(DaldaVexTravelerDetailsFragment.newInstance(traveler, mData.getDetailScreenConfig(), "update"));
    }

    @OnClick(R.id.tas_btn_co_travelers_add)
    void onAddTravelerClicked() {
        // Taps are ignored while the config marks the add button inactive; otherwise the detail
        // screen opens with no traveler in "add" mode.
        if (mData.getMasterScreenConfig().getAddBtn().isActive()) {
            navigationListener.openFragment(DaldaVexTravelerDetailsFragment.newInstance(null, mData.getDetailScreenConfig(),
                    "add"));
        }
    }

    @OnClick(R.id.tas_btn_co_travelers_confirm)
    void onConfirmTripClicked() {
        submitTrip();
    }

    /**
     * Recomputes the selected count and whether confirm is allowed, then always refreshes the
     * price total.
     */
    @OnCheckedChanged(R.id.tas_cb_co_travelers_contract_owner)
    void onContractOwnerCheckedChanged(CompoundButton checkBox, boolean checked) {
        // The first event after the screen is loaded only resets the initial-load flag
        if(!mScreenInitiallyLoaded) {
            boolean enableConfirmButton;
            // If the config marks confirm inactive, or no data is loaded yet, the button is
            // disabled.
            if (mData != null && mData.getMasterScreenConfig().getConfirmBtn().getActive()) {
                // For an owner event the new state comes from the event; for a traveler event it
                // is read from the owner checkbox.
                mSelectedTravelersInclOwner = checkBox.getId() == R.id.tas_cb_co_travelers_contract_owner
                        ? checked ? 1 : 0
                        : mCbContractOwner.isChecked() ? 1 : 0;
                if (mAdapter != null && mAdapter.getItems() != null) {
                    for (Traveler traveler : mAdapter.getItems()) {
                        if (traveler.isSelected()) mSelectedTravelersInclOwner++;
                    }
                }

                if (checkBox.getId() == R.id.tas_cb_co_travelers_contract_owner) {
                    // Writing the owner's selection into mData makes submitTrip send it.
                    mData.getContractOwner().setSelected(checked);
                }
                // Enabled only when something changed and 1..max people are selected; for example,
                // with max 3 a change to owner plus 2 travelers (3) enables, while clearing every
                // box (0) disables.
                enableConfirmButton =
                        mIsChangeMade || (checkBox.getId() == R.id.tas_cb_co_travelers_contract_owner && mContractOwnerInitialCheckState != checked);
                if (enableConfirmButton) {
                    if (mSelectedTravelersInclOwner == 0) {
                        enableConfirmButton = false;
                    } else {
                        enableConfirmButton = mSelectedTravelersInclOwner <= mData.getMasterScreenConfig().getMaxSelectedOwnerIncl().intValue();
                    }
                }
            } else {
                enableConfirmButton = false;
            }

            mBtnConfirm.setEnabled(enableConfirmButton);
        }
        else {
            mScreenInitiallyLoaded = false;
        }
        if (mData != null) bindPriceSection(mData.getMasterScreenConfig());
    }

    @OnClick(R.id.tas_rl_co_travelers_contract_owner)
    void onContractOwnerClicked() {
        navigationListener.openFragment(DaldaVexPolicyholderFragment.newInstance());
    }

    /**
     * Sends the owner and the adapter's travelers; any success response clears the cache before
     * the result code is checked.
     */
    private void submitTrip() {
        new Task() {
            @Override
            public void execute() {
                mAsyncTask = daldaVexRepository.confirmCoTravelers(mData.getContractOwner(), mAdapter.getItems(),
                        new ApiCallback<OtpScreenResponse>(this, getContext(), navigationHandler, errorHandler) {
                            @Override
                            public void onSuccess(OtpScreenResponse otpResponse) {
                                super.onSuccess(otpResponse);

                                cacheClearer.clearTasCache();
                                // OK shows a success dialog that returns to the travel-assistance
                                // home and clears the back stack; an SMS or email OTP code opens
                                // the OTP screen with the same owner, travelers and result code.
                                if (otpResponse.getResultCode() == ResultCode.OK.getCode()) {
                                    navigationHandler.showMessageDialog(getContext(), otpResponse.getMessageTitle(), getString(2132019306),
                                            otpResponse.getMessageText(), MessageType.SUCCESS,
                                            NavigationTarget.TRAVEL_ASSISTANCE_HOME_CLEAR_BACKSTACK, true);

                                } else if (otpResponse.getResultCode() == ResultCode.SMS_OTP_REQUIRED.getCode() || otpResponse.getResultCode() ==
                                        ResultCode.EMAIL_OTP_REQUIRED.getCode()) {
                                    navigationListener.openFragment(
                                            DaldaVexOTPConfirmationFragment.newContractInstance(mData.getContractOwner(), mAdapter.getItems(),
                                            otpResponse.getOtpScreen(), 5,
                                            otpResponse.getResultCode()));
                                }
                            }
                        });
            }
        }.execute();
    }

    /**
     * Positive action of the timeout dialog; the activity check skips navigation if the fragment
     * has been detached when the dialog answers.
     */
    private void openDaldaVexHome() {
        if (getActivity() != null) {
            cacheClearer.clearTasCache();
            navigationListener.replaceFragment(DaldaVexFragment.newInstance(0));
        }
    }

    /**
     * No-op used as the dialog's second callback.
     */
    private static void doNothing() {
    }

    private void showTimeoutDialog() {
        // Shown only when the fragment is visible, so a countdown ending in the background
        // produces no dialog.
        if (isVisible()) {
            navigationHandler.showActivateBundleCancelable(getContext(),
                    getString(2132020840),
                    getString(2132020839),
                    getString(2132019306),
                    this::openDaldaVexHome,
                    DaldaVexCoTravelersLandingFragment::doNothing,
                    false);
        }
    }
}
