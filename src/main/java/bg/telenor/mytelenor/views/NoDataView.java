/*
 * Shows an empty-state message with an optional image. The constructor reads styled attributes and
 * picks one of three layouts. In the editor preview nothing is inflated, so the child views stay
 * null; the image setters and setNoDataMessage check for that. A theme attribute can replace the
 * default image, and a content URL can replace it through Picasso, with that image as the
 * placeholder.
 */
package bg.telenor.mytelenor.views;


import app.ui.LoadingOverlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bg.telenor.mytelenor.R;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.core2.AppUtils;

public class NoDataView extends LinearLayout {

    private String noDataMessage;
    private CustomFontTextView noDataMessageTextView;
    private ImageView noDataImageView;
    /**
     * Default image resource, overwritten in initView when the theme defines the attribute.
     */
    private int noDataImageDrawableRes = 2131231149;

    private boolean isScreenSmall;
    private boolean areMarginsCompact;

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initView(context, attrs);
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        // The small-screen flag takes precedence. Example: small true and compact true picks the
        // first layout; small false and compact true picks the second; both false picks the third.
        int layoutId = isScreenSmall ? 2131558738 : areMarginsCompact ? 2131558736 : 2131558735;
        inflate(getContext(), layoutId, this);
        noDataMessageTextView = findViewById(R.id.tv_no_data_message);
        noDataImageView = findViewById(R.id.iv_no_data);
        // readAttributes called setNoDataMessage before the text view existed, so the stored
        // message is applied here.
        LoadingOverlay.setText(noDataMessageTextView, noDataMessage);

        // A drawable from the theme replaces the default image
        TypedValue themeVal = new TypedValue();
        // With resolveRefs true, resourceId holds the final drawable id; if the theme lacks the
        // attribute, the default id remains.
        if (noDataImageView.getContext().getTheme().resolveAttribute(2130969630, themeVal, true)) {
            noDataImageDrawableRes = themeVal.resourceId;
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Recycled in the finally block so the TypedArray is returned even if reading throws.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.NoDataView);

        try {
            // Index 2 holds the message, 1 the small-screen flag and 0 the compact-margins flag.
            setNoDataMessage(attributes.getString(2));
            isScreenSmall = attributes.getBoolean(1, false);
            areMarginsCompact = attributes.getBoolean(0, false);
        } finally {
            attributes.recycle();
        }
    }

    public void showNoDataImage() {
        if (noDataImageView == null) {
            return;
        }
        noDataImageView.setImageResource(noDataImageDrawableRes);
        noDataImageView.setVisibility(VISIBLE);
    }

    public String getNoDataMessage() {
        return noDataMessage;
    }

    /**
     * A null or empty URL hides the image; otherwise the default image shows until Picasso
     * finishes loading.
     */
    public void setNoDataImageOrMakeItGone(String contentUrl) {
        if (noDataImageView == null) {
            return;
        }
        if (contentUrl != null && !contentUrl.isEmpty()) {
            Picasso.get().load(AppUtils.buildContentUrl(getContext(), contentUrl)).placeholder(noDataImageDrawableRes).into(noDataImageView);
            noDataImageView.setVisibility(VISIBLE);
        } else {
            noDataImageView.setVisibility(GONE);
        }
    }

    public void setNoDataMessage(String noDataMessage) {
        this.noDataMessage = noDataMessage;
        if (noDataMessageTextView != null) {
            LoadingOverlay.setText(noDataMessageTextView, noDataMessage);
            noDataMessageTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * A null or empty message hides the text view and leaves the stored message unchanged.
     */
    public void setNoDataMessageOrMakeItGone(String noDataMessage) {
        if (noDataMessage != null && !noDataMessage.isEmpty()) {
            setNoDataMessage(noDataMessage);
        } else {
            noDataMessageTextView.setVisibility(GONE);
        }
    }
}
