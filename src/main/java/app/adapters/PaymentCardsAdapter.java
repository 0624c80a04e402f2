/*
 * RecyclerView adapter that shows one row per CardDetails: its masked number, validity label, a
 * logo loaded from a content URL, and a validity date. The row background depends on whether the
 * card is valid. Each view holder registers itself as its row's click listener and, on click,
 * hands the card at its current adapter position to the PaymentCardClickListener.
 */
package app.adapters;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core2.AppUtils;
import app.listeners.PaymentCardClickListener;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.ws.beans.CardDetails;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

/**
 * Adapter for payment cards list
 */

public class PaymentCardsAdapter extends RecyclerView.Adapter<PaymentCardsAdapter.PaymentCardViewHolder> {

    /**
     * Used to inflate rows, resolve content URLs and load background drawables.
     */
    private Context context;
    /**
     * Held as given; getItemCount calls size() on it, so it must not be null.
     */
    private List<CardDetails> cardList;
    /**
     * May be null; clicks are then ignored.
     */
    private PaymentCardClickListener onPaymentCardClicked;


    public PaymentCardsAdapter(Context context, List<CardDetails> cardList, PaymentCardClickListener onPaymentCardClicked) {
        this.context = context;
        this.cardList = cardList;
        this.onPaymentCardClicked = onPaymentCardClicked;
    }

    @NonNull
    @Override
    public PaymentCardsAdapter.PaymentCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_payment_card, parent, false);
        return new PaymentCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentCardViewHolder holder, int position) {

        // A null entry returns early, leaving the holder's views as they were.
        CardDetails paymentCardDetails = cardList.get(position);

        if (paymentCardDetails == null) {
            return;
        }

        holder.paymentCardNumber.setText(paymentCardDetails.getCardMaskedNumber());
        holder.validThruTextView.setText(paymentCardDetails.getCardValidityLabel());

        // A null or empty logo path sets a null Uri, which clears any logo left on a recycled row.
        if (!TextUtils.isEmpty(paymentCardDetails.getCardTypeImg())){
            Uri imageUri = Uri.parse(AppUtils.buildContentUrl(context, paymentCardDetails.getCardTypeImg()));
            holder.cardLogoDrawee.setImageURI(imageUri);
        } else {
            holder.cardLogoDrawee.setImageURI((Uri) null);
        }

        // Valid cards show their list validity date on the normal background. Invalid cards show a
        // fixed invalid-date string on the invalid background.
        if (paymentCardDetails.getIsCardValid()){
            holder.validThruDate.setText(paymentCardDetails.getCardListValidityDate());
            holder.paymentCard.setBackground(ContextCompat.getDrawable(context, R.drawable.card_background));
        } else if (!paymentCardDetails.getIsCardValid()){
            holder.validThruDate.setText(R.string.hybrid_paycards_info_card_invalid_date);
            holder.paymentCard.setBackground(ContextCompat.getDrawable(context, R.drawable.card_background_invalid));
        }
    }


    @Override
    public int getItemCount() {
        return cardList.size();
    }

    class PaymentCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RelativeLayout paymentCard;
        private CustomFontTextView paymentCardNumber;
        private CustomFontTextView validThruDate;
        private CustomFontTextView validThruTextView;
        private SimpleDraweeView cardLogoDrawee;

        public PaymentCardViewHolder(View itemView){
            super(itemView);

            // The whole row is the click target, handled by this holder's onClick.
            itemView.setOnClickListener(this);

            paymentCardNumber = itemView.findViewById(R.id.item_payment_card_number);
            validThruDate = itemView.findViewById(R.id.item_valid_thru_date);
            cardLogoDrawee = itemView.findViewById(R.id.img_item_payment_card);
            validThruTextView = itemView.findViewById(R.id.item_valid_thru_text);
            paymentCard = itemView.findViewById(R.id.item_payment_card);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time so it reflects later list changes. NO_POSITION,
            // which occurs while the row is being removed or relaid out, is skipped.
            int position = getAdapterPosition();
            if (getOnPaymentCardClicked() != null && position != RecyclerView.NO_POSITION){
                getOnPaymentCardClicked().onPaymentCardClick(getCardList().get(position));
            }
        }
    }

    private List<CardDetails> getCardList() {
        return cardList;
    }

    private PaymentCardClickListener getOnPaymentCardClicked() {
        return onPaymentCardClicked;
    }
}
