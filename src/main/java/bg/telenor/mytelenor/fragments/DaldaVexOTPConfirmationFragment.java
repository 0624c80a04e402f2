/*
 * Runs a one-time-code confirmation screen: the user types a code, or it is filled from an
 * intercepted SMS, and the code is checked by the email or SMS endpoint according to the stored
 * status code. Once the server answers OK, dispatchAction sends the operation chosen by the action
 * type. The factory methods pack the screen texts, action type, status code and optional
 * policyholder or traveler data into arguments, and onPrepareData reads them into fields. If any
 * request reports that another code is required, mData is replaced and the view is relabelled so a
 * new code can be entered. The SMS receiver is registered in onResume and unregistered in onPause.
 */
package bg.telenor.mytelenor.fragments;

import bg.telenor.mytelenor.R;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.views.inputcode.FourDigitCodeEditText;
import bg.telenor.mytelenor.ws.beans.daldaVex.otp.OtpScreen;
import bg.telenor.mytelenor.ws.beans.daldaVex.otp.OtpScreenResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.PolicyholderAttribute;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.PolicyholderEmailField;
import bg.telenor.myopenid.sms.SmsListener;
import bg.telenor.myopenid.sms.SmsRetrievedReceiver;
import bg.telenor.myopenid.sms.SmsRetrieverStarter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evrerex.ui.uilibrary.views.CustomFontButton;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import androidx.core.content.ContextCompat;

import app.ws.TelenorApi;
import auth.AuthStatusResponse;
import app.core2.CacheClearer;
import app.core2.ErrorHandler;
import messages.MessageType;
import errors.ApiError;
import tasks.ApiCallback;
import tasks.ApiTask;
import tasks.Task;
import app.model2.NavigationTarget;
import app.model2.ResultCode;
import app.model3.Traveler;
import app.web.FormatUtils;

public class DaldaVexOTPConfirmationFragment extends BaseFragment implements SmsListener  {
	
    /**
     * Argument keys shared by the factory methods and onPrepareData. All but this one are prefixed
     * with the class name, so a value written under one key is read back only under that same key.
     */
    private static final String TAS_ACTIVATION_RESULT_ARGS = "tasDeactivationArgs";
    private static final String ACTION_TYPE = DaldaVexOTPConfirmationFragment.class.getName() + "OTPActionType";
    private static final String POLICYHOLDER_ATTRIBUTES = DaldaVexOTPConfirmationFragment.class.getName() + "policyholderAttrs";
    private static final String EMAIL_ATTRIBUTE = DaldaVexOTPConfirmationFragment.class.getName() + "emailAttr";
    private static final String STATUS_CODE = DaldaVexOTPConfirmationFragment.class.getName() + "statusCode";
    private static final String CONTRACT_OWNER = DaldaVexOTPConfirmationFragment.class.getName() + "contractOwner";
    private static final String TRAVELERS = DaldaVexOTPConfirmationFragment.class.getName() + "travelers";

    /**
     * Holds only the most recently started request, because each request method overwrites it.
     * onDestroy can therefore cancel at most that one.
     */
    private ApiTask mAsyncTask;

