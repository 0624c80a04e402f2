/*
 * Lets a signed-in user enter a new PIN twice and store it. onCreate injects the session; without
 * a session id and a user id it opens the splash screen and closes the task's activities.
 * Otherwise it builds the views, wires the listeners and focuses the first field with the keyboard
 * shown. Both fields share one watcher that hides the error and enables saving only when each
 * field holds four characters. Saving stores the PIN through preferencesManager when the two
 * entries match, or else shows the error. initViews must run before setupListeners, because the
 * listeners use the fields it fills.
 */
package bg.telenor.mytelenor.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import javax.inject.Inject;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.data.UserSession;

import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;
import com.evrerex.ui.uilibrary.views.moving.hint.MovingHintInputNumberPassword;

public class ChangePinActivity extends BaseActivity {

	private MovingHintInputNumberPassword enterPinEditText;

	private MovingHintInputNumberPassword confirmPinEditText;

	private CustomFontTextView textViewErrorMessage;

	private CustomFontButton buttonSavePin;

	private ScrollView scrollView;

	@Inject
	protected UserSession userSession;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must happen before userSession is read just below.
		BaseApplication.getInstance().getComponent().inject(this);

		// Without an active session the user is sent back to the splash screen
		if (this.userSession.getSessionId() == null || this.userSession.getUserId() == null) {
			Intent startSplash = new Intent(this, SplashScreenActivity.class);
			startActivity(startSplash);
			// finishAffinity closes this activity and the ones below it in the same task, so back
			// cannot return to this screen.
			finishAffinity();
		} else {
			setContentView(R.layout.activity_change_pin);
			initViews();
			setupListeners();
			// Posting defers the focus and keyboard request until the field is attached and laid
			// out.
			enterPinEditText.post(new Runnable() {
				@Override
				public void run() {
					enterPinEditText.getValueEditText().requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.showSoftInput(enterPinEditText.getValueEditText(), InputMethodManager.SHOW_FORCED);
				}
			});
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's home arrow acts as back; true is returned for every item, so all menu
		// selections are consumed here.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return true;
	}

	private void setupListeners() {

		final TextWatcher errorHandlerTextWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				textViewErrorMessage.setVisibility(View.GONE);
				updateSaveButtonState();

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};

		ViewTreeObserver vto = getWindow().getDecorView().getViewTreeObserver();

		if (vto.isAlive()) {
			// On each global layout pass, for example when the keyboard resizes the window, the
			// form scrolls to the bottom of its content so the lower part of the form stays
			// visible.
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Guards getChildAt(0) against an empty scroll view.
					if (scrollView.getChildCount() > 0) {
						scrollView.scrollTo(0, scrollView.getChildAt(0).getBottom());
					}
				}
			});
		}

		confirmPinEditText.addTextWatcher(errorHandlerTextWatcher);
		enterPinEditText.addTextWatcher(errorHandlerTextWatcher);
		buttonSavePin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The button is enabled only at four characters each, so this compares two
				// four-character strings; "1234" against "1243" shows the error instead of saving.
				if (enterPinEditText.getText().equals(confirmPinEditText.getText())) {
					preferencesManager.savePin(confirmPinEditText.getText());
					textViewErrorMessage.setVisibility(View.GONE);
					onBackPressed();
				} else {
					textViewErrorMessage.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	// The PIN can be saved only when both fields hold four digits
	private void updateSaveButtonState() {
		buttonSavePin.setEnabled(confirmPinEditText.getText().length() == 4 && enterPinEditText.getText().length() == 4);
	}

	@Override
	protected boolean isBackButtonEnabled() {
		return true;
	}

	private void initViews() {
		Toolbar toolbar = findViewById(R.id.toolbar_change_pin_activity);
		if (toolbar != null) {
			setSupportActionBar(toolbar);

			if (getSupportActionBar() != null) {
				getSupportActionBar().b(true);
				getSupportActionBar().c(false);
				getSupportActionBar().a(false);
			}
		}
		CustomFontTextView tvTitle = findViewById(R.id.toolbar_title);
		if (tvTitle != null) {
			tvTitle.setText(R.string.new_pin_code);
		}
		buttonSavePin = findViewById(R.id.save_pin_button);
		enterPinEditText = findViewById(R.id.enter_pin_text_view);
		confirmPinEditText = findViewById(R.id.confirm_pin_text_view);
		textViewErrorMessage = findViewById(R.id.error_text_view);
		scrollView = findViewById(R.id.change_pin_scroll_view);

		// Sets the starting state: disabled while either field holds other than four characters.
		updateSaveButtonState();
	}

}
