package app.camera;

import com.ralnevio.documentreader.api.R;

/**
 * Default sizes of the capture screen: the focus indicator, the frame and its lines, corners and
 * padding.
 */
public final class DimensionIds {
    public static final int focusIndicatorSize = R.dimen.reader_focus_indicator_size;
    public static final int cornerRadius = R.dimen.reader_corner_radius;
    public static final int padding = R.dimen.reader_padding;
    public static final int frameSpacing = R.dimen.reader_frame_spacing;
    public static final int CAMERA_FRAME_LINE_LENGTH = R.dimen.reader_frame_line_length;
    public static final int FRAME_MARGIN = R.dimen.reader_frame_margin;
    public static final int FRAME_INSET = R.dimen.reader_frame_inset;

    private DimensionIds() {
    }
}
