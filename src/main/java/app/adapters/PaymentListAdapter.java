/*
 * Extends PaymentItemsAdapter to show payment cards as styled buttons. Each card's visual type is
 * mapped to a view-type number, and the base class's onCreateViewHolder is asked first; only when
 * it returns null does this class inflate a payment button holder. Those holders are filled by
 * bindUnknownItem, which applies the card's title, colours, size and icon. A click on the button
 * logs its title to analytics and navigates to the card's action.
 */
package app.adapters;

import app.ui.LoadingOverlay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.core2.AppUtils;
import app.core2.PageNavigator;
import app.ui.common.ButtonStyler;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.views.CustomFontButtonCompound;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.payments.PaymentCard;

import java.util.List;

public class PaymentListAdapter extends PaymentItemsAdapter {

    protected final int columnCount = 4;

    public PaymentListAdapter(List<PaymentCard> items) {
        // Fills the items field inherited from the base adapter; holders index into this list by
        // adapter position.
        this.items = items;
    }

    private void bindPayment(PaymentViewHolder holder, PaymentCard paymentItem) {
        // Each property is applied only when the card supplies it, so a missing value leaves the
        // button as it already is.
        if (paymentItem.getTitle() != null && !paymentItem.getTitle().isEmpty()) {
            LoadingOverlay.setTextOrHide(holder.button.getTextView(), paymentItem.getTitle());
        }
        if (holder.button != null && paymentItem.getBackgroundColor() != null) {
            holder.button.setButtonColor(paymentItem.getBackgroundColor());
        }

        // The title colour string goes through AppUtils.parseRgbColor, and a null result leaves
        // the text colour unchanged.
        Integer titleColor = AppUtils.parseRgbColor(paymentItem.getTitleColor());
        if (holder.button != null && titleColor != null) {
            holder.button.getTextView().setTextColor(titleColor);
        }
        if (holder.button != null && paymentItem.getBtnSize() != null) {
            // The size is applied by the shared ButtonStyler from the card's size value.
            ButtonStyler.INSTANCE.applySize(paymentItem.getBtnSize(), holder.button);

        }
        if (holder.button != null && paymentItem.getIcon() != null) {
            holder.button.setImage(paymentItem.getIcon());
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Surrounding whitespace in the visual type is ignored; static, dropdown and link map to
        // 1, 2 and 4, and anything else maps to -1.
        String type = items.get(position).getVisualType().trim();
        switch (type) {
            case "static":
                return 1;
            case "dropdown":
                return 2;
            case "link":
                return 4;
            default:
                return -1;
        }
    }

    @Override
    protected void bindUnknownItem(RecyclerView.ViewHolder holder, PaymentCard paymentItem) {
        // The cast assumes the holder is a PaymentViewHolder, as created by the fallback in
        // onCreateViewHolder.
        PaymentViewHolder paymentViewHolder = (PaymentViewHolder) holder;
        bindPayment(paymentViewHolder, paymentItem);
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        // Types not handled by the base adapter fall back to a payment button
        if (viewHolder == null) {
            View paymentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_payment_list_item, parent, false);
            return new PaymentViewHolder(paymentView);
        } else
            return viewHolder;
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        private CustomFontButtonCompound button;

        private void setupClickListener(CustomFontButtonCompound button) {
            button.setCustomClickListener(customBtn -> {
                this.onButtonClick(customBtn);
            });
        }

        private void onButtonClick(View customBtn) {
            // Analytics is logged with the button's text before the position check, so a click on
            // a holder being removed is still counted but navigates nowhere.
            String btnTitle = button.getText();
            AnalyticsTracker.INSTANCE.logClickEventWithParam("bills_section", "section", btnTitle);
            int clickedPosition = getAdapterPosition();
            if (clickedPosition == RecyclerView.NO_POSITION) {
                return;
            }
            PaymentCard clickedBtn = items.get(clickedPosition);
            // Navigation needs the card, its action item and that item's id, though the action
            // itself may be null; the button's context is cast, so the list must sit in a
            // MainActivity.
            if (clickedBtn != null && clickedBtn.getActionItem() != null && clickedBtn.getActionItem().getId() != null) {
                PageNavigator.navigate((MainActivity) customBtn.getContext(), new SimpleActionItem(clickedBtn.getActionItem().getId(), clickedBtn.getActionItem().getAction()));
            }

        }

        public PaymentViewHolder(View itemView) {
            super(itemView);
            // The button is found once and its listener attached for the holder's lifetime; the
            // listener reads the adapter position on each click.
            button = itemView.findViewById(R.id.btnPaymentItem);
            setupClickListener(button);
        }

    }
}
