/*
 * Keeps processors in a static HashMap keyed by string; registering a key that is already present
 * replaces its processor.
 */
package app.init;

import java.util.HashMap;
import java.util.Map;

public final class ProcessorRegistry {
    private static final Map<String, Processor> PROCESSOR_MAP = new HashMap<>();

    public interface Processor {
    }

    public static void register(String key, Processor processor) {
        PROCESSOR_MAP.put(key, processor);
    }
}
