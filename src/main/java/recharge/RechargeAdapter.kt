/*
 * Shows each RechargeItem as a radio row and reports the row the user picks. bind hides the
 * divider on the last row and sends the item, by its rechargeMethod, to one of three binders. The
 * rows are separate buttons, so single choice is kept by hand through lastCheckedRB, an adapter
 * field that every holder reads and writes. Each binder detaches the old listener, sets isChecked
 * from the item, records the checked button, and then attaches a new listener. The adapter never
 * writes selection back into the items' isChecked.
 */
package recharge

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.core2.AppUtils
import app.databinding.RadioItemBinding
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.ws.beans.CardDetails

/**
 * Shows recharge options as single-choice radio rows; the listener gets the chosen method, plus
 * the CardDetails only for CARD.
 */
class RechargeAdapter(private val itemsList: List<RechargeItem>, private val onItemCheckedListener: (RechargeMethod?, CardDetails?) -> Unit) :
    RecyclerView.Adapter<RechargeAdapter.RechargeViewHolder>() {

    /**
     * Shared by every view holder, which is why RechargeViewHolder is an inner class; it points at
     * the button treated as the current selection.
     */
    private var lastCheckedRB: CompoundButton? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RechargeViewHolder {
        val rechargeItemBinding = RadioItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RechargeViewHolder(rechargeItemBinding, parent.context, onItemCheckedListener)
    }

    override fun onBindViewHolder(holder: RechargeViewHolder, position: Int) {
        // For 4 items, only position 3 gets last = true and loses its divider; an empty list
        // causes no bind calls.
        holder.bind(itemsList[position], position == itemsList.size-1)
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }


    inner class RechargeViewHolder(private val rechargeItemView: RadioItemBinding, private val context: Context, private val onRadioItemSelected: (RechargeMethod?, CardDetails?) -> Unit) : RecyclerView.ViewHolder(rechargeItemView.root) {
        fun bind(rechargeItem: RechargeItem, last: Boolean) {
            last.let { it ->
                if (it == true) rechargeItemView.dividerView.visibility = View.GONE
                else rechargeItemView.dividerView.visibility = View.VISIBLE
            }

            // A null rechargeMethod reaches else, and the row's views are left as they are.
            when (rechargeItem.rechargeMethod) {
                RechargeMethod.NEW_CARD -> {
                    prepareOption(R.string.add_card, RechargeMethod.NEW_CARD, rechargeItem.isChecked)
                }

                RechargeMethod.GOOGLE_PAY -> {
                    bindGooglePay(rechargeItem.isChecked)
                }

                RechargeMethod.MONTHLY_BILL -> {
                    prepareOption(R.string.payment_monthly_bill, RechargeMethod.MONTHLY_BILL, rechargeItem.isChecked)
                }

                RechargeMethod.CARD -> {
                    bindCard(rechargeItem)
                }

                RechargeMethod.VOUCHER -> {
                    prepareOption(R.string.promo_card, RechargeMethod.VOUCHER, rechargeItem.isChecked)
                }

                else -> {
                    //nothing to do
                }
            }
        }

        private fun bindCard(rechargeItem: RechargeItem?) {
            // CARD rows are expected to be CardDetails; any other RechargeItem throws
            // ClassCastException here.
            val card = rechargeItem as CardDetails
            with(rechargeItemView) {
                radioButton.also { rb ->
                    rb.text = card.cardMaskedNumber
                    // The button is recorded before its state is set, so a later tap elsewhere can
                    // uncheck it.
                    if (rechargeItem.isChecked) lastCheckedRB = rb
                    // Without this, setting isChecked below could run the listener from a recycled
                    // row's earlier bind and report a selection nobody made.
                    rb.setOnCheckedChangeListener(null)
                    rb.isChecked = rechargeItem.isChecked
                    if (!TextUtils.isEmpty(card.cardTypeImg)) {
                        val uri = Uri.parse(AppUtils.buildContentUrl(context, card.cardTypeImg))
                        avatarView.setImageURI(uri)
                    }
                    // The icon is shown only for cards that are not valid.
                    iconView.visibility = if (!card.isCardValid) View.VISIBLE else View.GONE
                    // With A checked and B tapped, B's listener unchecks A; A's listener then runs
                    // with false, sets lastCheckedRB to A and reports nothing. Back in B's
                    // listener, lastCheckedRB becomes B and the callback receives CARD with this
                    // card.
                    rb.setOnCheckedChangeListener { _, isChecked ->
                        lastCheckedRB?.isChecked = false
                        lastCheckedRB = rb
                        if (isChecked) onRadioItemSelected(RechargeMethod.CARD, card)
                    }
                }
            }
        }

        @SuppressLint("SetTextI18n")
        private fun bindGooglePay(isChecked: Boolean) {
            rechargeItemView.apply {
                iconView.visibility = View.GONE
                avatarView.setImageResource(R.drawable.ic_google_pay)
                radioButton.text = context.getString(R.string.google_Pay)
                radioButton.setOnCheckedChangeListener(null)
                radioButton.isChecked = isChecked
                // Same recording rule as the other binders, so a GOOGLE_PAY row preselected by its
                // item can be unchecked later.
                if (radioButton.isChecked) lastCheckedRB = radioButton

                radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                    lastCheckedRB?.isChecked = false
                    lastCheckedRB = radioButton
                    if (isChecked) {
                        // No CardDetails goes with this method; only card rows send one.
                        onRadioItemSelected(RechargeMethod.GOOGLE_PAY, null)
                    }
                }
            }
        }

        private fun prepareOption(titleRes: Int, rechargeMethod: RechargeMethod?, isChecked: Boolean) {
            rechargeItemView.apply {
                iconView.visibility = View.GONE
                // Clears any image left on a recycled view, since these rows have no avatar.
                avatarView.setImageDrawable(null)
                radioButton.setOnCheckedChangeListener(null)
                radioButton.isChecked = isChecked
                if (radioButton.isChecked) lastCheckedRB = radioButton
                radioButton.text = context.getString(titleRes)
                radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                    lastCheckedRB?.isChecked = false
                    lastCheckedRB = radioButton
                    // The method passed in is reported unchanged, so a VOUCHER row calls back with
                    // (VOUCHER, null).
                    if (isChecked) onRadioItemSelected(rechargeMethod, null)
                }
            }
        }
    }
}
