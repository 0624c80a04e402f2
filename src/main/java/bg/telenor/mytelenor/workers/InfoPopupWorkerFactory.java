/*
 * A WorkManager factory that builds InfoPopupWorker instances with the TelenorApi and ErrorHandler
 * it was constructed with. It does this because the worker's constructor needs those two
 * dependencies passed in.
 */
package bg.telenor.mytelenor.workers;

import androidx.work.WorkerFactory;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.core2.ErrorHandler;
import app.ws.TelenorApi;

public class InfoPopupWorkerFactory extends WorkerFactory {

    private final TelenorApi backendFacade;
    private final ErrorHandler errorManager;

    public InfoPopupWorkerFactory(TelenorApi backendFacade, ErrorHandler errorManager) {
        this.backendFacade = backendFacade;
        this.errorManager = errorManager;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        // Matching is on the fully qualified class name.
        if (workerClassName.equals(InfoPopupWorker.class.getName())) {
            return new InfoPopupWorker(appContext, workerParameters, backendFacade, errorManager);
        }
        // Returning null for any other worker class leaves creation of that worker to
        // WorkManager's default mechanism.
        return null;
    }

}
