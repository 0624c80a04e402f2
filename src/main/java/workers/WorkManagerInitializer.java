package workers;

import androidx.work.Configuration;
import androidx.work.WorkerFactory;

/**
 * The WorkManager set-up of the app: its workers are made by the given factory, which hands them the
 * app's backend and error handling.
 */
public class WorkManagerInitializer {

    private final WorkerFactory workerFactory;

    public WorkManagerInitializer(WorkerFactory workerFactory) {
        this.workerFactory = workerFactory;
    }

    public Configuration getConfiguration() {
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }
}
