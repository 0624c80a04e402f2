/*
 * Shows a small menu whose two text rows open further screens through navigationListener: one
 * opens StoredCardsFragment and the other opens CustNumListFragment. onCreateView inflates the
 * layout, runs component injection, then finds both rows and attaches their listeners. The screen
 * loads no data of its own.
 */
package bg.telenor.mytelenor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dashboard.CustNumListFragment;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

public class PaymentSettingsFragment extends BaseFragment {

	private CustomFontTextView paymentMethodTextView;
	private CustomFontTextView customerNumbersTextView;

	/**
	 * Each tap builds a new StoredCardsFragment, which starts its own card request when its view
	 * is created.
	 */
	private View.OnClickListener paymentMethodsListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			navigationListener.openFragment(new StoredCardsFragment());
		}
	};

	private View.OnClickListener customerNumbersListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			navigationListener.openFragment(new CustNumListFragment());
		}
	};

	@Override
	public String getTitle() {
		return getContext().getString(R.string.payment_settings_title);
	}

	@Override
	public boolean isRootScreen() {
		return true;
	}

	@Override
	public void onPrepareData() {

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_payment_settings, container, false);
		// Injection runs on every view creation here, not in a constructor.
		BaseApplication.getInstance().getBaseComponent().inject(this);

		bindViews(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * findViewById results are used without null checks, so both IDs must exist in
	 * fragment_payment_settings.
	 */
	private void bindViews(View view) {
		paymentMethodTextView = view.findViewById(R.id.payment_methods);
		customerNumbersTextView = view.findViewById(R.id.customer_numbers);

		setClickListeners();
	}

	private void setClickListeners() {
		paymentMethodTextView.setOnClickListener(paymentMethodsListener);
		customerNumbersTextView.setOnClickListener(customerNumbersListener);
	}

	@Override
	public String getScreenName() {
		return getContext().getString(R.string.visit_screen_payment_settings_title);
	}
}
