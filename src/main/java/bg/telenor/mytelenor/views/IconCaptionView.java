/*
 * Inflates the view_icon_caption layout into this LinearLayout, then shows the caption and either
 * shows the icon or removes it from the layout. Caption and icon are fixed at construction and
 * never change afterwards.
 */
package bg.telenor.mytelenor.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.telenor.mytelenor.R;

public class IconCaptionView extends LinearLayout {

    /**
     * Passing -1 as the icon resource ID means "no icon".
     */
    private static final int DEFAULT_IMAGE_RESOURCE_ID = -1;

    private String caption;
    private int iconResourceId;

    public IconCaptionView(Context context, String caption, int iconResourceId) {
        super(context);
        this.caption = caption;
        this.iconResourceId = iconResourceId;
        // Runs after both fields are set because initView reads them.
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_icon_caption, this, true);

        TextView captionTextView = findViewById(R.id.icon_caption_view_caption_text_view);
        captionTextView.setText(caption);

        ImageView iconImageView = findViewById(R.id.icon_caption_view_image_view);
        // With -1 the image view is set to GONE, so it takes up no space and only the caption
        // shows.
        if (iconResourceId != DEFAULT_IMAGE_RESOURCE_ID) {
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setImageResource(iconResourceId);
        } else {
            iconImageView.setVisibility(View.GONE);
        }
    }
}
