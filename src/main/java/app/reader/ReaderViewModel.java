/*
 * Holds the LiveData state for one NFC document read: a main-thread timer that signals
 * rfidTimeoutState if reading does not start in time, progress callbacks that turn reader events
 * into a data-group label and progress values, the completion results, and the flags and error for
 * a backend session. The screen calls startReading with a tag, which cancels the timer and hands a
 * NfcReadCompletion to DocumentReaderImpl. That object's onProgress and onProcessCompletion then
 * fill the LiveData fields. isDisplayGroup is shared between successive onProgress calls, so each
 * group event decides whether the progress events after it are published. resetStates clears the
 * read state and restarts the timer for another attempt.
 */
package app.reader;

import app.camera.KeyResolver;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import callbacks.ErrorHandler;

import com.ralnevio.documentreader.api.StringResIds;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.DocumentReaderImpl;

import rfid.ReadingOptions;
import rfid.NfcReadCompletion;

import docreader.parse2.PackedBits;
import docreader.parse2.CoreResults;

public class ReaderViewModel extends AndroidViewModel {

    /**
     * Set through setNfcTag and cleared to null once a read finishes with notification 0 or 4.
     */
    IUniversalNfcTag nfcTag;

    private final MutableLiveData<String> dataGroupState = new MutableLiveData<>();
    /**
     * Set on each recognised group event in onProgress and read by later progress events; the
     * default group case leaves it unchanged.
     */
    private boolean isDisplayGroup;

    private final MutableLiveData<PackedBits> progressState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> readingState = new MutableLiveData<>();
    private final MutableLiveData<RfidProcessResult> rfidProcessState = new MutableLiveData<>();
    private final MutableLiveData<CoreResults> finishReadingState = new MutableLiveData<>();
    private final MutableLiveData<Void> rfidTimeoutState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> createBackendSession = new MutableLiveData<>();
    private final MutableLiveData<Boolean> createBackendSessionInProgress = new MutableLiveData<>();
    private final MutableLiveData<DocumentReaderException> onStartBackendProcessingResult = new MutableLiveData<>();
    /**
     * Bound to the main looper, so onTimeout runs on the main thread, where setValue is allowed;
     * only the timeout is ever posted to it, which is why cancelTimeout can clear everything.
     */
    private final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Taken from DocumentReaderImpl in the constructor and dropped in onCleared; passed, possibly
     * null, to each label lookup.
     */
    private KeyResolver localizationCallback;

    private void onTimeout() {
        // Observers treat the emission itself as the signal; the value carries nothing.
        rfidTimeoutState.setValue(null);
    }

    /**
     * Does not cancel an earlier timer itself; callers that restart it, such as resetStates, call
     * cancelTimeout first so that only one is pending.
     */
    void startTimeout() {
        Integer timeout = DocumentReaderImpl.getInstance().getFunctionality().getRfidTimeout();
        // The value is in seconds: a timeout of 20 posts onTimeout after 20000 ms, while a null,
        // zero or negative value starts no timer.
        if (timeout != null && timeout > 0) {
            HANDLER.postDelayed(this::onTimeout, timeout * 1000);
        }
    }

    /**
     * Sets both flags to true; handleBackendError later posts false to the in-progress flag
     * together with the error.
     */
    public void startBackendSession() {
        createBackendSession.setValue(true);
        createBackendSessionInProgress.setValue(true);
    }

    void cancelTimeout() {
        // A null token removes every pending callback and message on HANDLER, which here means any
        // posted onTimeout.
        HANDLER.removeCallbacksAndMessages(null);
    }

    /**
     * Only the read state is cleared; the backend-session flags, the error result and the timeout
     * signal keep their values.
     */
    public void resetStates() {
        dataGroupState.setValue(null);
        progressState.setValue(null);
        readingState.setValue(null);
        rfidProcessState.setValue(null);
        finishReadingState.setValue(null);

        // Cancelling first leaves a single pending timer, so a fresh timeout window begins.
        cancelTimeout();
        startTimeout();
    }

    public MutableLiveData<Boolean> getCreateBackendSession() {
        return createBackendSession;
    }

    public MutableLiveData<Boolean> getCreateBackendSessionInProgress() {
        return createBackendSessionInProgress;
    }

    public MutableLiveData<String> getDataGroupState() {
        return dataGroupState;
    }

    public ErrorHandler getErrorListener() {
        // Returns a method reference, so errors reported through ErrorHandler reach
        // handleBackendError.
        return this::handleBackendError;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        localizationCallback = null;
        // Removes the pending timer so onTimeout cannot fire after the ViewModel is cleared.
        cancelTimeout();
    }

    private void handleBackendError(DocumentReaderException error) {
        // postValue rather than setValue lets this run from a thread other than the main one.
        createBackendSessionInProgress.postValue(false);
        onStartBackendProcessingResult.postValue(error);
    }

