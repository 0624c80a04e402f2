/*
 * Callback receiving a result as a title plus a BoxedItem.
 */
package app.callback;

import work.BoxedItem;

public interface ResultCallback {
    void onResult(String title, BoxedItem item);
}
