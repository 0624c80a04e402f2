/*
 * Shows one stored payment card and lets the user turn recurring bill payment on or off or delete
 * the card. onAttach takes the dialog manager and bills callback from the host activity, onCreate
 * injects services and reads the card and its texts from the arguments, and onCreateView inflates,
 * fills and wires the layout. Both user actions go through manageCard, which starts a
 * CardActionTask whose callback reads this fragment's fields back to show errors, revert the
 * switch or leave the screen.
 */
package app.dashboard;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import javax.inject.Inject;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.fragments.StoredCardsFragment;
import bg.telenor.mytelenor.views.ConfirmDialog.ConfirmDialogConfirmListener;
import bg.telenor.mytelenor.views.SwitchResizable;
import bg.telenor.mytelenor.ws.beans.CardDetails;
import bg.telenor.mytelenor.ws.beans.StoredCardsResponse.StoredCards;

import app.bills.BillsUpdateCallback;
import app.core2.AppUtils;
import app.core2.DialogNavigator;
import app.core2.ErrorHandler;
import tasks.BackgroundTask;
import app.ws.TelenorApi;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

public class CardDetailFragment extends MessagesBaseFragment implements ConfirmDialogConfirmListener {

    @Inject
    protected TelenorApi backendFacade;

    /**
     * Not injected: set in onAttach from the host BaseActivity, and passed to the callback as its
     * gateway service.
     */
    DialogNavigator dialogManager;

    @Inject
    protected ErrorHandler errorManager;

    /**
     * The host activity itself, told after a successful delete.
     */
    BillsUpdateCallback billsUpdateCallback;
    private CardDetails storedCard;
    private StoredCards recurringResponse;
    private CustomFontTextView recurringCardTextView;
    private SwitchResizable recurringSwitch;
    private View.OnClickListener moreInfoClickListener;
    private CustomFontTextView contentExpandable;
    private CustomFontTextView titleExpandable;
    private CustomFontButton deleteCardButton;
    private LinearLayout subscriptionHolder;
    /**
     * Handle of the most recent card request, cancelled in onDestroy; null until a request starts.
     */
    BackgroundTask<?> manageCardAsyncTask;
    private SimpleDraweeView cardLogoDrawee;
    private CustomFontTextView cardExpired;
    private CustomFontTextView cardNumberValue;
    private CustomFontTextView cardValidityValue;
    private View.OnClickListener deleteCardListener;
    private CompoundButton.OnCheckedChangeListener recurringSwitchCheckListener;

