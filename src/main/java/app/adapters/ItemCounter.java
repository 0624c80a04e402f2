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
     * The count of pages the pager shows when the adapter loops its items; the item count when
     * it doesn't.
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
