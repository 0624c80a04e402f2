/*
 * Captures fifteen values at construction. Each time it is invoked with a composer and an integer,
 * it passes all fifteen values unchanged to Button.Button along with those two arguments and
 * returns that call's result. It implements fk.p_2 through this two-argument invoke, so each call
 * repeats the same Button.Button call with the same captured values.
 */
package app.ui.compose;

import app.graphics.t0_2;

public final class ContentWrapper implements fk.p_2 {

    public final content.ContentSource dataSource;
    public final String contentId;
    public final g1.l_2 layoutInfo;
    public final fk.l_2 onClick;
    public final fk.l_2 onLongClick;
    public final g1.e_2 colors;
    public final D1.k_2 textStyle;
    public final float elevation;
    public final t0_2 shapeSpec;
    public final int count;
    public final boolean enabled;
    public final fk.q_2 content;
    public final int minWidth;
    public final int maxWidth;
    public final int maxLines;

    /**
     * Stores every argument as given, without checks or copies, and because every field is final
     * one instance always forwards the same values.
     */
    public ContentWrapper(content.ContentSource dataSource, String contentId,
                          g1.l_2 layoutInfo, fk.l_2 onClick,
                          fk.l_2 onLongClick, g1.e_2 colors,
                          D1.k_2 textStyle, float elevation,
                          t0_2 shapeSpec, int count,
                          boolean enabled, fk.q_2 content,
                          int minWidth, int maxWidth, int maxLines) {
        this.dataSource = dataSource;
        this.contentId = contentId;
        this.layoutInfo = layoutInfo;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.colors = colors;
        this.textStyle = textStyle;
        this.elevation = elevation;
        this.shapeSpec = shapeSpec;
        this.count = count;
        this.enabled = enabled;
        this.content = content;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.maxLines = maxLines;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        return Button.Button(this.dataSource, this.contentId, this.layoutInfo, this.onClick, this.onLongClick, this.colors, this.textStyle, this.elevation, this.shapeSpec, this.count, this.enabled, this.content, this.minWidth, this.maxWidth, this.maxLines, (T0.k_2) composer, (Integer) i);
    }
}
