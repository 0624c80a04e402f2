package timer;

/**
 * The timer card as parsed from the About tab (same fields as its row, Timer2).
 */
public class Timer extends Timer2 {
  /**
   * The countdown's length in seconds, which starts the shared timer.
   */
  public long getSeconds() {
    return getDurationSeconds();
  }
}
