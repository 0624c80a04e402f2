/*
 * Starts one configuration request for a named service on behalf of RechargeFragment. It counts
 * the request in the fragment's retryCount and stores the call handle there so onDestroy can
 * cancel it. The response goes to ServiceConfigCallback with default error display turned on.
 */
package bg.telenor.mytelenor.fragments;

import tasks.Task;

class ServiceConfigTask extends Task {
    final RechargeFragment fragment;
    final String serviceName;
    final boolean configOnly;

    ServiceConfigTask(RechargeFragment fragment, final String serviceName, final boolean configOnly) {
        this.fragment = fragment;
        this.serviceName = serviceName;
        this.configOnly = configOnly;
    }

    @Override
    public void execute() {
        fragment.retryCount++;
        fragment.serviceConfigurationAsyncTask = fragment.backendFacade.fetchServiceConfiguration(
            serviceName,
            new ServiceConfigCallback(this, this, fragment.getContext(), fragment.navigationHandler, fragment.errorManager, true)
        );
    }
}
