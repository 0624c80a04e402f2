package timer;

/**
 * What the co-travelers screen reads of its countdown.
 */
public interface TimerConfig {
  String getIcon();

  long getDurationSeconds();

  long getWarningThresholdSeconds();

  String getWarningColor();

  String getDefaultColor();
}
