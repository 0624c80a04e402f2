package app.dashboard;

import java.util.ArrayList;
import java.util.List;

/**
 * A list holding one item (a list the caller may still add to).
 */
public final class SingleItemList {
    public static List asList(Object item) {
        List<Object> list = new ArrayList<>(1);
        list.add(item);
        return list;
    }
}
