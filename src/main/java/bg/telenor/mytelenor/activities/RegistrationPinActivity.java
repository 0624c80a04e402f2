package bg.telenor.mytelenor.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.ws.TelenorApi;
import auth.AuthStatusResponse;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;
import tasks.ApiCallback;
import tasks.Task;

/**
 * Asks for the customer's PIN when the backend requires it. The PIN is sent to the backend; once it
 * is accepted the screen closes with RESULT_PIN_ACCEPTED, which has the caller run the refused call
 * again.
 */
public class RegistrationPinActivity extends BaseActivity {

    /**
     * The result BaseActivity waits for before it runs the stored call again.
     */
    public static final int RESULT_PIN_ACCEPTED = 10;

    private static final int PIN_LENGTH = 4;

    protected TelenorApi telenorApi;
    protected ErrorHandler errorHandler;
    protected CustomerManager pinCustomerManager;

    private EditText pinInput;
    private TextView errorText;
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().getBaseComponent().inject(this);
        setContentView(R.layout.activity_pin_entry);

        ((TextView) findViewById(R.id.pin_title)).setText(R.string.pin_required_title);
        pinInput = findViewById(R.id.pin_input);
        errorText = findViewById(R.id.pin_error);
        confirmButton = findViewById(R.id.pin_confirm_button);

        // The backend's reason for asking, when it gave one, is shown above the input.
        final String message = getIntent().getStringExtra("error_message");
        if (!TextUtils.isEmpty(message)) {
            errorText.setText(message);
            errorText.setVisibility(View.VISIBLE);
        }

        confirmButton.setEnabled(false);
        pinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmButton.setEnabled(s.length() == PIN_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        confirmButton.setOnClickListener(v -> sendPin(pinInput.getText().toString()));
    }

    private void sendPin(final String pin) {
        new Task() {
            @Override
            public void run() {
                telenorApi.sendPin(pin, new ApiCallback<AuthStatusResponse>(this, RegistrationPinActivity.this, dialogNavigator, errorHandler) {
                    @Override
                    public void onSuccess(AuthStatusResponse response) {
                        super.onSuccess(response);
                        setResult(RESULT_PIN_ACCEPTED);
                        finish();
                    }
                });
            }
        }.run();
    }
}
