/*
 * Lists the screens a navigation event can target. toString returns the constant's name, which is
 * sent as the screen value.
 */
package sales.react;

public enum SalesScreen {
    PLAN_GALLERY,
    VIEW_ORDERS,
    CART,
    IDENTIFICATION_RESULT;

    @Override
    public String toString() {
        return name();
    }
}
