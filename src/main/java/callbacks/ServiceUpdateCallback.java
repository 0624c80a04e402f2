package callbacks;

/**
 * Implemented by the activity that hosts the service detail screen: told when a service was
 * activated or deactivated.
 */
public interface ServiceUpdateCallback {

    void onServiceUpdated();
}
