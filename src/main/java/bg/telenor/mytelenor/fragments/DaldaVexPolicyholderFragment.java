/*
 * Loads the policyholder details from the service, shows them with an email field, and submits
 * either an activation or an edit of that data, depending on the button action the server
 * returned. onPrepareData fetches the info, and showPolicyholderInfo stores it in fields (action,
 * data, original email, screen name) that the click handler and both submit methods read later, so
 * a submit relies on a completed load. Both submit paths copy the typed email into the loaded
 * data, send it, clear a cache on success and pass the reply to handleOtpResponse. That method
 * shows a success message, reloads the data or opens the OTP confirmation screen. The latest
 * request is kept in mAsyncTask so it can be cancelled when the view or the fragment is destroyed.
 */
package bg.telenor.mytelenor.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import app.core2.AppUtils;
import app.core2.CacheClearer;
import app.core2.ErrorHandler;
import messages.MessageType;
import app.model2.NavigationTarget;
import app.model2.ResultCode;
import tasks.ApiCallback;
import tasks.ApiTask;
import tasks.Task;
import app.ws.TelenorApi;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.adapters.daldaVex.DaldaVexPolicyholderAdapter;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.views.EditTextStateView;
import bg.telenor.mytelenor.ws.beans.daldaVex.otp.OtpScreenResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.PolicyholderInfo;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.PolicyholderInfoResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontButton;

/**
 * Fragment representing the policyholder screen from the Travel Assistance modularity.
 */
