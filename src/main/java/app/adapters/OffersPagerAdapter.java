/*
 * Builds ViewPager pages for a list of content offers. When there are two or more offers it
 * reports offersCount * 1000 pages so swiping appears to loop, and instantiateItem maps any page
 * position back to an offer with a modulo. Each page shows either an image loaded through Fresco
 * or, when the offer has no image URL, its title and description text. For image pages,
 * OfferImageCallback hides the Lottie progress view once an image arrives or fails, and replaces
 * the initial 16:9 ratio with the image's real ratio. Taps and touches on a page are passed,
 * together with their offer, to the CarouselListener given at construction.
 */
package app.adapters;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.ui.LoadingOverlay;

import app.core2.AppUtils;
import listeners.CarouselListener;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.ws.beans.ContentActionItem;
import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Adapter for displaying special offers in view pager.
 */

public class OffersPagerAdapter extends PagerAdapter implements ItemCounter {

    /**
     * Shared by every page. It may be null, in which case offersCount is zero and getCount reports
     * no pages.
     */
    private List<ContentActionItem> offers;
    /**
     * Computed once in the constructor, so items added to or removed from the list afterwards are
     * not counted.
     */
    private int offersCount;

    /**
     * Serves both as the inflation context and as the target of runOnUiThread for hiding progress
     * views.
     */
    private MainActivity context;
    /**
     * May be null, in which case pages keep Fresco's default placeholder and failure images.
     */
    private Drawable placeholderImage;
    /**
     * May be null; both listener callbacks check for null before forwarding.
     */
    private CarouselListener offerClickedListener;


    public OffersPagerAdapter(MainActivity context, List<ContentActionItem> offers, Drawable placeholderImage,
                              CarouselListener offerClickedListener) {

        this.offers = offers;
        this.offersCount = offers == null ? 0 : offers.size();

        this.context = context;
        this.placeholderImage = placeholderImage;
        this.offerClickedListener = offerClickedListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key object, so a plain identity
        // comparison matches a view to its page.
        return view == o;
    }

    // Returns the number of offers in one loop of the pager.
    @Override
    public int getLoopCount() {
        // Gives the number of distinct offers, unlike getCount, which includes the repetition; for
        // example, 3 offers give 3 here and 3000 from getCount.
        return offersCount;
    }

