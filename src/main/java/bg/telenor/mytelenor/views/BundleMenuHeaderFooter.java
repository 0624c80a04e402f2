/*
 * Shows one menu header or footer entry inside a card, either as a remote image or as text, and
 * passes taps on to a registered listener. The constructor inflates the layout, then reads the
 * card radius and placeholder flag from XML attributes. setData binds the content and attaches the
 * tap handlers. An image, when present, wins over text. The image view's aspect ratio is reset
 * from each decoded image Fresco delivers. Taps reach the listener only for entries that have a
 * non-empty action.
 */
package bg.telenor.mytelenor.views;

import com.facebook.drawee.controller.ControllerListener;

import com.facebook.drawee.controller.BaseControllerListener;

import com.facebook.drawee.interfaces.DraweeController;

import app.ui.LoadingOverlay;

import app.extensions.DraweeViewKt;

import com.facebook.imagepipeline.image.ImageInfo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.ws.beans.menu.HeaderOrFooter;

import com.facebook.drawee.view.SimpleDraweeView;

import listeners.HeaderFooterClickListener;

import app.core2.AppUtils;

import com.facebook.drawee.backends.pipeline.Fresco;

import logging.Logger2;


public class BundleMenuHeaderFooter extends RelativeLayout {

    /**
     * The constants.
     */
    private static final boolean BOOLEAN_ATTR_DEF_VALUE = true;
    /**
     * Sentinel value: readAttributes leaves the card's layout radius untouched when getDimension
     * returns it, which happens when the attribute is absent.
     */
    private static final float FLOAT_ATTR_DEF_VALUE = -1f;
    private final SimpleDraweeView contentImageView;
    private final TextView contentTextView;
    private final CardView contentCardView;
    /**
     * Read once in the constructor; it is true when the XML attribute is absent.
     */
    private boolean usePlaceholder;
    /**
     * Null until setData; bindContent dereferences it without a check, so it must run only after
     * this field is assigned.
     */
    private HeaderOrFooter contentData;

    /**
     * Both callbacks resize the view to the image's own proportions, so a low-resolution
     * intermediate image is already shaped right before the final one arrives.
     */
    private final ControllerListener listener = new BaseControllerListener() {
        @Override
        public void onIntermediateImageSet(String id, Object imageInfo) {
            applyAspectRatio((ImageInfo) imageInfo);
        }

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            applyAspectRatio((ImageInfo) imageInfo);
        }
    };
    private HeaderFooterClickListener headerFooterClickListener;

    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // A tap is ignored unless data is set, its action is non-null and non-empty, and a
            // listener is registered; the whole entry is passed on, not just its action.
            if (contentData != null && contentData.getAction() != null && !contentData.getAction().isEmpty() && headerFooterClickListener != null) {
                headerFooterClickListener.onHeaderFooterClicked(contentData);
            }
        }
    };

    public BundleMenuHeaderFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true places the layout inside this view, so the lookups
        // below find the card, text and image.
        inflater.inflate(R.layout.view_bundle_header_footer, this, true);
        contentCardView = findViewById(R.id.cardView);
        contentTextView = findViewById(R.id.contentTextView);
        contentImageView = findViewById(R.id.contentImageView);
        // Attributes are read after the lookups because readAttributes sets the radius on
        // contentCardView.
        readAttributes(context, attrs);
    }

    /**
     * May be called before or after setData, since the click handler reads this field at tap time.
     */
    public void setClickListener(HeaderFooterClickListener clickListener) {
        this.headerFooterClickListener = clickListener;
    }

    private void bindContent() {
        // The image path takes priority: when img is non-empty, the method returns early and the
        // text view is neither filled nor made visible.
        if (contentImageView != null && contentData.getImg() != null && !contentData.getImg().isEmpty()) {
            if (usePlaceholder)
              DraweeViewKt.applyPlaceholder(contentImageView, R.drawable.bg_empty_large);
            // The img value is expanded into a full URL by AppUtils.buildContentUrl before Fresco
            // loads it.
            String imageUrl = AppUtils.buildContentUrl(getContext(), contentData.getImg());
            Logger2.log("AppLog", "Bundle Menu ImageUri: " + imageUrl);
            Uri contentUri = Uri.parse(imageUrl);
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(contentUri)
                .setControllerListener(listener).build();
            contentImageView.setController(controller);
            contentImageView.setVisibility(VISIBLE);
            return;
        }
        // Text is shown only when there is no usable image; with neither, both views keep their
        // visibility from the layout.
        if (contentTextView != null && contentData.getText() != null && !contentData.getText().isEmpty()) {
            LoadingOverlay.setText(contentTextView, contentData.getText());
            contentTextView.setVisibility(VISIBLE);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        float radius;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BundleMenuHeaderFooter);
        try {
            // Indexes 0 and 1 follow the order of R.styleable.BundleMenuHeaderFooter; reordering that
            // array changes which attribute each call reads.
            radius = a.getDimension(0, FLOAT_ATTR_DEF_VALUE);
            usePlaceholder = a.getBoolean(1, BOOLEAN_ATTR_DEF_VALUE);
        } finally {
            a.recycle();
        }
        // Exact float comparison works here because getDimension returns the default unchanged
        // when the attribute is missing.
        if (radius != FLOAT_ATTR_DEF_VALUE) {
            contentCardView.setRadius(radius);
        }
    }

    private void setClickListeners() {
        // Both views get the same handler, whichever of them bindContent made visible.
        contentImageView.setOnClickListener(clickListener);
        contentTextView.setOnClickListener(clickListener);
    }

    private void applyAspectRatio(ImageInfo imageInfo) {
        if (imageInfo != null) {
            // The ratio is width over height, e.g. a 1200x400 image gives 3.0, a view three times
            // as wide as it is tall.
            float ratio = (float) imageInfo.getWidth() / imageInfo.getHeight();
            contentImageView.setAspectRatio(ratio);
        }
    }

    public void setData(HeaderOrFooter contentData) {
        this.contentData = contentData;
        // Content is bound before the handlers are attached; calling setData again re-binds the
        // content and sets the same handler again.
        bindContent();
        setClickListeners();
    }
}
