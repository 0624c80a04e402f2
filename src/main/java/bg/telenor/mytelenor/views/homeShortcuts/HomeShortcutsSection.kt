/*
 * Shows up to four shortcut tiles built from a list of HomeShortcutHolder. setData stores the list
 * and rebinds every slot by index. A slot with no entry becomes invisible and unclickable. A
 * filled slot shows a title, a colour and an image loaded through Coil. Taps are forwarded to
 * offerClickedListener as a ContentActionItem tagged "blueBox".
 */
package bg.telenor.mytelenor.views.homeShortcuts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.core2.AppUtils
import app.databinding.ShortcutItemBinding
import app.databinding.ShortcutsBinding
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.ws.beans.ContentActionItem
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import listeners.CarouselListener
import home.shortcut.HomeShortcutHolder
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.crossfade
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import menumodel.MenuContent

class HomeShortcutsSection @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: kotlin.Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Read when a tile is tapped, not when it is bound, so it can be set before or after setData;
     * while null, taps do nothing.
     */
    var offerClickedListener: CarouselListener? = null

    private val binding = ShortcutsBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Resolved on first use, which is the first bound shortcut that has no titleColor.
     */
    private val defaultTitleColor: Int by lazy {
        resolveDefaultTitleColor(context)
    }
    private var contentData: List<HomeShortcutHolder> = listOf()

    /**
     * Returns null when the shortcut or its actionItem is missing, and bindItem then clears any
     * listener left from an earlier bind.
     */
    private fun createClickListener(shortcut: HomeShortcutHolder?): View.OnClickListener? {
        val actionItem = shortcut?.actionItem ?: return null
        return View.OnClickListener { onOfferClicked(actionItem, this, shortcut, it) }
    }

    private fun resolveDefaultTitleColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.white_70)
    }

    /**
     * getOrNull yields null for slots past the end of the list, and entries after the fourth are
     * ignored; a two-item list fills the first two tiles and hides the third and fourth.
     */
    private fun bindAllItems() {
        bindItem(contentData.getOrNull(0), binding.firstShortcut)
        bindItem(contentData.getOrNull(1), binding.secondShortcut)
        bindItem(contentData.getOrNull(2), binding.thirdShortcut)
        bindItem(contentData.getOrNull(3), binding.fourthShortcut)
    }

    private fun bindItem(shortcut: HomeShortcutHolder?, shortcutBinding: ShortcutItemBinding) {
        // Android's setOnClickListener marks the view clickable even when passed null, so
        // clickability is reset below when no listener is attached.
        shortcutBinding.root.setOnClickListener(createClickListener(shortcut))
        if (!shortcutBinding.root.hasOnClickListeners()) {
            shortcutBinding.root.isClickable = false
        }
        if (shortcut == null) {
            // INVISIBLE rather than GONE keeps the empty tile's space, so the remaining tiles keep
            // their positions in the layout.
            shortcutBinding.root.visibility = INVISIBLE
            return
        }
        shortcutBinding.label.text = shortcut.title
        // A non-null titleColor string is parsed by AppUtils.parseRgbColor; a null one falls back
        // to the lazily resolved default colour.
        shortcutBinding.label.setTextColor(shortcut.titleColor?.let { AppUtils.parseRgbColor(it) } ?: defaultTitleColor)

        // A null or empty image path shows the fallback drawable directly, with no load request.
        if (shortcut.image.isNullOrEmpty()) {
            shortcutBinding.icon.setImageResource(R.drawable.fallback_img_shortcut_item);
        } else {
            val imagePath = AppUtils.buildContentUrl(context, shortcut.image)
            val imageLoader = SingletonImageLoader.get(shortcutBinding.icon.context)
            val requestBuilder = ImageRequest.Builder(shortcutBinding.icon.context).data(imagePath)
                .target(shortcutBinding.icon)
            requestBuilder.crossfade(true)
            // The same fallback drawable is shown while loading and on failure, so a tile never
            // shows a blank icon.
            requestBuilder.placeholder(R.drawable.fallback_img_shortcut_item)
            requestBuilder.error(R.drawable.fallback_img_shortcut_item)
            requestBuilder.allowHardware(false)
            imageLoader.enqueue(requestBuilder.build())
        }
        // Needed because a slot may have been hidden by an earlier setData call with a shorter
        // list.
        shortcutBinding.root.visibility = VISIBLE
    }

    /**
     * Each call rebinds all four slots, replacing the listeners, texts and images from any
     * previous data.
     */
    fun setData(data: List<HomeShortcutHolder>) {
        contentData = data
        bindAllItems()
    }

    private companion object {
        /**
         * Copies only type and action from the action item and the shortcut's title into a new
         * ContentActionItem, then passes it to the section's current listener.
         */
        private fun onOfferClicked(
            actionItem: DaldaVexAction,
            section: HomeShortcutsSection,
            shortcut: HomeShortcutHolder,
            view: View
        ) {
            section.offerClickedListener?.onOfferClick(
                ContentActionItem().apply {
                    type = actionItem.type
                    action = actionItem.action
                    content = MenuContent().apply {
                        title = shortcut.title
                    }
                },
                "blueBox"
            )
        }
    }
}
