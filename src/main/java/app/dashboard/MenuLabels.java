/*
 * Contract for items that expose a display label and a description.
 */
package app.dashboard;

public interface MenuLabels {
    String getLabel();

    String getDescription();
}
