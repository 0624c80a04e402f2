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
        return getCount();
    }
}
