/*
 * Supplies ViewPager pages that show offer banner images, repeating the offer list many times so
 * the pager can keep scrolling as if it had no end. Each page inflates a layout and maps its pager
 * position back to a real offer by modulo. It then hands that offer's image value to Fresco, whose
 * controller listener resizes the view to the loaded image's width-to-height ratio. getCount
 * reports the inflated page count, while getVirtualCount reports the real number of offers.
 */
package app.banner;

import app.adapters.ItemCounter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import app.core2.AppUtils;
import app.offers.Offer;

import com.facebook.imagepipeline.image.ImageInfo;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.facebook.drawee.controller.BaseControllerListener;

public class BannerAdapter extends PagerAdapter implements ItemCounter {

    //loops count
    private static final int LOOPS_COUNT = 1000;
    private List<Offer> mItems;
    private Context mContext;
    //real items count
    private int mItemCount;
    private Drawable mPlaceholderImage;

    public BannerAdapter(Context context, List<Offer> items, Drawable placeholderImage) {
        this.mItems = items;
        // A null list counts as zero offers, which makes getCount return 0.
        mItemCount = items == null ? 0 : items.size();
        this.mContext = context;
        mPlaceholderImage = placeholderImage;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View inflatedView = LayoutInflater.from(mContext).inflate(2131558923, container, false);
        final SimpleDraweeView bannerImage = inflatedView.findViewById(2131362910);
        // Maps the looped position onto the real list, e.g. with 3 offers page 7 shows offer 7 % 3
        // = 1.
        int realPosition = position % mItemCount;
        Offer item = mItems.get(realPosition);
        // A null offer leaves the inflated page as it is, with no image set up.
        if (item != null) {
            if (item.getImageUrl() != null && !item.getImageUrl().isEmpty()) {
                bannerImage.setVisibility(View.VISIBLE);
                // Uses 2:1 until an image arrives; the listener then replaces it with the image's
                // own ratio.
                bannerImage.setAspectRatio(2.0f);
                bannerImage.getHierarchy().setPlaceholderImage(mPlaceholderImage);
                bannerImage.getHierarchy().setFailureImage(mPlaceholderImage);
                loadImage(item.getImageUrl(), bannerImage);
            } else {
                bannerImage.setVisibility(View.GONE);
            }
        }
        // The page view itself is the key object returned to the pager, which is why
        // isViewFromObject compares by identity and destroyItem casts it back to a View.
        container.addView(inflatedView);
        return inflatedView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Only lists with more than one offer loop, e.g. 3 offers give 3 * 1000 = 3000 pages,
        // while a single offer gives exactly one page.
        return mItems != null && mItemCount > 1 ? mItemCount * LOOPS_COUNT : mItemCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private void loadImage(String media, final SimpleDraweeView imageView) {
        if (imageView != null && media != null && !media.isEmpty()) {
            // The stored image value is expanded by AppUtils.buildContentUrl before it is parsed
            // into a Uri.
            Uri imageUri = Uri.parse(AppUtils.buildContentUrl(mContext, media));
            DraweeController imageController = Fresco.newDraweeControllerBuilder()
                    .setUri(imageUri)
                    .setControllerListener(new BannerImageListener(imageView))
                    .build();
            imageView.setController(imageController);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    private void applyAspectRatio(ImageInfo info, SimpleDraweeView view) {
        if (info != null) {
            // An 800 by 400 image gives 800 / 400 = 2.0.
            final float imageRatio = (float) info.getWidth() / (float) info.getHeight();
            view.setAspectRatio(imageRatio);
        }
    }

    /**
     * Keeps the target view so that both intermediate and final images resize the same banner.
     */
    private class BannerImageListener extends BaseControllerListener<ImageInfo> {

        private SimpleDraweeView offerImage;

        BannerImageListener(SimpleDraweeView offerImage) {
            this.offerImage = offerImage;
        }

        @Override
        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
           applyAspectRatio(imageInfo, offerImage);
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            applyAspectRatio(imageInfo, offerImage);
        }
    }

    @Override
    public int getVirtualCount() {
        return mItemCount;
    }


}
