// Plain stand-in for the settings object of the React Native tracking package that PersonaTracker stands
// for; the app hands none (ReactPackages passes null).
package reactcore;

public class ReactConfig {
}
