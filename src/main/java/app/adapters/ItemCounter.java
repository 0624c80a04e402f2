package app.adapters;

/**
 * This interface is used to provide the current count of the ItemCounter.
 */
public interface ItemCounter
{
    /**
     * method used to get the current count of the ItemCounter.
     *
     * @return the current count of the ItemCounter.
     */
    int getCount ();

    /**
     * The count of items in one loop of the pager, one indicator dot each; the item count when
     * the adapter doesn't loop.
     */
    default int getVirtualCount() {
        return getLoopCount();
    }

    /**
     * The count of items in one loop of the pager (the offers pager's name for the same count).
     */
    default int getLoopCount() {
        return getCount();
    }
}