    /**
     * The listeners are built once here so toggleRecurringSwitchSilently can reattach the exact
     * same switch listener instance.
     */
    public CardDetailFragment() {
        moreInfoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the details text between GONE and VISIBLE and swaps the title's
                // right icon to match.
                if (contentExpandable.getVisibility() == View.GONE) {
                    titleExpandable.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.list_ic_bullet_expand, 0);
                    contentExpandable.setVisibility(View.VISIBLE);
                } else {
                    titleExpandable.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.list_ic_bullet, 0);
                    contentExpandable.setVisibility(View.GONE);
                }
            }
        };
        deleteCardListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The masked card number fills the message; passing this fragment as the listener
                // routes confirmation to onConfirm.
                String dialogMessage = String.format(getString(R.string.dialog_delete_card_text),
                        storedCard.getCardMaskedNumber());
                dialogManager.showActivateBundle(getContext(), "", dialogMessage,
                        getString(R.string.delete), CardDetailFragment.this);
            }
        };
        recurringSwitchCheckListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sends "subscribe", unchecked sends "unsubscribe"; finishOnSuccess false
                // keeps the screen open and lets a failure flip the switch back.
                List<String> action = new ArrayList<>();
                if (isChecked) {
                    action.add("subscribe");
                } else {
                    action.add("unsubscribe");
                }
                manageCard(storedCard.getCardToken(), action, false);
            }
        };
    }

    private void showCardExpired() {
        // Only ever shows the expired label; nothing here sets it back to hidden.
        if (!storedCard.getIsCardValid()) {
            cardExpired.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews(View cardDetailView) {
        cardNumberValue = cardDetailView.findViewById(R.id.cardNumberTextView);
        cardValidityValue = cardDetailView.findViewById(R.id.cardDateTextView);
        titleExpandable = cardDetailView.findViewById(R.id.titleExpandable);
        contentExpandable = cardDetailView.findViewById(R.id.contentExpandable);
        deleteCardButton = cardDetailView.findViewById(R.id.deleteCardButton);
        recurringCardTextView = cardDetailView.findViewById(R.id.titleSwitch);
        recurringSwitch = cardDetailView.findViewById(R.id.recurringSwitch);
        subscriptionHolder = cardDetailView.findViewById(R.id.subscriptionHolder);
        cardLogoDrawee = cardDetailView.findViewById(R.id.cardLogoDrawee);
        cardExpired = cardDetailView.findViewById(R.id.cardExpired);
        // Every view must be found before populateViews runs, and it also needs storedCard and
        // recurringResponse from onCreate.
        populateViews();
    }

    private void manageCard(String cardToken, List<String> action, boolean finishOnSuccess) {
        new CardActionTask(this, cardToken, action, finishOnSuccess).execute();
    }

    public static CardDetailFragment newInstance(CardDetails card, StoredCards recurringCard) {
        CardDetailFragment fragment = new CardDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(StoredCardsFragment.STORED_CARD_ARGUMENT, card);
        args.putSerializable(StoredCardsFragment.RECURRING_CARD_ARGUMENT, recurringCard);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadCardLogo(CardDetails storedCard) {
        if (!TextUtils.isEmpty(storedCard.getCardTypeImg())) {
            // The card's relative image path is turned into a full content URL; an empty or null
            // path leaves the logo untouched.
            Uri uri = Uri.parse(AppUtils.buildContentUrl(getContext(), storedCard.getCardTypeImg()));
            cardLogoDrawee.setImageURI(uri);
        }
    }

    private void populateViews() {
        cardNumberValue.setText(storedCard.getCardMaskedNumber());
        cardValidityValue.setText(storedCard.getCardDetailsValidityDate());

        // The subscription section is hidden when the card cannot subscribe or the active flag is
        // null; the null test comes before the flag is unboxed below.
        if (!storedCard.getCanSubscribeForBillPayment() || storedCard.getIsRecurringBillPaymentActive() == null) {
            subscriptionHolder.setVisibility(View.GONE);
        } else {
            if (storedCard.getIsRecurringBillPaymentActive()) {
                // The checked state is set before bindListeners runs, so filling the screen never
                // fires a subscribe or unsubscribe request.
                recurringSwitch.setChecked(true);
            } else {
                recurringSwitch.setChecked(false);
            }
            recurringCardTextView.setText(recurringResponse.getSubscribeTitle());
            titleExpandable.setText(recurringResponse.getSubscribeDetailsTitle());
            contentExpandable.setText(recurringResponse.getSubscribeDetailsText());
        }

        // Set whether or not the subscription section is shown, so recurringResponse must be
        // present even for cards that cannot subscribe.
        deleteCardButton.setText(recurringResponse.getDeleteCardButtonLabel());
        showCardExpired();
        loadCardLogo(storedCard);

        // Listeners go on last, after all views hold their initial state.
        bindListeners();
    }

    private void bindListeners() {
        titleExpandable.setOnClickListener(moreInfoClickListener);
        deleteCardButton.setOnClickListener(deleteCardListener);
        recurringSwitch.setOnCheckedChangeListener(recurringSwitchCheckListener);
    }

    // Flips the switch without triggering another subscribe/unsubscribe request
    void toggleRecurringSwitchSilently() {
        recurringSwitch.setOnCheckedChangeListener(null);
        recurringSwitch.toggle();
        recurringSwitch.setOnCheckedChangeListener(recurringSwitchCheckListener);
    }

    @Override
    public String getScreenName() {
        return getContext().getString(R.string._stored_cards);
    }

    @Override
    public void onPrepareData() {

    }

    @Override
    public void onConfirm() {
        // Called once the delete dialog is confirmed; finishOnSuccess true means success closes
        // the screen and notifies the bills callback, while a failure leaves the switch alone.
        List<String> action = new ArrayList<>();
        action.add("delete");
        manageCard(storedCard.getCardToken(), action, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a BaseActivity fails on this cast; a host without BillsUpdateCallback
        // gets a ClassCastException naming the required interface.
        BaseActivity parentActivity = (BaseActivity) context;
        dialogManager = parentActivity.getDialogManager();
        try {
            billsUpdateCallback = (BillsUpdateCallback) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement " + BillsUpdateCallback.class.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens before any request can use backendFacade or errorManager.
        BaseApplication.getInstance().getBaseComponent().inject(this);

        // Without arguments both fields stay null, and populateViews dereferences them when the
        // view is built.
        if (getArguments() != null) {
            storedCard = (CardDetails) getArguments().getSerializable(StoredCardsFragment.STORED_CARD_ARGUMENT);
            recurringResponse = (StoredCards) getArguments()
                    .getSerializable(StoredCardsFragment.RECURRING_CARD_ARGUMENT);
        }
        onPrepareData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the system attaches it.
        View cardDetailView = inflater.inflate(R.layout.fragment_card_detail, container, false);
        bindViews(cardDetailView);
        onPrepareData();
        return cardDetailView;
    }

    @Override
    public void onDestroy() {
        // Interrupts a request still running so its callback does not touch this destroyed
        // fragment; nothing to do if no request was started.
        if (manageCardAsyncTask != null) {
            manageCardAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.stored_card_detail_title);
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }
}
