package bg.telenor.mytelenor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.core2.CustomerManager;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;

/**
 * Asks for the PIN set on this device before it may be changed; closes with RESULT_OK once the
 * entered PIN matches the stored one.
 */
public class ConfirmPinActivity extends BaseActivity {

    protected CustomerManager pinCustomerManager;

    private EditText pinInput;
    private TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().getBaseComponent().inject(this);

        // Without a loaded customer the user is sent back to the splash screen.
        if (pinCustomerManager.getCustomer() == null) {
            startActivity(new Intent(this, SplashScreenActivity.class));
            finishAffinity();
            return;
        }

        setContentView(R.layout.activity_pin_entry);
        ((TextView) findViewById(R.id.pin_title)).setText(R.string.pin_confirm_title);
        pinInput = findViewById(R.id.pin_input);
        errorText = findViewById(R.id.pin_error);
        final Button confirmButton = findViewById(R.id.pin_confirm_button);
        confirmButton.setOnClickListener(v -> checkPin(pinInput.getText().toString()));
    }

    private void checkPin(final String pin) {
        if (pin.equals(sharedPreferencesManager.getDevicePin())) {
            setResult(RESULT_OK);
            finish();
        } else {
            errorText.setText(R.string.pin_wrong);
            errorText.setVisibility(View.VISIBLE);
            pinInput.setText("");
        }
    }
}
