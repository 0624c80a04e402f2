/*
 * Error panel for the web screen. It inflates its layout into itself, and once inflation finishes
 * it finds its children. It wires one button to open Wi-Fi settings and a toggle that shows or
 * hides the error details, then applies a bundled font to every text view and button.
 * OpenIdWebFragment drives reloads through the spinner and retry button returned here, and
 * setErrorMessage fills the short and detailed texts.
 */
package bg.telenor.myopenid.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sdk.Ids;
import sdk.Layouts;
import sdk.Strings;

public class WebErrorView extends RelativeLayout {
	private TextView errorText;
	private TextView errorTitleText;
	private TextView errorCheckNetworkText;
	private Button tryAgain;
	private View loadingSpinner;
	private Button networkSettingsButton;

	private TextView errorDetails;
	private Button showMoreToggle;

	/**
	 * Only the XML constructor exists, so this view must be declared in a layout; its fields are
	 * filled later, in onFinishInflate.
	 */
	public WebErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		View.inflate(getContext(), Layouts.webErrorView, this);
	}

	private void applyTypeface() {
		// One Typeface is created and shared by all views; createFromAsset throws if the asset
		// path is missing.
		final Typeface font = getYettelRegularFont();
		errorText.setTypeface(font);
		errorTitleText.setTypeface(font);
		errorCheckNetworkText.setTypeface(font);
		tryAgain.setTypeface(font);
		networkSettingsButton.setTypeface(font);

		errorDetails.setTypeface(font);
		showMoreToggle.setTypeface(font);
	}

	private Typeface getYettelRegularFont() {
		return Typeface.createFromAsset(getContext().getAssets(), "fonts/yettel_regular.ttf");
	}

	/**
	 * Null arguments become empty text. The fields are set in onFinishInflate, so this must not be
	 * called before then.
	 */
	public void setErrorMessage(String shortError, String trace) {
		errorText.setText(shortError == null ? "" : shortError);
		errorDetails.setText(trace == null ? "" : trace);
	}

	public View getLoadingSpinner() {
		return loadingSpinner;
	}

	public Button getTryAgainButton() {
		return tryAgain;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		errorText = findViewById(Ids.errorText);
		errorTitleText = findViewById(Ids.errorTitleText);
		errorCheckNetworkText = findViewById(Ids.errorCheckNetworkText);
		loadingSpinner = findViewById(Ids.loadingSpinner);
		tryAgain = findViewById(Ids.tryAgain);

		networkSettingsButton = findViewById(Ids.networkSettingsButton);
		networkSettingsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
				getContext().startActivity(i);
			}
		});

		errorDetails = findViewById(Ids.errorDetails);
		showMoreToggle = findViewById(Ids.showMoreToggle);
		// ORs the underline flag into the existing paint flags, so the other flags are kept.
		showMoreToggle.setPaintFlags(showMoreToggle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		showMoreToggle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// visibility holds the new state: if the details were VISIBLE it becomes GONE, so
				// the label switches to the show-more text.
				final int visibility = errorDetails.getVisibility() == VISIBLE ? GONE : VISIBLE;
				errorDetails.setVisibility(errorDetails.getVisibility() == VISIBLE ? GONE : VISIBLE);
				showMoreToggle.setText(visibility != VISIBLE ? Strings.showMore : Strings.showLess);
			}
		});

		// Runs last, after every field has been found, because it dereferences each one.
		applyTypeface();
	}
}
