/*
 * Holds one fixed int constant named themeStyle and has no other members.
 */
package app.signing;

public final class ThemeRes {

    public static final int themeStyle = 2131951632;

}
