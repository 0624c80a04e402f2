/*
 * Captures fifteen values at construction and, when invoked with a composer and an integer flags
 * value, passes them all plus those two arguments to VideoComponentKt.videoCard, returning its
 * result. Implementing the two-argument Function2 lets it be handed to code that calls
 * invoke(composer, flags) later. Because the fields are final, every call forwards the same
 * captured values.
 */
package app.bridge;

import T0.Composer;

import fk.Function2;

import app.coroutine.l_2;

public final class BoundInvoker implements Function2 {
    public final String title;
    public final fk.a_2 leadingAction;
    public final l_2 painter;
    public final boolean visible;
    public final float scale;
    public final int index;
    public final fk.l_2 trailingAction;
    public final fk.a_2 bodyAction;
    public final boolean selected;
    public final float weight;
    public final boolean expanded;
    public final boolean focused;
    public final int width;
    public final int height;
    public final int padding;

    /**
     * Stores each argument unchanged in the field of the same name; nothing is checked, so a null
     * passed here is kept and forwarded on each invoke.
     */
    public BoundInvoker(String title,
                        fk.a_2 leadingAction,
                        l_2 painter,
                        boolean visible,
                        float scale,
                        int index,
                        fk.l_2 trailingAction,
                        fk.a_2 bodyAction,
                        boolean selected,
                        float weight,
                        boolean expanded,
                        boolean focused,
                        int width,
                        int height,
                        int padding) {
        this.title         = title;
        this.leadingAction = leadingAction;
        this.painter       = painter;
        this.visible       = visible;
        this.scale         = scale;
        this.index         = index;
        this.trailingAction= trailingAction;
        this.bodyAction    = bodyAction;
        this.selected      = selected;
        this.weight        = weight;
        this.expanded      = expanded;
        this.focused       = focused;
        this.width         = width;
        this.height        = height;
        this.padding       = padding;
    }

    // Forwards the captured values together with the two call arguments.
    @Override
    public Object invoke(Object composer, Object flags) {
        // The arguments must stay in videoCard's parameter order, since neighbours share types,
        // such as the four booleans, the two floats and the width, height and padding ints, and a
        // swap would still compile. The casts are checked only at run time: a composer that is not
        // a Composer, or flags that is not an Integer, throws ClassCastException.
        return VideoComponentKt.videoCard(
                title,
                leadingAction,
                painter,
                visible,
                scale,
                index,
                trailingAction,
                bodyAction,
                selected,
                weight,
                expanded,
                focused,
                width,
                height,
                padding,
                (Composer) composer,
                (Integer) flags
        );
    }
}
