/*
 * Shows a confirmation screen that opens the phone dialer with a configured number when first
 * created, then waits for the user. The confirm button finishes with SdkStatus.OK and a cancel
 * request finishes with SdkStatus.USER_CANCELED. Both go through the inherited
 * finishWithProfileSetup with the same null data and flags, so only the status differs.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalnevel.lib.utils.IdentificationTypes.SdkStatus;

public class ConfirmationFragment extends BaseScreenFragment {
    private void onConfirmClicked(View v) {
        finishWithOk();
    }

    private void finishWithCancel() {
        finishWithProfileSetup(SdkStatus.USER_CANCELED, null, null, null, null, null,
                false, true);
    }

    @Override
    public void onCancelRequested() {
        finishWithCancel();
    }

    public void finishWithOk() {
        finishWithProfileSetup(SdkStatus.OK, null, null, null, null, null,
                false, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ready = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_confirmation, container, false);

        // Opens the dialer with the configured number when the screen is first shown
        if (savedInstanceState == null) {
            // ACTION_DIAL only prefills the dialer, so no call is placed without the user.
            // Skipping this on restore stops a rotation from opening the dialer again.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(AppConfig.SUPPORT_PHONE_URI));
            startActivity(intent);
        }

        Button btnConfirm = v.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(v1 -> onConfirmClicked(v1));

        return v;
    }
}