    public MutableLiveData<CoreResults> getFinishReadingState() {
        return finishReadingState;
    }

    public IUniversalNfcTag getNfcTag() {
        return nfcTag;
    }

    public MutableLiveData<DocumentReaderException> getOnStartBackendProcessingResult() {
        return onStartBackendProcessingResult;
    }

    public MutableLiveData<PackedBits> getProgressState() {
        return progressState;
    }

    public MutableLiveData<Boolean> getReadingState() {
        return readingState;
    }

    public MutableLiveData<RfidProcessResult> getRfidProcessState() {
        return rfidProcessState;
    }

    public MutableLiveData<Void> getRfidTimeoutState() {
        return rfidTimeoutState;
    }

    @SuppressLint("MissingPermission")
    public void startReading(IUniversalNfcTag tag, ReadingOptions readingOptions) {
        // Reading has begun, so the no-tag timeout is stopped; it is not restarted when the read
        // ends.
        cancelTimeout();
        readingState.setValue(true);

        DocumentReaderImpl.getInstance().startNfcRead(tag, new NfcReadCompletion() {
            @SuppressLint("SwitchIntDef")
            @Override
            public void onProcessCompletion(int notification, CoreResults coreResults, DocumentReaderException error) {
                // Only notifications 0 and 4 end the read here: the results go to
                // finishReadingState and the stored tag is dropped, while any other notification
                // leaves the state unchanged.
                if (notification == 0 || notification == 4) {
                    finishReadingState.setValue(coreResults);
                    nfcTag = null;
                }
            }

            @Override
            public void onProgress(PackedBits packedBits) {
                if (packedBits == null)
                    return;

                // Every non-null event marks reading as active.
                readingState.postValue(true);

                // a new data group is being read
                if (packedBits.highWord() == 196608) {
                    Context context = getApplication().getApplicationContext();
                    DocumentReaderImpl.getInstance().helper.logMessage("New group: " + packedBits.lowWord());

                    String text;
                    // Groups 2, 102 and 152 get the T1 label and groups 3, 103 and 153 the S1
                    // label, both shown; 21, 23, 150 and 165 get B1 but are hidden; any other
                    // group gets R1 and keeps the previous isDisplayGroup. For example, group 102
                    // sets isDisplayGroup to true and posts the T1 text, while group 21 posts null
                    // and suppresses its progress.
                    switch (packedBits.lowWord()) {
                        case 2:
                        case 102:
                        case 152:
                            isDisplayGroup = true;
                            text = DocumentReaderImpl.getInstance().f(
                                    context,
                                    localizationCallback,
                                    StringResIds.stringResT1
                            );
                            break;

                        case 3:
                        case 103:
                        case 153:
                            isDisplayGroup = true;
                            text = DocumentReaderImpl.getInstance().f(
                                    context,
                                    localizationCallback,
                                    StringResIds.stringResS1
                            );
                            break;

                        case 21:
                        case 23:
                        case 150:
                        case 165:
                            isDisplayGroup = false;
                            text = DocumentReaderImpl.getInstance().f(
                                    context,
                                    localizationCallback,
                                    StringResIds.stringResB1
                            );
                            break;

                        default:
                            text = DocumentReaderImpl.getInstance().f(
                                    context,
                                    localizationCallback,
                                    StringResIds.stringResR1
                            );
                            break;
                    }
                    // Hidden groups post null rather than their text, so observers clear the
                    // label.
                    dataGroupState.postValue(!isDisplayGroup ? null : text);
                // reading progress of the current data group
                } else if (packedBits.highWord() == 65536) {
                    // Progress of a hidden group is logged but not published.
                    if (isDisplayGroup)
                        progressState.postValue(packedBits);
                    DocumentReaderImpl.getInstance().helper.logMessage("Progress: " + packedBits.flagBits() + " code: " + packedBits.highWord() + " type: " + packedBits.lowWord());
                }
            }
        }, readingOptions);
    }

    public void setNfcTag(IUniversalNfcTag nfcTag) {
        this.nfcTag = nfcTag;
    }

    /**
     * The resolver is taken only when DocumentReaderImpl.getInstance().getLocalizationCallback() is non-null; otherwise labels are built with a
     * null resolver. The timeout starts here, before any reading begins.
     */
    public ReaderViewModel(Application application) {
        super(application);
        if (DocumentReaderImpl.getInstance().getLocalizationCallback() != null)
            localizationCallback = (KeyResolver) DocumentReaderImpl.getInstance().getLocalizationCallback().get();
        startTimeout();
        // Explicit null, so observers of createBackendSession receive null until
        // startBackendSession sets it to true.
        createBackendSession.setValue(null);
    }
}
