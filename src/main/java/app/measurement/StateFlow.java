/*
 * Interface for handling an intent and for the finish and stop steps of scheduled jobs.
 */
package app.measurement;

import android.app.job.JobParameters;
import android.content.Intent;

public interface StateFlow {
	
	void handleIntent(Intent intent);
	
	void jobFinished(JobParameters jobParameters, boolean wantsReschedule);
	
	boolean onStopJob(int jobId);

}
