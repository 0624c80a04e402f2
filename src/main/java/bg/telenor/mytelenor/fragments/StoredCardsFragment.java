/*
 * Fetches the user's stored payment cards and shows them as a list, or shows a message when the
 * request fails or the list is empty. onAttach takes the dialog manager from the host activity,
 * and onCreateView then finds the views and starts the request with it. The success callback
 * switches the visible view, keeps the result in cardsResponse and attaches the adapter. Tapping a
 * card opens CardDetailFragment with that card and the whole result.
 */
package bg.telenor.mytelenor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PaymentCardsAdapter;
import app.ws.TelenorApi;
import app.dashboard.CardDetailFragment;
import app.dashboard.MessagesBaseFragment;
import errors.ApiError;
import errors.ServerError;
import app.core2.DialogNavigator;
import app.core2.ErrorHandler;
import tasks.ApiCallback;
import tasks.Task;
import tasks.BackgroundTask;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.views.NoDataView;
import bg.telenor.mytelenor.ws.beans.CardDetails;
import bg.telenor.mytelenor.ws.beans.StoredCardsResponse;

import app.listeners.PaymentCardClickListener;

import java.util.List;

import javax.inject.Inject;

public class StoredCardsFragment extends MessagesBaseFragment {

	/**
	 * Both keys are the class name followed by a suffix, which keeps them distinct from keys used
	 * by other classes.
	 */
	public static final String STORED_CARD_ARGUMENT = StoredCardsFragment.class.getName() + "/STORED_CARD_ARGUMENT";
	public static final String RECURRING_CARD_ARGUMENT = StoredCardsFragment.class.getName() + "/RECURRING_CARD_ARGUMENT";
	private StoredCardsResponse.StoredCards cardsResponse;
	/**
	 * Set in onAttach, which runs before onCreateView passes it to the request callback.
	 */
	private DialogNavigator dialogManager;

	@Inject
	protected ErrorHandler errorManager;

	@Inject
	protected TelenorApi backendFacade;

	private BackgroundTask<?> getStoredCardsAsyncTask;
	private NoDataView noDataView;
	private RecyclerView cardsRecyclerView;

	/**
	 * Reads cardsResponse at tap time; that field is set in the success callback before the
	 * adapter exists.
	 */
	private PaymentCardClickListener onPaymentCardClicked = new PaymentCardClickListener() {

		@Override
		public void onPaymentCardClick(CardDetails cardDetails) {
			navigationListener.openFragment(CardDetailFragment.newInstance(
					cardDetails, cardsResponse));
		}
	};

	public StoredCardsFragment() {
		super();
		BaseApplication.getInstance().getBaseComponent().inject(this);
	}

	@Override
	public String getTitle() {
		return getContext().getString(R.string.stored_cards_title);
	}

	@Override
	public boolean isRootScreen() {
		return true;
	}

	@Override
	public void onPrepareData() {

		// The Task runs at once on the calling thread and only starts the request, keeping its
		// handle for onDestroy.
		new Task() {
			@Override
			public void run() {
				getStoredCardsAsyncTask = backendFacade.getStoredCards(new ApiCallback<StoredCardsResponse>(this, getContext(), dialogManager, errorManager) {
					@Override
					public void onError(ApiError apiError) {
						// Shows the error's own message in the no-data view instead of calling
						// super.onError.
						showErrorState(apiError);
					}

					@Override
					public void onServerError(ServerError serverError) {
						showErrorState(ApiError.fromMessage(getString(R.string.server_error_main)));
					}

					@Override
					public void onSuccess(StoredCardsResponse response) {
						super.onSuccess(response);
						// An empty list shows the fallback message, since showErrorState(null)
						// always uses server_unavailable. The adapter is still set up, just with
						// no rows.
						if (response.getResult().getStoredCardList().isEmpty()) {
							showErrorState(null);
						} else {
							showCards();
						}
						cardsResponse = response.getResult();
						setupCardList(response);
					}
				});
			}
		}.run();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must be a BaseActivity, or this cast throws.
		this.dialogManager = ((BaseActivity) context).getDialogManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_stored_cards, container, false);
		bindViews(view);
		onPrepareData();
		return view;
	}

	@Override
	public void onDestroy() {
		if (this.getStoredCardsAsyncTask != null) {
			this.getStoredCardsAsyncTask.cancel(true);
		}
		super.onDestroy();
	}

	private void showCards() {
		noDataView.setVisibility(View.GONE);
		cardsRecyclerView.setVisibility(View.VISIBLE);
	}

	private void bindViews(View view) {
		cardsRecyclerView = view.findViewById(R.id.recyclers_our_story);
		noDataView = view.findViewById(R.id.no_data_view);
	}

	private void setupCardList(StoredCardsResponse response) {
		List<CardDetails> cardsList = response.getResult().getStoredCardList();
		PaymentCardsAdapter cardsAdapter = new PaymentCardsAdapter(getContext(), cardsList, onPaymentCardClicked);

		cardsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		cardsRecyclerView.setAdapter(cardsAdapter);
	}

	/**
	 * Example: a null error, or one with a null or empty message, shows server_unavailable, while
	 * a message such as "Timeout" is shown as it is.
	 */
	private void showErrorState(ApiError apiError) {
		String errorMessage =
				apiError != null && apiError.getErrorMessage() != null && !apiError.getErrorMessage().isEmpty() ?
						apiError.getErrorMessage() : getString(R.string.server_unavailable);

		noDataView.setVisibility(View.VISIBLE);
		noDataView.setNoDataMessage(errorMessage);
		cardsRecyclerView.setVisibility(View.GONE);
	}

	@Override
	public String getScreenName() {
		return getContext().getString(R.string.visit_screen_stored_cards_title);
	}
}
