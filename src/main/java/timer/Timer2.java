package timer;

import bg.telenor.mytelenor.ws.beans.daldaVex.TasBaseItem;
import com.google.gson.annotations.SerializedName;

/**
 * Countdown: the time left runs from durationSeconds; at thresholdSeconds or less it turns to
 * warningColor. Parsed as the co-travelers screen's timer, and copied from a timer card (with the
 * card's type) as a row of the About tab.
 */
public class Timer2 extends TasBaseItem implements TimerConfig {
  @SerializedName("iconUrl") private String iconUrl;
  @SerializedName("description") private String description;
  @SerializedName("durationSeconds") private long durationSeconds;
  @SerializedName("thresholdSeconds") private long thresholdSeconds;
  @SerializedName("warningColor") private String warningColor;
  @SerializedName("defaultColor") private String defaultColor;

  public Timer2() {
  }

  public Timer2(Timer timer, String type) {
    this.iconUrl = timer.getIconUrl();
    this.description = timer.getDescription();
    this.durationSeconds = timer.getDurationSeconds();
    this.thresholdSeconds = timer.getThresholdSeconds();
    this.warningColor = timer.getWarningColor();
    this.defaultColor = timer.getDefaultColor();
    this.type = type;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  @Override public String getIcon() {
    return iconUrl;
  }

  public String getDescription() {
    return description;
  }

  @Override public long getDurationSeconds() {
    return durationSeconds;
  }

  public long getThresholdSeconds() {
    return thresholdSeconds;
  }

  @Override public long getWarningThresholdSeconds() {
    return thresholdSeconds;
  }

  @Override public String getWarningColor() {
    return warningColor;
  }

  @Override public String getDefaultColor() {
    return defaultColor;
  }
}
