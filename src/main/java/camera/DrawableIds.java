package camera;

import com.ralnevio.documentreader.api.R;

/**
 * Default art of the reader's buttons and frame edges, used when the UI customization gives none.
 */
public final class DrawableIds {
    public static final int button = R.drawable.reader_button;
    public static final int buttonPressed = R.drawable.reader_button_pressed;
    public static final int top = R.drawable.reader_frame_top;
    public static final int bottom = R.drawable.reader_frame_bottom;
    public static final int left = R.drawable.reader_frame_left;
    public static final int right = R.drawable.reader_frame_right;
    public static final int center = R.drawable.reader_frame_center;
}
