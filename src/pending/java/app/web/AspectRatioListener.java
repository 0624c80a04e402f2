package app.web;

import Ac.c_2;
import Yc.l_2;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;

/**
 * Holds the view only weakly, so a pending image load does not keep it alive; updates are skipped
 * once the view is gone.
 */
public class AspectRatioListener extends c_2 {

    private final WeakReference<SimpleDraweeView> mSimpleDraweeView;

    public AspectRatioListener(SimpleDraweeView simpleDraweeView) {
        this.mSimpleDraweeView = new WeakReference<SimpleDraweeView>(simpleDraweeView);
    }

    private void applyAspectRatio(l_2 imageInfo) {
        final SimpleDraweeView draweeView = mSimpleDraweeView.get();
        if (draweeView != null && imageInfo != null) {
            // Example: 800 by 400 gives 2.0. A zero height gives infinity or NaN, not an
            // exception.
            float aspectRatio = (float) imageInfo.getWidth() / imageInfo.getHeight();
            draweeView.setAspectRatio(aspectRatio);
        }
    }

    @Override
    public void a(String id, Object imageInfo) {
        applyAspectRatio((l_2) imageInfo);
    }

    @Override
    public void m(String id, Object imageInfo, Animatable animatable) {
        applyAspectRatio((l_2) imageInfo);
    }
}
