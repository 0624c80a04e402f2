package listeners;

/**
 * The travel assistance countdown reached zero.
 */
public interface TimerFinishedListener {
    void onTimerFinished();
}