    // Remove a page for the given position.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it detaches exactly that
        // page.
        container.removeView((View) object);
    }

    // Returns the number of pages to be displayed in the ViewPager.
    @Override
    public int getCount() {

        // With 5 offers this reports 5000 pages. With 0 or 1 offer it reports the real count, so a
        // single offer shows as one page that does not loop.
        if (offers != null && offersCount > 1) {
            // return offer.size() * pages_count, so the list can be looped multiple times
            return offersCount * 1000;
        } else {
            // If there is less than 2 items in the list return regular count
            return offersCount;
        }
    }

    // Return the View object associated with a specified position.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false; the view is attached to the container only by the
        // addView call below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_loading_offers, container, false);

        CustomFontTextView offerTitleTextView = view.findViewById(R.id.loading_overlay_title);
        SimpleDraweeView offerImage = view.findViewById(R.id.loading_overlay_image);
        CustomFontTextView offerDetailsTextView = view.findViewById(R.id.loading_overlay_details);
        LottieAnimationView progressBar = view.findViewById(R.id.loading_overlay_progress_bar);

        // fill with data
        int loopedPosition = position % offersCount;
        // The modulo maps the virtual position onto a real offer; for example, position 2007 with
        // 5 offers gives 2007 % 5 = 2, the third offer.
        final ContentActionItem offer = offers.get(loopedPosition);

        // set click listener for the view it-self
        view.setOnClickListener(new OfferClickListener(offer));
        // The same listener type also handles touches; because onTouch returns false, the touch is
        // not consumed and onClick still fires.
        view.setOnTouchListener(new OfferClickListener(offer));

        // When the content is null, the page is added with the inflated layout as is and no data
        // is filled in.
        if (offer.getContent() != null) {

            // An image takes priority over text: when an image URL exists, the title and details
            // views are hidden and only the image is shown.
            if (offer.getContent().getImageUrl() != null && !offer.getContent().getImageUrl().isEmpty()) {
                offerImage.setVisibility(View.VISIBLE);
                offerTitleTextView.setVisibility(View.GONE);
                offerDetailsTextView.setVisibility(View.GONE);

                // Initialize image with 16:9 width/height ratio
                offerImage.setAspectRatio(1.7777f);

                // use the placeholder for the image hierarchy
                if (placeholderImage != null) {
                    // Using the same drawable for the placeholder and the failure image means a
                    // failed load looks the same as one that has not finished yet.
                    offerImage.getHierarchy().setPlaceholderImage(placeholderImage);
                    offerImage.getHierarchy().setFailureImage(placeholderImage);
                }
                // load image for the offer, if there is any set
                loadOfferImage(offer.getContent().getImageUrl(), offerImage, progressBar);
            } else {
                // Text-only page: the title and description are passed to
                // LoadingOverlay.setTextOrHide.
                offerImage.setVisibility(View.GONE);
                // fill text with content data
                LoadingOverlay.setTextOrHide(offerTitleTextView, offer.getContent().getTitle());
                LoadingOverlay.setTextOrHide(offerDetailsTextView, offer.getContent().getDescription());
            }
        }

        // PagerAdapter expects instantiateItem to add the page to the container itself before
        // returning its key object.
        container.addView(view);

        return view;
    }

    /**
     * The guard returns before any controller is set, so the image view keeps its current state.
     */
    private void loadOfferImage(String imgSource, SimpleDraweeView offerImage, LottieAnimationView progressBar) {
        if (offerImage == null || imgSource == null || imgSource.isEmpty()) {
            return;
        }

        // The offer's image source is turned into a full content URL by AppUtils.buildContentUrl
        // before it is parsed.
        Uri imgUri = Uri.parse(AppUtils.buildContentUrl(context, imgSource));

        // The controller listener receives intermediate, final and failure events for this load
        // and updates the aspect ratio or the progress view accordingly.
        offerImage.setController(Fresco.newDraweeControllerBuilder()
                .setUri(imgUri)
                .setControllerListener(new OfferImageCallback(offerImage, progressBar))
                .build());

        // set visibility when we sent image URL
        offerImage.setVisibility(View.VISIBLE);
    }

    /**
     * Listener for updating the image aspect ratio
     * once image is loaded, and for hiding the progress
     * when loading fails.
     */
    private class OfferImageCallback extends BaseControllerListener {

        /**
         * Each callback instance holds the views of one page, so events from different pages do
         * not mix.
         */
        private SimpleDraweeView offerImage;
        private LottieAnimationView progressBar;

        OfferImageCallback(SimpleDraweeView offerImage, LottieAnimationView progressBar) {
            this.offerImage = offerImage;
            this.progressBar = progressBar;
        }

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            // Fresco passes ImageInfo for these images, so the cast lets the real width and height
            // be read.
            applyImageAspectRatio((ImageInfo) imageInfo, offerImage, progressBar);
        }

        @Override
        public void onIntermediateImageSet(String id, Object imageInfo) {
            // Intermediate images, such as progressive previews, also hide the progress view and
            // update the ratio, so the layout adjusts before the final image arrives.
            applyImageAspectRatio((ImageInfo) imageInfo, offerImage, progressBar);
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            // On failure only the progress view is hidden; the image keeps the 16:9 ratio set in
            // instantiateItem.
            hideProgressOnUiThread(progressBar);
            super.onIntermediateImageFailed(id, throwable);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            hideProgressOnUiThread(progressBar);
            super.onFailure(id, throwable);
        }
    }

    private void hideProgressOnUiThread(LottieAnimationView progressBar) {
        // Posts the change through the activity so the view is updated on the UI thread, whichever
        // thread the callback runs on.
        context.runOnUiThread(() -> hideProgress(progressBar));
    }

    private static void hideProgress(LottieAnimationView progressBar) {
        progressBar.setVisibility(View.GONE);
    }

    private void applyImageAspectRatio(ImageInfo imageInfo, SimpleDraweeView offerImage, final LottieAnimationView progressBar) {
        hideProgressOnUiThread(progressBar);

        if (imageInfo != null) {
            // Width is divided by height as floats; for example, a 1200x600 image gives a ratio of
            // 2.0, replacing the initial 1.7777.
            float aspectRatio = (float) imageInfo.getWidth() / imageInfo.getHeight();
            offerImage.setAspectRatio(aspectRatio);
        }
    }

    /**
     * One instance type serves both as the click listener and as the touch listener for a page,
     * bound to that page's offer.
     */
    private class OfferClickListener implements View.OnClickListener, View.OnTouchListener {

        private ContentActionItem offer;

        OfferClickListener(ContentActionItem offer) {
            this.offer = offer;
        }

        @Override
        public void onClick(View view) {
            if (getCarouselListener() != null) {
                // The fixed label "specialOffer" is passed along with the offer to identify where
                // the click came from.
                getCarouselListener().onOfferClick(offer, "specialOffer");
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (getCarouselListener() != null) {
                getCarouselListener().onCarouselTouch(offer, motionEvent);
            }

            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs after the listener is notified.
            return false;
        }
    }

    private CarouselListener getCarouselListener() {
        return offerClickedListener;
    }
}
