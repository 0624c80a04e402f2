package bg.telenor.mytelenor.workers;

import N4.P_2;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import managers.ErrorHandler;
import backend.BackendFacade;

public class InfoPopupWorkerFactory extends P_2 {

    private final BackendFacade backendFacade;
    private final ErrorHandler errorManager;

    public InfoPopupWorkerFactory(BackendFacade backendFacade, ErrorHandler errorManager) {
        this.backendFacade = backendFacade;
        this.errorManager = errorManager;
    }

    @Override
    public ListenableWorker a(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        // Only InfoPopupWorker is built here, with the shared backend and error handler; any other
        // class name gets null.
        if (workerClassName.equals(InfoPopupWorker.class.getName())) {
            return new InfoPopupWorker(appContext, workerParameters, backendFacade, errorManager);
        }
        return null;
    }

}