public class DaldaVexPolicyholderFragment extends BaseFragment {
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_policyholder_info)
    RecyclerView mRvPolicyholderInfo;
    @BindView(R.id.iv_info_icon)
    SimpleDraweeView mIvInfoIcon;
    @BindView(R.id.tv_info_text)
    TextView mTvInfoText;
    @BindView(R.id.et_email)
    EditTextStateView mEtEmail;
    @BindView(R.id.tv_email_info_text)
    TextView mTvEmailInfoText;
    @BindView(R.id.btn_continue)
    CustomFontButton mBtnContinue;

    @Inject
    TelenorApi daldaVexService;

    /**
     * Button action string from the server; "activateTAS" and "editTASPolicyholderInfo" select the
     * submit path, and any other value makes the button do nothing.
     */
    private String mOnClickAction;
    /**
     * Screen name from the server, read by getTitle; null or empty falls back to a string
     * resource.
     */
    private String mScreenName;
    /**
     * Last loaded policyholder info; each submit writes the typed email into its email object and
     * sends its attributes.
     */
    private PolicyholderInfo mPolicyholderData;
    /**
     * Email as loaded, compared against the input so that an edit cannot be submitted with the
     * email unchanged.
     */
    private String mOriginalEmail;
    /**
     * Most recent request started by any of the three service calls; each call overwrites it, so
     * only the latest one can be cancelled on destroy.
     */
    private ApiTask mAsyncTask;
    private Unbinder mUnbinder;

    @Inject
    ErrorHandler errorHandler;
    @Inject
    CacheClearer cacheClearer;

    /**
     * Creates a new instance of the {@link DaldaVexPolicyholderFragment} fragment.
     *
     * @return the new fragment.
     */
    public static DaldaVexPolicyholderFragment newInstance() {
        // The bundle stays empty because the fragment reads no arguments and takes all its data
        // from the service.
        Bundle args = new Bundle();
        DaldaVexPolicyholderFragment fragment = new DaldaVexPolicyholderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Submits policyholder data to be saved prior to activating.
     */
    private void submitActivation() {
        new Task() {
            @Override
            public void execute() {
                // Copies the current input into the shared email object before sending, so the
                // same object later handed to the OTP screen carries the typed value.
                mPolicyholderData.getEmail().setValue(mEtEmail.getInputText());
                mAsyncTask = daldaVexService.activateDaldaVex(mPolicyholderData.getAttributes(), mPolicyholderData.getEmail(), new ApiCallback<OtpScreenResponse>(this,
                        getContext(), navigationHandler, errorHandler) {
                    @Override
                    public void onSuccess(OtpScreenResponse response) {
                        super.onSuccess(response);
                        // The cache is cleared before handleOtpResponse looks at the result code.
                        cacheClearer.clearTasCache();
                        handleOtpResponse(response);
                    }
                });
            }
        }.execute();
    }

    /**
     * Submits the new policyholder info as edit.
     */
    private void submitPolicyholderEdit() {
        new Task() {
            @Override
            public void execute() {
                // As in activation, the typed email is copied into the loaded data first; only the
                // service method differs.
                mPolicyholderData.getEmail().setValue(mEtEmail.getInputText());
                mAsyncTask = daldaVexService.editPolicyholderInfo(mPolicyholderData.getAttributes(), mPolicyholderData.getEmail(), new ApiCallback<OtpScreenResponse>(this, getContext(),
                        navigationHandler, errorHandler) {
                    @Override
                    public void onSuccess(OtpScreenResponse response) {
                        super.onSuccess(response);
                        cacheClearer.clearTasCache();
                        handleOtpResponse(response);
                    }
                });
            }
        }.execute();
    }

    /**
     * Handle the {@link OtpScreenResponse} from both the activation request and the policyholder edit request.
     * Navigates to the otp screen or another result dependent on the response.
     *
     * @param otpScreenResponse the response to handle
     */
    private void handleOtpResponse(OtpScreenResponse otpScreenResponse) {
        // Indicates if we should go from the activation or the editing policyholder otp screen
        int otpStatus = mOnClickAction.equals("activateTAS") ? 1
                : 4;
        // Result codes are compared as ints: OK finishes the flow, either OTP code navigates, and
        // any other code causes no navigation in this method.
        if (otpScreenResponse.getResultCode() == ResultCode.OK.getCode()) {
            if (mOnClickAction.equals("activateTAS")) {
                // Shows the success message and returns to the travel assistance home screen
                navigationHandler.showMessageDialog(getContext(), otpScreenResponse.getMessageTitle(),
                        getString(2132019306),
                        otpScreenResponse.getMessageText(), MessageType.SUCCESS,
                        NavigationTarget.TRAVEL_ASSISTANCE_HOME_CLEAR_BACKSTACK, true);

            } else {
                // If editing policyholder info was successful, we should refresh the data from the server
                onPrepareData();
            }
            // Handle cases where email or sms otp is required
        } else if (otpScreenResponse.getResultCode() == ResultCode.SMS_OTP_REQUIRED.getCode() || otpScreenResponse.getResultCode() == ResultCode.EMAIL_OTP_REQUIRED.getCode()) {
            // The OTP screen receives the same email and attributes objects that were submitted,
            // the OTP screen data, the status (1 after "activateTAS", 4 for any other action) and
            // the result code, which tells SMS and email OTP apart.
            DaldaVexOTPConfirmationFragment fragment = DaldaVexOTPConfirmationFragment.newPolicyholderInstance(
                    mPolicyholderData.getEmail(),
                    mPolicyholderData.getAttributes(),
                    otpScreenResponse.getOtpScreen(),
                    otpStatus,
                    otpScreenResponse.getResultCode());
            navigationListener.openFragment(fragment);
        }
    }

    @OnClick(R.id.btn_continue)
    void onClick() {
        // mOnClickAction is set only by showPolicyholderInfo; an action matching neither string
        // leaves the click without effect.
        if (mOnClickAction.equals("activateTAS")) {
            submitActivation();
        } else if (mOnClickAction.equals("editTASPolicyholderInfo")) {
            submitPolicyholderEdit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection in onCreate fills daldaVexService, errorHandler and cacheClearer before
        // onCreateView can start a request with them.
        injectDependencies();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131558649, container, false);
        // Binding has to come before onPrepareData, because the response callback writes into the
        // bound views.
        mUnbinder = ButterKnife.bind(this, rootView);

        // Data is requested only when the base class allows loading or the host is MainActivity;
        // otherwise no request is made here.
        if (shouldLoadContent() || getActivity() instanceof MainActivity) {
            onPrepareData();
        }
        return rootView;
    }

    /**
     * Shows the {@link PolicyholderInfo} info according to the response data.
     *
     * @param response Response containing data about the current policyholder.
     */
    private void showPolicyholderInfo(final PolicyholderInfo response) {
        // Server state is stored first, because the click handler, getTitle and the email watcher
        // read these fields.
        mOnClickAction = response.getBtn().getOnClick();
        mPolicyholderData = response;
        mOriginalEmail = response.getEmail().getValue();
        mScreenName = response.getScreenName();
        // Runs after mScreenName is set, so getTitle already returns the new name.
        updateActivityTitle();
        // The content becomes visible only once data has arrived.
        mLlContent.setVisibility(View.VISIBLE);
        mTvTitle.setText(response.getTitle());
        mRvPolicyholderInfo.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRvPolicyholderInfo.setAdapter(new DaldaVexPolicyholderAdapter(getContext(), response.getAttributes()));

        mIvInfoIcon.setImageURI(AppUtils.buildContentUrl(getContext(), response.getInfoIcon()));
        mTvInfoText.setText(response.getInfoText());
        mTvEmailInfoText.setText(response.getEmailInfoText());

        mEtEmail.setHintText(response.getEmail().getTitle());
        mEtEmail.setTitleText(response.getEmail().getTitle());
        mEtEmail.setInputText(response.getEmail().getValue());
        mBtnContinue.setText(response.getBtn().getBtnLabel());

        // An editable email field gets a watcher that validates every change; a non-editable one
        // is locked and gets no watcher, so the button keeps its current enabled state.
        if (response.getEmail().isEditable()) {
            // Fixed once per load, so the watcher keeps the mode that was in effect when it was
            // added.
            final boolean isEditAction = mOnClickAction.equals("editTASPolicyholderInfo");
            mEtEmail.addTextWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (isValidEmail(s)) {
                        mEtEmail.setErrorText(null);
                        // If we are editing policyholder, we should not be able to submit the email if we didn't change the previous one.
                        mBtnContinue.setEnabled(isEditAction ? !s.toString().equals(mOriginalEmail) : true);
                    } else {
                        // Empty or malformed text disables the button and shows the invalid-format
                        // message supplied by the server.
                        mBtnContinue.setEnabled(false);
                        mEtEmail.setErrorText(mPolicyholderData.getEmail().getInvalidFormatText());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            mEtEmail.setIsEditable(false);
        }
    }

    /**
     * Injects the fragments Dagger dependencies.
     */
    private void injectDependencies() {
        BaseApplication.getInstance().getBaseComponent().inject(DaldaVexPolicyholderFragment.this);
    }

    /**
     * Checks whether an email is valid
     *
     * @param input input to check
     * @return true, if an email is valid; false otherwise
     */
    private boolean isValidEmail(CharSequence input) {
        return !TextUtils.isEmpty(input) && android.util.Patterns.EMAIL_ADDRESS.matcher(input).matches();
    }

    @Override
    public String getTitle() {
        // Falls back to a string resource until the loaded data supplies a non-empty screen name.
        return TextUtils.isEmpty(mScreenName) ? getString(2132020841) : mScreenName;
    }

    @Override
    public void onDestroy() {
        // Cancels the latest pending request so that its callback does not run once the fragment
        // is gone.
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The pending request writes into the bound views; onCreateView requests the data again.
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        super.onDestroyView();
        // Unbinding nulls every bound view field, so nothing may touch them after this point.
        mUnbinder.unbind();
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    @Override
    public String getScreenName() {
        // Returns a fixed resource string, unlike getTitle, which prefers the name sent by the
        // server.
        return getString(2132020802);
    }

    @Override
    public void onPrepareData() {
        // Also called after a successful edit to reload; every response replaces the adapter and
        // resets all bound fields.
        new Task() {
            @Override
            public void execute() {
                mAsyncTask = daldaVexService.getPolicyholderInfo(new ApiCallback<PolicyholderInfoResponse>(this, getContext(), navigationHandler, errorHandler) {
                    @Override
                    public void onSuccess(PolicyholderInfoResponse response) {
                        super.onSuccess(response);
                        // Only the nested policyholder info is passed on to fill the screen.
                        showPolicyholderInfo(response.getPolicyholderInfo());
                    }
                });
            }
        }.execute();
    }
}
