/*
 * Loads one backend response and builds a screen from it: a description, a single-choice list of
 * options, an action button and a list of details. onCreateView binds the views and, when
 * shouldLoadContent allows it, starts the request. The success callback stores the result in
 * mResult, and populateResult fills every view from it. The selected option, held in mRadioItems
 * and mSelectedRadioItem, decides the button's title and where a tap on it navigates. onDestroy
 * cancels the pending request and releases the bound views.
 */
package bg.telenor.mytelenor.fragments;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ServiceAdapter2;
import app.analytics.AnalyticsTracker;
import app.ws.TelenorApi;
import app.ui.cashin.ActivationDrabeVioOptionAdapter;
import errors.ApiError;
import errors.ServerError;
import app.core2.CacheClearer;
import app.core2.ErrorHandler;
import app.core2.PageNavigator;
import models.CashInTimeAction;
import models.CashInTimeOption;
import models.CashInTimeResponse;
import tasks.ApiCallback;
import tasks.Task;
import tasks.BackgroundTask;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.ServiceDetail;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import listeners.DrabeVioOptionListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DrabeVioFragment extends BaseFragment {

	/**
	 * Filled by the component injection in the constructor, so it is ready before onCreateView
	 * starts the request.
	 */
	@Inject
	TelenorApi backendFacade;

	@Inject
	ErrorHandler errorManager;

	@Inject
	CacheClearer cacheClearer;

	/**
	 * These view fields are set by ButterKnife.bind in onCreateView and cleared by mUnbinder in
	 * onDestroy.
	 */
	@BindView(R.id.description)
	CustomFontTextView mDescriptionTextView;
	@BindView(R.id.option_recycler_view)
	RecyclerView mOptionsRecyclerView;
	@BindView(R.id.btn_select_sim)
	CustomFontButton mActionButton;
	@BindView(R.id.recycler_separator)
	View mRecyclerSeparator;
	@BindView(R.id.cash_in_time_details_recycler_view)
	RecyclerView mDetailsRecyclerView;

	/**
	 * Given to the options adapter, so a tap on any row reaches onOptionSelected.
	 */
	private DrabeVioOptionListener activationDrabeVioOptionListener = new DrabeVioOptionListener() {
		@Override
		public void onOptionClicked(CashInTimeOption option) {
			onOptionSelected(option);
		}
	};
	/**
	 * Kept only so that onDestroy can cancel a request that is still running.
	 */
	private BackgroundTask<?> mDrabeVioAsyncTask;
	private CashInTimeResponse.DrabeVioResult mResult;
	private Unbinder mUnbinder;
	/**
	 * setupOptions replaces this with the response's own list, which the adapter also shows, so
	 * check changes appear after notifyDataSetChanged.
	 */
	private List<CashInTimeOption> mRadioItems = new ArrayList<>();
	/**
	 * Stays null until an option matches the response's selected id or the user taps one.
	 */
	private CashInTimeOption mSelectedRadioItem;
	private String mScreenName;
	private long mLastClickTime = 0;

	public DrabeVioFragment() {
		BaseApplication.getInstance().getBaseComponent().inject(this);
	}

	/**
	 * The order matters: the check flags change first, then every row is redrawn, then the button
	 * is rebound to the new selection's action.
	 */
	private void onOptionSelected(CashInTimeOption option) {
		selectRadioItem(option);
		mOptionsRecyclerView.getAdapter().notifyDataSetChanged();
		updateActionButton();
	}

	/**
	 * Example: a tap at 5000 ms is accepted, one at 5600 ms is dropped (600 < 1000), and one at
	 * 6100 ms is accepted (1100). Only accepted taps move mLastClickTime.
	 */
	private void onActionClicked(CashInTimeAction action, String target, View view) {
		// ignore repeated taps within a second
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
		mLastClickTime = SystemClock.elapsedRealtime();
		AnalyticsTracker.INSTANCE.logClickEventWithParam("cash_in_time_btn", "action", action.getTitle());

		PageNavigator.navigate((MainActivity)getActivity(), new SimpleActionItem(target, action.getActionData()));
	}

	/**
	 * Keeps at most one option checked. Tapping the checked row does nothing. Otherwise the tapped
	 * option turns on, every other item is unchecked by identity (!=) and the tapped one is stored
	 * as selected.
	 */
	private void selectRadioItem(CashInTimeOption option) {
		if (option.isChecked()) return;

		option.toggle();

		for (CashInTimeOption el : mRadioItems) {
			if (el != option) {
				el.setChecked(false);
			} else {
				mSelectedRadioItem = el;
			}
		}
	}

	/**
	 * The separator is only ever made visible here, for a non-empty list. The adapter is still
	 * attached when the list is empty.
	 */
	private void setupDetails(List<ServiceDetail> details) {
		if (details == null) return;

		if (!details.isEmpty()) {
			mRecyclerSeparator.setVisibility(View.VISIBLE);
		}
		ServiceAdapter2 serviceAdapter = new ServiceAdapter2(details, navigationHandler);
		mDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mDetailsRecyclerView.setAdapter(serviceAdapter);
	}

	private void prepareViews() {
	}

	/**
	 * The first option whose id equals the response's selected id is checked and drives the
	 * button. Example: selected id 2 with ids 1, 2, 3 checks the second. If no id matches, nothing
	 * is selected and the button is left as it is.
	 */
	private void setupOptions(List<CashInTimeOption> options) {
		mRadioItems = options;

		// select initial option
		int selectedId = mResult.getSelectedOptionId();
		for (CashInTimeOption option : mRadioItems) {
			if (option.getId() == selectedId) {
				option.setChecked(true);
				mSelectedRadioItem = option;
				updateActionButton();
				break;
			}
		}
		mOptionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mOptionsRecyclerView.setAdapter(new ActivationDrabeVioOptionAdapter(getContext(), activationDrabeVioOptionListener, mRadioItems));
	}

	/**
	 * The listener is cleared before the title is set, so an action without a target shows its
	 * title but ignores taps. A null action leaves the old title and listener in place.
	 */
	private void updateActionButton() {
		CashInTimeAction action = mSelectedRadioItem.getAction();

		if (action != null) {
			mActionButton.setOnClickListener(null);
			mActionButton.setText(action.getTitle());

			String target = action.getTarget();
			if (!TextUtils.isEmpty(target)) {
				mActionButton.setOnClickListener(view -> onActionClicked(action, target, view));
			}
		}
	}

	/**
	 * Html.fromHtml(...).toString() keeps only the text, dropping any formatting. A missing
	 * options or details list leaves that section empty.
	 */
	private void populateResult() {
		mScreenName = mResult.getScreenName();

		String descriptionHtml = mResult.getDescription();
		if (!TextUtils.isEmpty(descriptionHtml)) {
			mDescriptionTextView.setText(Html.fromHtml(descriptionHtml).toString());
		}

		List<CashInTimeOption> options = mResult.getOptions();
		if (options != null) {
			setupOptions(options);
		}

		List<ServiceDetail> details = mResult.getDetails();
		if (details != null) {
			setupDetails(details);
		}
	}

	// BASE FRAGMENT METHODS

	@Override
	public String getTitle() {
		// Falls back to the built-in title until a response supplies a non-empty screen name.
		return TextUtils.isEmpty(mScreenName) ? getString(R.string.cash_in_time) : mScreenName;
	}

	@Override
	public boolean isRootScreen() {
		return true;
	}

	@Override
	public void onPrepareData() {
		// The Task is run at once on the calling thread. Its only job is to start the request and
		// keep the returned handle.
		new Task() {
			@Override
			public void run() {
				mDrabeVioAsyncTask = backendFacade.getDrabeVio(new ApiCallback<CashInTimeResponse>(this, getContext(), navigationHandler, errorManager) {
					@Override
					public void onError(ApiError apiError) {
						super.onError(apiError);
					}

					@Override
					public void onServerError(ServerError serverError) {
						super.onServerError(serverError);
					}

					@Override
					public void onSuccess(CashInTimeResponse response) {
						super.onSuccess(response);
						if (response != null && response.getResult() != null) {
							mResult = response.getResult();
							populateResult();
						}
					}
				});
			}
		}.run();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cash_in_time, container, false);
		mUnbinder = ButterKnife.bind(this, view);

		// The view is still returned with its views bound, but no request is made.
		if (!shouldLoadContent()) return view;

		prepareViews();
		onPrepareData();

		return view;
	}

	@Override
	public void onDestroy() {
		// Passing true allows a running request to be interrupted.
		if (mDrabeVioAsyncTask != null) {
			mDrabeVioAsyncTask.cancel(true);
		}

		mUnbinder.unbind();

		super.onDestroy();
	}

	@Override
	public String getScreenName() {
		return getContext().getString(R.string.visit_screen_cash_in_time_title);
	}
}
