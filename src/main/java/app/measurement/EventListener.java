package app.measurement;

import android.os.Bundle;

/**
 * Same signature as EventSink, but Java treats the two types as unrelated.
 */
public interface EventListener {
  /**
   * Receives an event.
   *
   * @param origin The origin with which the event is associated.
   * @param name The name of the event.
   * @param params Parameters included in the event.
   * @param timestamp The time of the event.
   */
  void onEvent(String origin, String name, Bundle params, long timestamp);
}
