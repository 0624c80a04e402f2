package app.listeners;

import app.services.ServiceItem;

/**
 * Told which row of the services screen was tapped.
 */
public interface ServiceClickListener {

    void onServiceClick(ServiceItem serviceItem);
}
