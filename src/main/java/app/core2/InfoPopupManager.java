package app.core2;

import apimodel.AuthType;

import android.content.Context;

import bg.telenor.mytelenor.workers.InfoPopupWorker;

import androidx.work.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

/**
 * Class used for scheduling information popups
 */
public class InfoPopupManager {

    /**
     * Static and shared across callers. getPopups returns this same list, so callers see and
     * change it directly.
     */
    private static ArrayList<AuthType> popupsArray = new ArrayList<>();

    /**
     * Adds popup to arrayList of popups.
     *
     * @param popup Info popup
     */
    public static void enqueuePopup(AuthType popup) {
        popupsArray.add(popup);
    }

    /**
     * clears the ArrayList of popups
     */
    public static void clearPopups() {
        popupsArray.clear();
    }

    /**
     * schedules new work
     *
     * @param context Current context.
     * @param popup   Info popup
     */
    public static void schedulePopupWork(Context context, AuthType popup) {
        Data inputData = InfoPopupWorker.buildInputData(context, popup.getId(), popup.getType());

        // The worker runs only while a network connection is available.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        // The delay is in seconds: a getDelay of 30 waits at least 30 s after enqueueing.
        final OneTimeWorkRequest infoPopupWorker = new OneTimeWorkRequest.Builder(InfoPopupWorker.class)
                .setConstraints(constraints)
                .setInputData(inputData)
                .setInitialDelay(popup.getDelay(), TimeUnit.SECONDS)
                .build();

        // The unique name is the popup id, and REPLACE drops any pending request for that id. At
        // most one request per popup exists.
        WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(popup.getId()), ExistingWorkPolicy.REPLACE, infoPopupWorker);
    }

    /**
     * Returns ArrayList of popups.
     *
     * @return Popups ArrayList
     */
    public static ArrayList<AuthType> getPopups() {
        return popupsArray;
    }

    /**
     * Returns whether the work is still running or not.
     *
     * @param context     Current context.
     * @param workTagName Tag of work to be checked
     * @return True if the last work with corresponding tag is running or enqueued, otherwise returns false
     */
    public static boolean hasPendingWork(Context context, String workTagName) {
        Future<List<WorkInfo>> info = WorkManager.getInstance(context).getWorkInfosByTag(workTagName);

        try {
            // Blocks the calling thread until the scheduler answers.
            List<WorkInfo> workInfoList = info.get();
            boolean running = false;
            // Each pass overwrites running, so only the last entry decides. An empty list gives
            // false.
            for (WorkInfo workInfo : workInfoList) {
                WorkInfo.State state = workInfo.getState();
                running = state == WorkInfo.State.RUNNING || state == WorkInfo.State.ENQUEUED;
            }
            return running;
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        // A failed or interrupted query reports no pending work.
        return false;
    }
}
