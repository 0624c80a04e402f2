/*
 * Opens a one-time identification session on the server when the fragment is created. After the
 * user taps start and grants camera permission, it moves on to OneTimeIdentificationFragment with
 * the session's id, token and reference. newInstance packs the request data and vendor number into
 * arguments, and onCreate unpacks them and calls startOneIdentification, whose reply fills
 * onetimeId, authToken and referenceId. The country and language lists are fetched only when
 * CountryRegistry is empty. Cancelling asks the server to cancel with the same id and token, then
 * finishes with a user-cancelled result whatever the reply.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.jalnevel.lib.utils.IdentificationResults;
import com.jalnevel.lib.utils.IdentificationTypes;

import java.util.ArrayList;
import yb.ApiClient;

public class IdentificationFragment extends BaseScreenFragment {

    private SessionData2 requestData;
    private String vendorNumber;
    private int onetimeId;
    private String authToken;
    private String referenceId;

    /**
     * The two keys must match the ones onCreate reads.
     */
    public static IdentificationFragment newInstance(SessionData2 requestData, String vendorNumber) {
        IdentificationFragment fragment = new IdentificationFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_REQUEST_DATA_OBJECT", requestData);
        args.putSerializable("VENDOR_NUMBER", vendorNumber);
        fragment.setArguments(args);
        return fragment;
    }

    private void onStartButtonClick(View view) {
        onStartClicked();
    }

    private void handleCameraPermission(Boolean isGranted) {
        if (isGranted) {
            proceedWithCamera();
        } else {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                showMessage(getString(R.string.B5));
            }
        }
    }

    /**
     * The reply is not inspected. The screen always finishes with SdkStatus OK and the
     * user-cancelled reason. It uses the referenceId from the start reply, which is still null if
     * that reply never succeeded.
     */
    private void onCancelResponse(ServerResponse response) {
        finishWithIdentificationResult(
                IdentificationTypes.SdkStatus.OK,
                IdentificationResults.unsuccessWithReason(
                        IdentificationTypes.IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_USER_CANCELED_PROCESS,
                        requestData.getName(),
                        referenceId
                )
        );
    }

    private void onCancelButtonClick(View view) {
        cancelIdentification();
    }

    private final ActivityResultLauncher<String> cameraPermissionLauncher;

    public IdentificationFragment() {
        cameraPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                this::onCameraPermissionResult
        );
    }

    private void onCameraPermissionResult(Boolean isGranted) {
        // Handling is deferred by 100 ms through a Handler on the current thread's looper.
        new Handler().postDelayed(() -> handleCameraPermission(isGranted), 100);
    }

    private void handleCountriesResponse(ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        // On success both lists go into shared singletons before identification starts. On failure
        // the error dialog carries the referenceId already received.
        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            CountryRegistry.getInstance().setItems((ArrayList) response.getData().get("countries"));
            LanguageManager.getInstance().setLanguages((ArrayList) response.getData().get("languages"));
            startIdentification();
        } else {
            showErrorCodeDialog(response.getCode(), false, false, requestData.getName(), referenceId);
        }
    }

    private void handleIdentificationResponse(ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        // A 200 reply fills the three values that startIdentification and cancelIdentification
        // later send. A 495 reply ends the flow as service not enabled. Any other code shows an
        // error dialog with an empty reference.
        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            // The cast from Object unboxes an Integer, so the id must arrive as one.
            onetimeId = (int) response.getData().get("onetimeIdentificationID");
            authToken = (String) response.getData().get("authToken");
            referenceId = (String) response.getData().get("referenceID");
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE495){
            finishWithIdentificationResult(
                    IdentificationTypes.SdkStatus.OK,
                    IdentificationResults.unsuccessWithReason(
                            IdentificationTypes.IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_SERVICE_NOT_ENABLED,
                            requestData.getName(),
                            referenceId
                    )
            );
        } else {
            showErrorCodeDialog(response.getCode(), false, true, requestData.getName(), "");
        }
    }

    private void onStartClicked() {
        checkCameraPermission();
    }

    private void checkCameraPermission() {
        // When permission is already granted the flow goes straight on. Otherwise the answer comes
        // back through onCameraPermissionResult.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            proceedWithCamera();
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    private void cancelIdentification() {
        // If the start reply has not arrived or failed, authToken is still null and onetimeId is
        // 0, and those are the values sent.
        ApiClient.getInstance(getActivity()).cancelOneIdentification(authToken, onetimeId, this::onCancelResponse);
    }

    private void startIdentification() {
        openFragment(OneTimeIdentificationFragment.newInstance(onetimeId, authToken, requestData.getName(), referenceId, requestData.getLevel()));
    }

    private void proceedWithCamera() {
        // CountryRegistry is shared, so once the lists are loaded, later identifications skip the
        // fetch. The loading dialog shown here is dismissed in handleCountriesResponse.
        if (!CountryRegistry.getInstance().getItems().isEmpty()) {
            startIdentification();
        } else {
            LoadingDialogManager.getInstance().showLoading();
            ApiClient.getInstance(getActivity()).getCountries(this::handleCountriesResponse);
        }
    }

    @Override
    public void onCancelRequested() {
        cancelIdentification();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ready = true;
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        if (getArguments() != null) {
            if (getArguments().containsKey("KEY_REQUEST_DATA_OBJECT")) {
                requestData = (SessionData2) getArguments().getSerializable("KEY_REQUEST_DATA_OBJECT");
            }
            if (getArguments().containsKey("VENDOR_NUMBER")) {
                vendorNumber = getArguments().getString("VENDOR_NUMBER");
            }
        }

        // The session starts in onCreate, before the view exists. requestData comes only from the
        // arguments, so without them a null is sent. handleIdentificationResponse dismisses this
        // loading dialog.
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(getActivity()).startOneIdentification(requestData, vendorNumber, this::handleIdentificationResponse);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_identification, container, false);

        Button tutorialButton = rootView.findViewById(R.id.y1);
        Button cancelButton = rootView.findViewById(R.id.E);
        tutorialButton.setOnClickListener(this::onStartButtonClick);
        cancelButton.setOnClickListener(this::onCancelButtonClick);

        ImageView tutorialImage = rootView.findViewById(R.id.b2);
        setImageFromResource(tutorialImage, AppSettings.getInstance().getScanInstructionsImage());

        TextView tutorialTextView = rootView.findViewById(R.id.X0);
        // The four instruction strings are numbered 1 to 4 and separated by blank lines.
        tutorialTextView.setText(String.format("1. %s\n\n2. %s\n\n3. %s\n\n4. %s",
                getString(R.string.L3), getString(R.string.M3),
                getString(R.string.N3), getString(R.string.O3)));

        return rootView;
    }
}
