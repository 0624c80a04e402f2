/*
 * Counts attempts from zero; isExhausted turns true once the count reaches the fixed limit, for
 * example after three increments with limit 3.
 */
package app.signing;

public class RetryCounter
{

    private final int limit;
    private int count;

    public RetryCounter(int limit) {
        this.limit = limit;
    }

    public int getCount() {
        return count;
    }

    public void increment() {
        count++;
    }

    public boolean isExhausted() {
        return getCount() >= limit;
    }

}
