package app.image.scale;

/**
 * Exposes the state held by an implementation.
 */
public interface StateHolder {
  /** Returns the held state. */
  Object getState();
}
