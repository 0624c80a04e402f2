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
}
