/*
 * Shows one billing entry with a label, a formatted amount and a subtitle. It also shows an
 * optional HTML value taken from the first home element, and hides that value when there is none.
 */
package bg.telenor.mytelenor.views.billingInfo

import utils.AmountFormatter
import app.ui.LoadingOverlay
import billing.BillingResponse.BillingInfo
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ConstraintTextBinding

class BillingInfoSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ConstraintTextBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(billingInfo: BillingInfo) {
        binding.apply {
            labelText.text = billingInfo.title
            // The !! throws if amount is null; a trailing space is appended after the formatted
            // amount.
            titleText.text = "${AmountFormatter.format(billingInfo.amount!!.toDouble())} "
            detailText.text = billingInfo.subtitle

            val homeElement = billingInfo.homeElements?.firstOrNull()
            // A missing or empty homeElements list, or a null text, all lead here to GONE, which
            // also removes the view's space from the layout.
            if (null != homeElement?.text) {
                LoadingOverlay.setHtmlText(valueText, homeElement.text)
                valueText.visibility = View.VISIBLE
            } else {
                valueText.visibility = View.GONE
            }
        }
    }
}
