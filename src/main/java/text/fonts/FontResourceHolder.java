/*
 * Exposes the Android font resource id that a font preset refers to.
 */
package text.fonts;

public interface FontResourceHolder {
    int getResourceId();
}
