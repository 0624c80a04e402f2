/*
 * Holds four view ids as constants. Three of them also have a second name with the same value, and
 * firstId has none.
 */
package app.camera;

public final class ViewIds {
    public static final int firstId = 2131362062;
    public static final int secondId = 2131362209;
    public static final int thirdId = 2131363406;
    public static final int fourthId = 2131363898;
    // The camera screens' names for them.
    public static final int previewView = secondId;
    public static final int progressContainer = thirdId;
    public static final int textureView = fourthId;
}
