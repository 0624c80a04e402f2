/*
 * Shows a promo card built from a LimeNotificationHolder and forwards taps on it as page actions.
 * setData stores the holder, fills the icon, title, subtitle and colours through updateContent,
 * and attaches the click listener to the root. A tap reads the same stored holder, builds a
 * SimpleActionItem from its action item and passes it, with the title, to actionPageListener.
 * Colours are applied only when they parse, so an unparsable value keeps whatever colour the view
 * already had.
 */
package bg.telenor.mytelenor.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.core2.AppUtils
import app.databinding.PromoBinding
import app.extensions.loadImageOrHide
import app.extensions.setHtmlOrHide
import listeners.PageListener
import app.notification2.LimeNotificationHolder
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.ws.beans.SimpleActionItem

class LimeNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot true, so the promo layout becomes a child of this view.
     */
    private val binding = PromoBinding.inflate(LayoutInflater.from(context), this, true)

    private val onClickListener = View.OnClickListener { handleClick() }
    var actionPageListener: PageListener? = null
    private var contentData: LimeNotificationHolder? = null

    /**
     * Missing icon, title or subtitle hides that view. A colour that does not parse leaves the
     * current colour unchanged.
     */
    private fun updateContent() {
        binding.imageViewIcon.loadImageOrHide(
            context,
            contentData?.iconUrl,
            R.drawable.rounded_rect
        )
        binding.limeNotificationTitle.setHtmlOrHide(contentData?.title)
        AppUtils.parseRgbColor(contentData?.titleColor)?.let {
            binding.limeNotificationTitle.setTextColor(it)
        }
        binding.limeNotificationSubtitle.setHtmlOrHide(contentData?.subtitle)
        AppUtils.parseRgbColor(contentData?.subtitleColor)?.let {
            binding.limeNotificationSubtitle.setTextColor(it)
        }

        AppUtils.parseRgbColor(contentData?.backgroundColor)?.let {
            binding.card.setCardBackgroundColor(it)
        }
        binding.executePendingBindings()
    }

    private fun handleClick() {
        // A tap does nothing until setData has run, when there is no action item, or when its type
        // is null or empty.
        val data = contentData ?: return
        val action = data.actionItem ?: return

        if (action.type.isNullOrEmpty()) {
            return
        }

        val firstItem = SimpleActionItem(action.type, action.action)
        // Falls back to an empty name when no title is available.
        val name = contentData?.getTitleOrDefault() ?: ""
        actionPageListener?.onActionClick(firstItem, name)
    }

    /**
     * Half the card's height, which is zero until the card has been laid out.
     */
    val limeNotificationTransparentContentHeightPx: Int
        get() = binding.card.height / 2

    fun setData(data: LimeNotificationHolder) {
        this.contentData = data
        updateContent()
        binding.root.setOnClickListener(onClickListener)
    }
}
