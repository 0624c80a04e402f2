package app.signing;

/**
 * Theme style resource id.
 */
public final class ThemeIds {
    /**
     * This is a literal int, so it does not follow changes in the generated resource ids.
     */
    public static final int Theme = 2132084073;
}