    @BindView(R.id.et_input)
    FourDigitCodeEditText mEtInput;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_subtitle)
    TextView mTvSubTitle;
    @BindView(R.id.tv_did_not_receive)
    TextView mTvDidNotReceive;
    @BindView(R.id.tv_send_again)
    TextView mTvSendAgain;
    @BindView(R.id.btn)
    CustomFontButton mButton;
    @BindView(R.id.tv_code_successfully_sent)
    TextView mTvCodeSuccessfullySent;

    @Inject
    TelenorApi daldaVexService;
    @Inject
    ErrorHandler errorDialogHandler;
    @Inject
    CacheClearer cacheClearer;

    private Unbinder mUnbinder;
    private SmsRetrievedReceiver mSmsBroadcastReceiver;
    /**
     * Records whether onResume registered the receiver, so onPause unregisters only in that case.
     */
    private boolean mIsSmsReceiverRegistered;

    /**
     * Selects the channel for both the confirm and resend buttons. It comes from the arguments (0
     * if the key is absent) and is later changed only by processOtpResponse.
     */
    private int mStatusCode;
    private OtpScreen mData;
    /**
     * Chooses which of the five operations dispatchAction sends after a successful check. Values
     * outside 1 to 5 send nothing.
     */
    private int mActionType;

    private List<PolicyholderAttribute> mPolicyholderAttributes;
    private PolicyholderEmailField mEmail;

    private Traveler mContractOwner;
    private List<Traveler> mTravelers;

    /**
     * Keeps the confirm button's enabled state equal to the field's reported validity. It calls
     * setEnabled only when the two differ.
     */
    private final FourDigitCodeEditText.OnInputTextStateChangeListener onInputTextStateChangeListener = new FourDigitCodeEditText.OnInputTextStateChangeListener() {
        @Override
        public void onTextStateChanged(boolean fieldValid) {
            if (mButton.isEnabled() != fieldValid) {
                mButton.setEnabled(fieldValid);
            }
        }
    };

    /**
     * Action 1: sends the policyholder attributes and email once the code has been accepted. It
     * clears the TAS cache on every success, whatever the status.
     */
    private void submitPolicyholderInfo() {
        new Task() {
            @Override
            public void run() {
                mAsyncTask = daldaVexService.updatePolicyholderInfo(mPolicyholderAttributes, mEmail, new ApiCallback<OtpScreenResponse>(this, getContext(), navigationHandler, errorDialogHandler) {
                    @Override
                    public void onSuccess(OtpScreenResponse response) {
                        super.onSuccess(response);
                        cacheClearer.clearTasCache();

                        // OK shows a success dialog whose target returns to the travel assistance
                        // home and clears the back stack. An SMS or email OTP-required status
                        // loads the next code screen instead. Any other status does nothing
                        // further here.
                        if (response.getStatusCode() == ResultCode.OK.getCode()) {
                            navigationHandler.showMessageDialog(getContext(), response.getMessage(), getString(2132019306), response.getDescription(), MessageType.SUCCESS, NavigationTarget.TRAVEL_ASSISTANCE_HOME_CLEAR_BACKSTACK, true);
                        } else if (response.getStatusCode() == ResultCode.SMS_OTP_REQUIRED.getCode() || response.getStatusCode() == ResultCode.EMAIL_OTP_REQUIRED.getCode()) {
                            mData = response.getOtpScreen();
                            resetOtpView();
                        }
                    }
                });
            }
        }.run();
    }

    /**
     * Action 2: requests deactivation after the code check. It handles the reply the same way as
     * submitPolicyholderInfo, with the two branches tested in the opposite order.
     */
    private void deactivateDaldaVex() {
        new Task() {
            @Override
            public void run() {
                mAsyncTask = daldaVexService.deactivateDaldaVexAfterOtp(new ApiCallback<OtpScreenResponse>(this, getContext(), navigationHandler, errorDialogHandler) {
                    @Override
                    public void onSuccess(OtpScreenResponse response) {
                        super.onSuccess(response);
                        cacheClearer.clearTasCache();

                        if (response.getStatusCode() == ResultCode.SMS_OTP_REQUIRED.getCode() || response.getStatusCode() == ResultCode.EMAIL_OTP_REQUIRED.getCode()) {
                            mData = response.getOtpScreen();
                            resetOtpView();
                        } else if (response.getStatusCode() == ResultCode.OK.getCode()) {
                            navigationHandler.showMessageDialog(getContext(), response.getMessage(), getString(2132019306), response.getDescription(), MessageType.SUCCESS, NavigationTarget.TRAVEL_ASSISTANCE_HOME_CLEAR_BACKSTACK, true);
                        }
                    }
                });
            }
        }.run();
    }

    /**
     * Action 4: confirms the policyholder data. On OK it returns to the previous screen through
     * the activity's back handling instead of showing a dialog, and skips that step if the
     * fragment is detached.
     */
    private void submitPolicyholderInfoAndGoBack() {
        new Task() {
            @Override
            public void run() {
                mAsyncTask = daldaVexService.confirmPolicyholderInfo(mPolicyholderAttributes, mEmail, new ApiCallback<OtpScreenResponse>(this, getContext(), navigationHandler, errorDialogHandler) {
                    @Override
                    public void onSuccess(OtpScreenResponse response) {
                        super.onSuccess(response);
                        cacheClearer.clearTasCache();

                        if (response.getStatusCode() == ResultCode.OK.getCode()) {
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        } else if (response.getStatusCode() == ResultCode.SMS_OTP_REQUIRED.getCode() || response.getStatusCode() == ResultCode.EMAIL_OTP_REQUIRED.getCode()) {
                            mData = response.getOtpScreen();
                            resetOtpView();
                        }
                    }
                });
            }
        }.run();
    }

    /**
     * Checks the entered code against the email OTP identified by mData. Every reply is handed to
     * processOtpResponse.
     */
    private void verifyEmailOtp() {
        new Task() {
            @Override
            public void run() {
                mAsyncTask = daldaVexService.verifyEmailCode(mEtInput.getInputText(), mData.getOtpId(), new ApiCallback<OtpScreenResponse>(this, getContext(), navigationHandler, errorDialogHandler) {
                    @Override
                    public void onSuccess(OtpScreenResponse response) {
                        super.onSuccess(response);
                        processOtpResponse(response);
                    }

                    // Replaces the callback's error handling by showing the message on the input
                    // field and disabling confirm. The button comes back only when the field next
                    // reports itself valid.
                    @Override
                    public void onError(ApiError error) {
                        mEtInput.showError(error.getMessage());
                        mButton.setEnabled(false);
                    }
                });
            }
        }.run();
    }

    /**
     * Action 3: sends the do-not-insure choice. On OK it opens DaldaVexFragment built with 0
     * rather than showing a dialog.
     */
    private void sendDoNotInsure() {
        new Task() {
            @Override
            public void run() {
                mAsyncTask = daldaVexService.sendDoNotInsureAfterOtp(new ApiCallback<OtpScreenResponse>(this, getContext(), navigationHandler, errorDialogHandler) {
                    @Override
                    public void onSuccess(OtpScreenResponse response) {
                        super.onSuccess(response);
                        cacheClearer.clearTasCache();

                        if (response.getStatusCode() == ResultCode.SMS_OTP_REQUIRED.getCode() || response.getStatusCode() == ResultCode.EMAIL_OTP_REQUIRED.getCode()) {
                            mData = response.getOtpScreen();
                            resetOtpView();
                        } else if (response.getStatusCode() == ResultCode.OK.getCode()) {
                            navigationListener.openFragment(DaldaVexFragment.newInstance(0));
                        }
                    }
                });
            }
        }.run();
    }

    /**
     * Asks for a new email code for the current OTP id. On success it reveals the confirmation
     * text and fills it with the server's message. resetOtpView hides that text again.
     */
    private void sendEmailCode() {
        new Task() {
            @Override
            public void run() {
                mAsyncTask = daldaVexService.requestEmailCode(mData.getOtpId(), new ApiCallback<AuthStatusResponse>(this, getContext(), navigationHandler, errorDialogHandler) {
                    @Override
                    public void onSuccess(AuthStatusResponse response) {
                        super.onSuccess(response);
                        mTvCodeSuccessfullySent.setVisibility(View.VISIBLE);
                        mTvCodeSuccessfullySent.setText(response.getMessage());
                    }
                });
            }
        }.run();
    }

    /**
     * SMS counterpart of sendEmailCode, using the same current OTP id and the same confirmation
     * text.
     */
    private void sendSmsCode() {
        new Task() {
            @Override
            public void run() {
                mAsyncTask = daldaVexService.requestSmsCode(mData.getOtpId(), new ApiCallback<AuthStatusResponse>(this, getContext(), navigationHandler, errorDialogHandler) {
                    @Override
                    public void onSuccess(AuthStatusResponse response) {
                        super.onSuccess(response);
                        mTvCodeSuccessfullySent.setVisibility(View.VISIBLE);
                        mTvCodeSuccessfullySent.setText(response.getMessage());
                    }
                });
            }
        }.run();
    }

    /**
     * Same flow as verifyEmailOtp but against the SMS endpoint, including the inline error and the
     * disabled button.
     */
    private void verifySmsCode() {
        new Task() {
            @Override
            public void run() {
                mAsyncTask = daldaVexService.verifySmsCode(mEtInput.getInputText(), mData.getOtpId(), new ApiCallback<OtpScreenResponse>(this, getContext(), navigationHandler, errorDialogHandler) {
                    @Override
                    public void onSuccess(OtpScreenResponse response) {
                        super.onSuccess(response);
                        processOtpResponse(response);
                    }

                    @Override
                    public void onError(ApiError error) {
                        mEtInput.showError(error.getMessage());
                        mButton.setEnabled(false);
                    }
                });
            }
        }.run();
    }

    /**
     * Action 5: sends the contract owner and the traveler list, with the same OK and OTP-required
     * handling as submitPolicyholderInfo.
     */
    private void submitTravelers() {
        new Task() {
            @Override
            public void run() {
                mAsyncTask = daldaVexService.submitTravelerDetails(mContractOwner, mTravelers, new ApiCallback<OtpScreenResponse>(this, getContext(), navigationHandler, errorDialogHandler) {
                    @Override
                    public void onSuccess(OtpScreenResponse response) {
                        super.onSuccess(response);
                        cacheClearer.clearTasCache();

                        if (response.getStatusCode() == ResultCode.OK.getCode()) {
                            navigationHandler.showMessageDialog(getContext(), response.getMessage(), getString(2132019306),
                                    response.getDescription(), MessageType.SUCCESS, NavigationTarget.TRAVEL_ASSISTANCE_HOME_CLEAR_BACKSTACK, true);
                        } else if (response.getStatusCode() == ResultCode.SMS_OTP_REQUIRED.getCode() || response.getStatusCode() == ResultCode.EMAIL_OTP_REQUIRED.getCode()) {
                            mData = response.getOtpScreen();
                            resetOtpView();
                        }
                    }
                });
            }
        }.run();
    }

    // Runs the operation that the confirmed code was requested for
    private void dispatchAction() {
        switch (mActionType) {
            case 1:
                submitPolicyholderInfo();
                break;
            case 2:
                deactivateDaldaVex();
                break;
            case 3:
                sendDoNotInsure();
                break;
            case 4:
                submitPolicyholderInfoAndGoBack();
                break;
            case 5:
                submitTravelers();
                break;
        }
    }

    /**
     * Handles the verification reply. OK starts the queued operation; an OTP-required status moves
     * the screen to a further code step.
     */
    private void processOtpResponse(OtpScreenResponse response) {
        mEtInput.refreshState();

        if (response.getStatusCode() == ResultCode.OK.getCode()) {
            dispatchAction();
        } else if (response.getStatusCode() == ResultCode.SMS_OTP_REQUIRED.getCode() || response.getStatusCode() == ResultCode.EMAIL_OTP_REQUIRED.getCode()) {
            mData = response.getOtpScreen();
            // This is the only place where the channel changes after creation. For example, a
            // reply carrying the email OTP-required code here makes later confirm and resend taps
            // use the email endpoints. Operation replies in the request methods update mData but
            // leave the channel as it was.
            mStatusCode = response.getStatusCode();
            resetOtpView();
        }
    }

    /**
     * Clears the entered code, hides the resend confirmation and relabels every text from mData,
     * so mData must be non-null here.
     */
    private void resetOtpView() {
        mEtInput.setInputText("");
        mTvCodeSuccessfullySent.setVisibility(View.GONE);
        mTvTitle.setText(mData.getTitle());
        mTvSubTitle.setText(mData.getSubtitle());
        mEtInput.setTitleText(mData.getInputLabel());
        mTvDidNotReceive.setText(mData.getText());
        mTvSendAgain.setText(mData.getResendLabel());
        mButton.setText(mData.getConfirmBtnLabel());
    }

    private void attachInputListener() {
        mEtInput.setOnInputTextStateChangeListener(onInputTextStateChangeListener);
    }

    private void injectDependencies() {
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    /**
     * Factory for operations that need no extra payload. Policyholder and traveler fields stay
     * null because their keys are never written.
     */
    public static DaldaVexOTPConfirmationFragment newInstance (OtpScreen otpScreen, int actionType, int statusCode) {
        Bundle data = new Bundle();
        data.putSerializable(TAS_ACTIVATION_RESULT_ARGS, otpScreen);
        data.putInt(ACTION_TYPE, actionType);
        data.putInt(STATUS_CODE, statusCode);

        final DaldaVexOTPConfirmationFragment fragment = new DaldaVexOTPConfirmationFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Factory for the policyholder operations. The list is copied into an ArrayList so it can be
     * stored as Serializable; a null list throws NullPointerException in that copy.
     */
    public static DaldaVexOTPConfirmationFragment newPolicyholderInstance (PolicyholderEmailField email, List<PolicyholderAttribute> attributes, OtpScreen otpScreen, int actionType, int statusCode) {
        Bundle data = new Bundle();
        data.putSerializable(TAS_ACTIVATION_RESULT_ARGS, otpScreen);
        data.putInt(ACTION_TYPE, actionType);
        data.putSerializable(POLICYHOLDER_ATTRIBUTES, new ArrayList<>(attributes));
        data.putSerializable(EMAIL_ATTRIBUTE, email);
        data.putInt(STATUS_CODE, statusCode);

        final DaldaVexOTPConfirmationFragment fragment = new DaldaVexOTPConfirmationFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Factory for traveler submission. It copies the list the same way, so travelers must be
     * non-null.
     */
    public static DaldaVexOTPConfirmationFragment newContractInstance (Traveler contractOwner, List<Traveler> travelers, OtpScreen otpScreen, int actionType, int statusCode) {
        Bundle data = new Bundle();
        data.putSerializable(TAS_ACTIVATION_RESULT_ARGS, otpScreen);
        data.putInt(ACTION_TYPE, actionType);
        data.putSerializable(CONTRACT_OWNER, contractOwner);
        data.putSerializable(TRAVELERS, new ArrayList<>(travelers));
        data.putInt(STATUS_CODE, statusCode);

        final DaldaVexOTPConfirmationFragment fragment = new DaldaVexOTPConfirmationFragment();
        fragment.setArguments(data);
        return fragment;
    }
	
	@Override
	public String getScreenName() {
		return getString(2132020836);
	}

	/**
	 * Prefers the screen name sent with the current code screen and falls back to a fixed string
	 * resource before any data is loaded.
	 */
	@Override
	public String getTitle() {
        if (mData != null) {
            return mData.getScreenName();
        }

		return getString(2132020841);
	}

	@Override
	public boolean isRootScreen() {
		return true;
	}
	
	/**
	 * Restores every field from the arguments. Keys that a given factory never wrote come back as
	 * null, or 0 for the int values.
	 */
	@Override
	public void onPrepareData() {
        if (getArguments() != null) {
            mData = (OtpScreen) getArguments().getSerializable(TAS_ACTIVATION_RESULT_ARGS);
            mActionType = getArguments().getInt(ACTION_TYPE);
            mStatusCode = getArguments().getInt(STATUS_CODE);
            mPolicyholderAttributes = (List<PolicyholderAttribute>) getArguments().getSerializable(POLICYHOLDER_ATTRIBUTES);
            mEmail = (PolicyholderEmailField) getArguments().getSerializable(EMAIL_ATTRIBUTE);
            mContractOwner = (Traveler) getArguments().getSerializable(CONTRACT_OWNER);
            mTravelers = (List<Traveler>) getArguments().getSerializable(TRAVELERS);

            // Runs after mData is assigned, because getTitle reads it.
            updateActivityTitle();
        }

        // Called even without arguments, which relies on mData having been set before.
        resetOtpView();
	}

    /**
     * Fills the field with the code extracted from the SMS. A non-empty code also disables the
     * resend link, so a second code is not requested for one that arrived.
     */
    @Override
    public void onSmsReceived(String message) {
        String input = FormatUtils.extractSmsCode(message);

        mEtInput.setInputText(input);

        if (!input.isEmpty()) {
            mTvSendAgain.setEnabled(false);
        }
    }

    /**
     * Confirmation goes to the email check only when the stored status is exactly the email
     * OTP-required code. Every other value, including 0, uses SMS.
     */
    @OnClick(R.id.btn)
    void onConfirmActivationClicked () {
        if (mStatusCode == ResultCode.EMAIL_OTP_REQUIRED.getCode()) {
            verifyEmailOtp();
        } else {
            verifySmsCode();
        }
    }

    /**
     * The receiver is created once here but only registered while the fragment is resumed. The SMS
     * retriever starts only if a context is available.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        injectDependencies();

        mSmsBroadcastReceiver = new SmsRetrievedReceiver(this);

        if (getContext() != null) {
            SmsRetrieverStarter.startRetriever(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound before the early return below, so onDestroyView can always unbind.
        final View rootView = inflater.inflate(2131558647, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);

        // Skipping here leaves the input listener unattached and the fields unloaded. This happens
        // only when content should not load and the host is not MainActivity.
        if (!shouldLoadContent() && !(getActivity() instanceof MainActivity)) {
            return rootView;
        }

        // OR-ing the flag adds the underline while keeping the link's existing paint flags.
        mTvSendAgain.setPaintFlags(mTvSendAgain.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        attachInputListener();

        onPrepareData();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cancels the last request so its callback does not run against a destroyed fragment.
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Releases the views bound in onCreateView before the view hierarchy goes away.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The flag is cleared even when there is no activity to unregister from, so the next
        // onResume registers again.
        if (mIsSmsReceiverRegistered) {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(mSmsBroadcastReceiver);
            }

            mIsSmsReceiverRegistered = false;
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            // Listens for the retriever's broadcast with the shared filter. A matching message
            // reaches onSmsReceived through the receiver built in onCreate.
            ContextCompat.registerReceiver(getActivity(), mSmsBroadcastReceiver, SmsRetrieverStarter.RETRIEVER_INTENT_FILTER, ContextCompat.RECEIVER_EXPORTED);
        }

        mIsSmsReceiverRegistered = true;
    }

    @OnClick(R.id.tv_send_again)
    void onSendAgainClicked () {
        // Resend follows the same channel rule as confirm: the email code only for the email
        // OTP-required status, otherwise SMS.
        if (mStatusCode == ResultCode.EMAIL_OTP_REQUIRED.getCode()) {
            sendEmailCode();
        } else {
            sendSmsCode();
        }
    }
}
