package app.portrait;

/**
 * Portrait comparison settings sent with a request when portraits are enabled; the processing
 * code only keeps, clears and restores it.
 */
public class PortraitConfig {
}
