/*
 * Shows a list of offers in a RecyclerView, giving each offer either a full-width banner card or a
 * card with a title and subtitle. getItemViewType maps each offer's visual type string to an
 * OfferType id. onCreateViewHolder then inflates the matching holder, and onBindViewHolder hands
 * it the offer and the click listener. Both holders extend OfferViewHolder, which sets up the
 * click and loads the image with Fresco. When a preview or final image arrives, Fresco's listener
 * calls the subclass's applyAspectRatio, which resizes the image view to the picture's
 * width-to-height ratio.
 */
package offers

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bg.telenor.mytelenor.R
import com.facebook.drawee.view.SimpleDraweeView
import app.databinding.CardBinding
import app.databinding.CardLayoutBinding
import app.ui.models.Offer
import app.ui.LoadingOverlay
import app.core2.AppUtils

class OfferAdapter(
    private val offerClickListener: OfferClickListener,
) : ListAdapter<Offer, RecyclerView.ViewHolder>(OfferDiffCallback()) {

    /**
     * Receives the tapped offer; since this is a fun interface, the fragment can pass a plain
     * lambda.
     */
    fun interface OfferClickListener {
        fun onOfferClick(offer: Offer)
    }

    /**
     * Ids are row positions, so an id follows a position, not a particular offer.
     */
    override fun getItemId(position: Int) = position.toLong()

    /**
     * A null result from fromType falls back to BANNER, so "image" gives 1, "multipart" gives 2
     * and any unlisted string gives 1.
     */
    override fun getItemViewType(position: Int): Int =
        OfferType.fromType(getItem(position).visualType)?.typeId ?: OfferType.BANNER.typeId

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val offer = getItem(position)
        // Other holder types would be left unbound, but onCreateViewHolder only ever creates these
        // two.
        when (holder) {
            is BannerViewHolder -> holder.bind(offer, offerClickListener)
            is MultipartViewHolder -> holder.bind(offer, offerClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Only the banner id picks the banner holder; every other id, including MULTIPART's 2,
            // builds a MultipartViewHolder.
            OfferType.BANNER.typeId -> BannerViewHolder.create(parent)
            else -> MultipartViewHolder.create(parent)
        }
    }

    class OfferDiffCallback : DiffUtil.ItemCallback<Offer>() {
        /**
         * Rows are matched by offer id, so a reordered list moves rows instead of recreating them;
         * areContentsTheSame then uses Offer's equals to decide whether a matched row is rebound.
         */
        override fun areItemsTheSame(oldItem: Offer, newItem: Offer): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Offer, newItem: Offer): Boolean = oldItem == newItem
    }

    class BannerViewHolder(
        private val binding: CardBinding,
    ) : OfferViewHolder(binding) {

        override fun bind(offer: Offer, clickListener: OfferClickListener) {
            super.bind(offer, clickListener)
            // Evaluates pending data-binding expressions now, so the card shows this offer's
            // values within this bind pass.
            binding.executePendingBindings()
        }

        override fun applyAspectRatio(imageInfo: ImageInfo?) {
            imageInfo?.let {
                // The banner fills the parent width, and the ratio derives its height: an 800×400
                // image gives a ratio of 2.0, so a 1080 px wide view becomes 540 px tall.
                bannerView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                bannerView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Converting the width to Float first avoids integer division, which would turn
                // 400/300 into 1 instead of about 1.33.
                bannerView.aspectRatio = it.width.toFloat() / it.height
            }
        }

        companion object {
            fun create(parent: ViewGroup): BannerViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = CardBinding.inflate(inflater, parent, false)
                return BannerViewHolder(binding)
            }
        }
    }

    class MultipartViewHolder(
        private val binding: CardLayoutBinding,
    ) : OfferViewHolder(binding) {

        override fun bind(offer: Offer, clickListener: OfferClickListener) {
            super.bind(offer, clickListener)

            with(binding) {
                // Each text view is hidden when its field is null, which also clears visibility
                // left over from the offer this recycled holder showed before.
                subtitleText.isVisible = offer.content.subtitle != null
                offer.content.subtitle?.let {
                    subtitleText.isVisible = true
                    LoadingOverlay.setText(subtitleText, it)
                }

                titleText.isVisible = offer.content.title != null
                offer.content.title?.let {
                    titleText.isVisible = true
                    LoadingOverlay.setText(titleText, it)
                }

                binding.executePendingBindings()
            }
        }

        override fun applyAspectRatio(imageInfo: ImageInfo?) {
            imageInfo?.let {
                // Unlike the banner, the view takes the image's own pixel width; the ratio then
                // sets the height, so a 300×150 image gives a 300 px by 150 px view.
                bannerView.layoutParams.width = it.width
                bannerView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                bannerView.aspectRatio = it.width.toFloat() / it.height
            }
        }

        companion object {
            fun create(parent: ViewGroup): MultipartViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = CardLayoutBinding.inflate(inflater, parent, false)
                return MultipartViewHolder(binding)
            }
        }
    }

    abstract class OfferViewHolder(
        private val binding: ViewDataBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Both card layouts must contain a SimpleDraweeView with id banner_view; it is looked up
         * once on first use, and the !! throws if it is missing.
         */
        protected val bannerView: SimpleDraweeView by lazy {
            binding.root.findViewById<SimpleDraweeView>(R.id.banner_view)!!
        }

        /**
         * Subclasses call this first, so the click and image are set before their text binding;
         * the click lambda captures this offer, so rebinding a recycled holder replaces the old
         * offer.
         */
        open fun bind(offer: Offer, clickListener: OfferClickListener) {
            binding.root.setOnClickListener { clickListener.onOfferClick(offer) }
            bindImage(offer.content.image)
        }

        private fun bindImage(imageUrl: String) {

            // The image path is turned into a full URL by AppUtils.buildContentUrl before parsing,
            // and the new controller replaces whatever request the recycled view held.
            val controller =
                Fresco.newDraweeControllerBuilder()
                    .setUri(
                        Uri.parse(
                            AppUtils.buildContentUrl(
                                binding.root.context,
                                imageUrl,
                            ),
                        ),
                    )
                    .setControllerListener(
                        object : BaseControllerListener<ImageInfo>() {
                            // Resizing on the preview image as well gives the view its final shape
                            // as soon as any image is shown.
                            override fun onIntermediateImageSet(
                                id: String?,
                                info: ImageInfo?,
                            ) {
                                applyAspectRatio(info)
                            }

                            override fun onFinalImageSet(
                                id: String?,
                                info: ImageInfo?,
                                anim: Animatable?,
                            ) {
                                applyAspectRatio(info)
                            }

                            // Release, failure and submit events are ignored, so a failed load
                            // leaves the view at whatever size it already had.
                            override fun onRelease(id: String?) {
                            }

                            override fun onFailure(
                                id: String?,
                                throwable: Throwable?,
                            ) {
                            }

                            override fun onSubmit(
                                id: String?,
                                ignored: Any?,
                            ) {
                            }

                            override fun onIntermediateImageFailed(
                                id: String?,
                                throwable: Throwable?,
                            ) {
                            }
                        },
                    )
                    .build()

            bannerView.controller = controller
            // The image view is made visible on every bind, whether or not the load later
            // succeeds.
            bannerView.isVisible = true
        }

        /**
         * Each holder decides how the image view is sized; both implementations do nothing when
         * Fresco passes null info.
         */
        abstract fun applyAspectRatio(imageInfo: ImageInfo?)
    }
}
