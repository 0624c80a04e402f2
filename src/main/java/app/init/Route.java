/*
 * Defines five Route constants, each wrapping an int from 0 to 4. The private constructor means
 * only this class can create them, and equality and hashing depend on that int alone.
 */
package app.init;

import java.util.Arrays;

public final class Route {
    private final int route;

    private Route(int route) {
        this.route = route;
    }

    private int hashOf(Object... values) {
        return Arrays. hashCode(values);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other == null || getClass() != other. getClass()) {
            return false;
        }

        Route that = (Route) other;

        return route == that. route;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode of a one-element array gives 31 plus the value, so ROUTE_2 hashes to 33.
        return hashOf(route);
    }

    public static final Route ROUTE_0 = new Route(0);
    public static final Route ROUTE_1 = new Route(1);
    public static final Route ROUTE_2 = new Route(2);
    public static final Route ROUTE_3 = new Route(3);
    public static final Route ROUTE_4 = new Route(4);

}
