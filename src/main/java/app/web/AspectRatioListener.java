/*
 * Resizes a Fresco drawee view to fit each image it receives: when an intermediate or final image
 * is set, the image's width divided by its height becomes the view's aspect ratio.
 */
package app.web;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;

public class AspectRatioListener extends BaseControllerListener {

    /**
     * Held weakly so a pending image load does not keep the view alive; once the view is
     * collected, updates are skipped.
     */
    private final WeakReference<SimpleDraweeView> mSimpleDraweeView;

    public AspectRatioListener(SimpleDraweeView simpleDraweeView) {
        this.mSimpleDraweeView = new WeakReference<SimpleDraweeView>(simpleDraweeView);
    }

    private void applyAspectRatio(ImageInfo imageInfo) {
        final SimpleDraweeView draweeView = mSimpleDraweeView.get();
        if (draweeView != null && imageInfo != null) {
            // Cast to float before dividing, so 800 by 600 gives 1.333 rather than the integer 1.
            float aspectRatio = (float) imageInfo.getWidth() / imageInfo.getHeight();
            draweeView.setAspectRatio(aspectRatio);
        }
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        applyAspectRatio((ImageInfo) imageInfo);
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        applyAspectRatio((ImageInfo) imageInfo);
    }
}
