// Plain stand-in for a React Native tracking package (its Android code needs React Native's native runtime,
// which does not run on this JVM): it keeps its settings and registers nothing, as no JavaScript runs here.
package reactcore;

import com.facebook.react.ReactPackage;

public class PersonaTracker implements ReactPackage {

    private final ReactConfig config;

    public PersonaTracker(ReactConfig config) {
        this.config = config;
    }
}
