package bg.telenor.mytelenor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.LogoutManager;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;

/**
 * The app lock: asks for the device PIN when the app comes back from the background. Too many wrong
 * PINs log the customer out.
 */
public class EnterSecurityPinActivity extends BaseActivity {

    /**
     * Wrong PINs allowed before the customer is logged out.
     */
    static final int MAX_WRONG_PINS = 3;

    protected CustomerManager pinCustomerManager;
    protected ErrorHandler errorHandler;
    protected LogoutManager pinLogoutManager;

    private EditText pinInput;
    private TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().getBaseComponent().inject(this);
        setContentView(R.layout.activity_pin_entry);

        ((TextView) findViewById(R.id.pin_title)).setText(R.string.pin_unlock_title);
        pinInput = findViewById(R.id.pin_input);
        errorText = findViewById(R.id.pin_error);
        final Button confirmButton = findViewById(R.id.pin_confirm_button);
        confirmButton.setOnClickListener(v -> checkPin(pinInput.getText().toString()));
    }

    private void checkPin(final String pin) {
        if (pin.equals(sharedPreferencesManager.getDevicePin())) {
            sharedPreferencesManager.setWrongPinCounter(0);
            finish();
            return;
        }

        final int wrongPins = sharedPreferencesManager.getWrongPinCounter() + 1;
        sharedPreferencesManager.setWrongPinCounter(wrongPins);
        pinInput.setText("");

        if (wrongPins >= MAX_WRONG_PINS) {
            // The lock cannot be passed any more: the PIN is dropped and the customer logged out.
            sharedPreferencesManager.setWrongPinCounter(0);
            sharedPreferencesManager.clearPin();
            pinLogoutManager.logout(this, dialogNavigator, errorHandler, this::openRegistration);
        } else {
            errorText.setText(getString(R.string.pin_wrong_attempts_left, MAX_WRONG_PINS - wrongPins));
            errorText.setVisibility(View.VISIBLE);
        }
    }

    private void openRegistration() {
        final Intent intent = new Intent(this, ComposeRegistrationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The lock cannot be left by going back; the app closes instead.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
